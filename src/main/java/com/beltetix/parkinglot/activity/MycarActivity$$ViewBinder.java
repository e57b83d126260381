/*
 * Binds a MycarActivity target's back button, add button, list and remaining-count label, and
 * sends clicks on the two buttons through debounced listeners to onViewClicked(View), which tells
 * them apart by ID. unbind clears all four fields.
 */
package com.beltetix.parkinglot.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.beltetix.parkinglot.R;

public class MycarActivity$$ViewBinder<T extends MycarActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        // Both listeners call the same handler with the clicked view, so the ID switch there
        // chooses between finishing and adding a car.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_add, "field 'tvAdd' and method 'onViewClicked'");
    target.tvAdd = finder.castView(view, R.id.tv_add, "field 'tvAdd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    // The list and the count label get no listener; row buttons reach the activity through the
    // adapter's Callback instead.
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
    view = finder.findRequiredView(source, R.id.tv_shengyu, "field 'tvShengyu'");
    target.tvShengyu = finder.castView(view, R.id.tv_shengyu, "field 'tvShengyu'");
  }

  @Override
  public void unbind(T target) {
    target.back = null;
    target.tvAdd = null;
    target.listview = null;
    target.tvShengyu = null;
  }
}
