/*
 * Connects UpdateActivity's annotated view fields to views in its layout and sends taps on the
 * back and update views to onViewClicked. bind finds each required view by id, casts it into the
 * matching field on the target, and adds a debouncing click listener to two of them; unbind clears
 * the same five fields so the activity no longer holds the views.
 */
package com.beltetix.parkinglot.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.beltetix.parkinglot.R;

public class UpdateActivity$$ViewBinder<T extends UpdateActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent from the layout, and the quoted description is
    // used in that error message.
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    // DebouncingOnClickListener drops further clicks until the current one has been dispatched, so
    // a double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.version, "field 'version'");
    target.version = finder.castView(view, R.id.version, "field 'version'");
    view = finder.findRequiredView(source, R.id.tv_update, "field 'tvUpdate' and method 'onViewClicked'");
    target.tvUpdate = finder.castView(view, R.id.tv_update, "field 'tvUpdate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.update, "field 'update'");
    target.update = finder.castView(view, R.id.update, "field 'update'");
    view = finder.findRequiredView(source, R.id.tv_inform, "field 'tvInform'");
    target.tvInform = finder.castView(view, R.id.tv_inform, "field 'tvInform'");
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the listeners stay on the views.
    target.back = null;
    target.version = null;
    target.tvUpdate = null;
    target.update = null;
    target.tvInform = null;
  }
}
