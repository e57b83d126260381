/*
 * Wires the views of a MainActivity-typed target to the fields it declares and routes their clicks
 * into one handler. bind looks up each ID in the source through the Finder, casts the view to the
 * field's type and stores it on the target. For the clickable views it then attaches a debounced
 * listener that passes the clicked View to target.onViewClicked, which tells them apart by ID.
 * unbind clears the same fields, so the target no longer holds the views afterwards.
 */
package com.beltetix.parkinglot.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.beltetix.parkinglot.R;

/**
 * The bound on T lets one binder serve MainActivity or any subclass, because it only touches
 * fields and the onViewClicked(View) method that T inherits.
 */
public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local View is reused for every lookup. Each listener is attached right after its field
    // is assigned, before the next lookup overwrites view, so moving a setOnClickListener call
    // below a later findRequiredView would hook the wrong view.
    View view;
    // findRequiredView throws with this description string when the ID is absent from the source,
    // so a layout missing any of these IDs fails at bind time rather than leaving a null field.
    view = finder.findRequiredView(source, R.id.drawer_layout, "field 'drawer_layout'");
    // castView converts the found View to the field's declared type and fails with the same
    // description if the layout holds a view of another class.
    target.drawer_layout = finder.castView(view, R.id.drawer_layout, "field 'drawer_layout'");
    view = finder.findRequiredView(source, R.id.user, "field 'user' and method 'onViewClicked'");
    target.user = finder.castView(view, R.id.user, "field 'user'");
    // DebouncingOnClickListener ignores clicks until a runnable it posts to the view enables them
    // again, so a fast double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        // The clicked view p0 is passed through so target.onViewClicked can switch on its ID;
        // every click wired in this method lands in that same handler.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.message, "field 'message' and method 'onViewClicked'");
    target.message = finder.castView(view, R.id.message, "field 'message'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.refresh, "field 'refresh' and method 'onViewClicked'");
    target.refresh = finder.castView(view, R.id.refresh, "field 'refresh'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.location, "field 'location' and method 'onViewClicked'");
    target.location = finder.castView(view, R.id.location, "field 'location'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_start, "field 'rlStart' and method 'onViewClicked'");
    target.rlStart = finder.castView(view, R.id.rl_start, "field 'rlStart'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_end, "field 'rlEnd' and method 'onViewClicked'");
    target.rlEnd = finder.castView(view, R.id.rl_end, "field 'rlEnd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_rent, "field 'tvRent' and method 'onViewClicked'");
    target.tvRent = finder.castView(view, R.id.tv_rent, "field 'tvRent'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_order, "field 'tvOrder' and method 'onViewClicked'");
    target.tvOrder = finder.castView(view, R.id.tv_order, "field 'tvOrder'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    // currentTime and currentTime2 are bound for access only and get no listener.
    view = finder.findRequiredView(source, R.id.currentTime, "field 'currentTime'");
    target.currentTime = finder.castView(view, R.id.currentTime, "field 'currentTime'");
    view = finder.findRequiredView(source, R.id.currentTime2, "field 'currentTime2'");
    target.currentTime2 = finder.castView(view, R.id.currentTime2, "field 'currentTime2'");
    view = finder.findRequiredView(source, R.id.progress_order, "field 'progressOrder' and method 'onViewClicked'");
    target.progressOrder = finder.castView(view, R.id.progress_order, "field 'progressOrder'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.progress_hesitate, "field 'progressHesitate' and method 'onViewClicked'");
    target.progressHesitate = finder.castView(view, R.id.progress_hesitate, "field 'progressHesitate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.progress_rent, "field 'progressRent' and method 'onViewClicked'");
    target.progressRent = finder.castView(view, R.id.progress_rent, "field 'progressRent'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_timeok, "field 'tvTimeok' and method 'onViewClicked'");
    target.tvTimeok = finder.castView(view, R.id.tv_timeok, "field 'tvTimeok'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    // The three round progress bars are likewise bound without click handling.
    view = finder.findRequiredView(source, R.id.roundProgressBar01_id, "field 'rpBar01'");
    target.rpBar01 = finder.castView(view, R.id.roundProgressBar01_id, "field 'rpBar01'");
    view = finder.findRequiredView(source, R.id.roundProgressBar02_id, "field 'rpBar02'");
    target.rpBar02 = finder.castView(view, R.id.roundProgressBar02_id, "field 'rpBar02'");
    view = finder.findRequiredView(source, R.id.roundProgressBar03_id, "field 'rpBar03'");
    target.rpBar03 = finder.castView(view, R.id.roundProgressBar03_id, "field 'rpBar03'");
  }

  @Override
  public void unbind(T target) {
    // This nulls exactly the set of fields that bind assigns, so a field added to bind must be
    // cleared here too; the click listeners set on the views are not removed here.
    target.drawer_layout = null;
    target.user = null;
    target.message = null;
    target.refresh = null;
    target.location = null;
    target.rlStart = null;
    target.rlEnd = null;
    target.tvRent = null;
    target.tvOrder = null;
    target.currentTime = null;
    target.currentTime2 = null;
    target.progressOrder = null;
    target.progressHesitate = null;
    target.progressRent = null;
    target.tvTimeok = null;
    target.rpBar01 = null;
    target.rpBar02 = null;
    target.rpBar03 = null;
  }
}
