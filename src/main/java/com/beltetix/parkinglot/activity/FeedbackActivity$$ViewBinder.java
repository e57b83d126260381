/*
 * Connects FeedbackActivity's back button, three tab views and list view to its fields. bind finds
 * each required view by id and casts it into the target field. Clicks on the four clickable views
 * go through debounced listeners to the single onViewClicked(View), which tells them apart by id.
 * unbind nulls all five fields.
 */
package com.beltetix.parkinglot.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.beltetix.parkinglot.R;

public class FeedbackActivity$$ViewBinder<T extends FeedbackActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
    // handled, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_all, "field 'tvAll' and method 'onViewClicked'");
    target.tvAll = finder.castView(view, R.id.tv_all, "field 'tvAll'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_ing, "field 'tvIng' and method 'onViewClicked'");
    target.tvIng = finder.castView(view, R.id.tv_ing, "field 'tvIng'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_complete, "field 'tvComplete' and method 'onViewClicked'");
    target.tvComplete = finder.castView(view, R.id.tv_complete, "field 'tvComplete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The list view gets a field but no click handler; the activity fills it through its adapter.
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
  }

  @Override
  public void unbind(T target) {
    target.back = null;
    target.tvAll = null;
    target.tvIng = null;
    target.tvComplete = null;
    target.listview = null;
  }
}
