/*
 * Wires the edit-car screen's views into an EditcarActivity. bind looks up each required view by
 * id in the source and casts it into the matching field on the target. It attaches debounced click
 * handlers to the back button, the save text and the plate field. unbind clears the same nine
 * fields, so bind must run before the activity touches them.
 */
package com.beltetix.parkinglot.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.beltetix.parkinglot.R;

public class EditcarActivity$$ViewBinder<T extends EditcarActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so every id used here must exist in the layout the activity has set
    // as its content view; the quoted text names the field and method that needed it.
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    // Back and save both go to onViewClicked(View), which tells them apart by the clicked view's
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onViewClicked'");
    target.tvSave = finder.castView(view, R.id.tv_save, "field 'tvSave'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_band, "field 'etBand'");
    target.etBand = finder.castView(view, R.id.et_band, "field 'etBand'");
    view = finder.findRequiredView(source, R.id.et_size, "field 'etSize'");
    target.etSize = finder.castView(view, R.id.et_size, "field 'etSize'");
    view = finder.findRequiredView(source, R.id.et_color, "field 'etColor'");
    target.etColor = finder.castView(view, R.id.et_color, "field 'etColor'");
    // Unlike back and save, the plate field goes to the no-argument onViewClicked overload, which
    // only shows a message and never edits anything.
    view = finder.findRequiredView(source, R.id.et_brank, "field 'etBrank' and method 'onViewClicked'");
    target.etBrank = finder.castView(view, R.id.et_brank, "field 'etBrank'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    // The three size fields are bound without listeners; the activity reads them through its
    // shared text watcher instead.
    view = finder.findRequiredView(source, R.id.et_long, "field 'etLong'");
    target.etLong = finder.castView(view, R.id.et_long, "field 'etLong'");
    view = finder.findRequiredView(source, R.id.et_width, "field 'etWidth'");
    target.etWidth = finder.castView(view, R.id.et_width, "field 'etWidth'");
    view = finder.findRequiredView(source, R.id.et_height, "field 'etHeight'");
    target.etHeight = finder.castView(view, R.id.et_height, "field 'etHeight'");
  }

  @Override
  public void unbind(T target) {
    // Nulls every bound field, so the target no longer holds the views after unbinding.
    target.back = null;
    target.tvSave = null;
    target.etBand = null;
    target.etSize = null;
    target.etColor = null;
    target.etBrank = null;
    target.etLong = null;
    target.etWidth = null;
    target.etHeight = null;
  }
}
