/*
 * Connects EditParkingActivity's annotated view fields to its inflated layout and routes taps back
 * to the activity. bind looks up each of 17 ids in source through the finder, casts each view to
 * the field's declared type and stores it on target. Seven of those views also get a click
 * listener that forwards to target.onViewClicked, where the activity switches on the view id.
 * unbind is the counterpart that clears the same 17 fields.
 */
package com.beltetix.parkinglot.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.beltetix.parkinglot.R;

/**
 * One binder serves one activity type T; the bound type parameter lets it assign the activity's
 * package-visible fields directly.
 */
public class EditParkingActivity$$ViewBinder<T extends com.beltetix.parkinglot.activity.EditParkingActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with an error that quotes the description string when an id is missing
   * from source, so every view listed here must exist in the layout the activity has set before
   * binding.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    // castView converts the found View to the field's type, so a layout element of the wrong
    // widget type fails here during binding rather than later in the activity.
    target.back = finder.castView(view, R.id.back, "field 'back'");
    // DebouncingOnClickListener ignores further clicks until the main thread runs its posted
    // re-enable, so a quick double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // All seven listeners call the same method; the activity tells them apart by p0.getId().
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler, such as the three size inputs, are only looked up and cast.
    view = finder.findRequiredView(source, R.id.length, "field 'length'");
    target.length = finder.castView(view, R.id.length, "field 'length'");
    view = finder.findRequiredView(source, R.id.width, "field 'width'");
    target.width = finder.castView(view, R.id.width, "field 'width'");
    view = finder.findRequiredView(source, R.id.height, "field 'height'");
    target.height = finder.castView(view, R.id.height, "field 'height'");
    view = finder.findRequiredView(source, R.id.tv_strattime, "field 'tvStrattime' and method 'onViewClicked'");
    target.tvStrattime = finder.castView(view, R.id.tv_strattime, "field 'tvStrattime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_endtime, "field 'tvEndtime' and method 'onViewClicked'");
    target.tvEndtime = finder.castView(view, R.id.tv_endtime, "field 'tvEndtime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
    target.tvAddress = finder.castView(view, R.id.tv_address, "field 'tvAddress'");
    view = finder.findRequiredView(source, R.id.ll_choose_address, "field 'llChooseAddress' and method 'onViewClicked'");
    target.llChooseAddress = finder.castView(view, R.id.ll_choose_address, "field 'llChooseAddress'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_describe, "field 'etDescribe'");
    target.etDescribe = finder.castView(view, R.id.et_describe, "field 'etDescribe'");
    view = finder.findRequiredView(source, R.id.et_unit, "field 'etUnit'");
    target.etUnit = finder.castView(view, R.id.et_unit, "field 'etUnit'");
    view = finder.findRequiredView(source, R.id.et_unit_price, "field 'etUnitPrice'");
    target.etUnitPrice = finder.castView(view, R.id.et_unit_price, "field 'etUnitPrice'");
    // The spinner and the switch get their listeners in the activity's onCreate after bind
    // returns, not here.
    view = finder.findRequiredView(source, R.id.spinner, "field 'spinner'");
    target.spinner = finder.castView(view, R.id.spinner, "field 'spinner'");
    view = finder.findRequiredView(source, R.id.switchbutton, "field 'switchbutton'");
    target.switchbutton = finder.castView(view, R.id.switchbutton, "field 'switchbutton'");
    view = finder.findRequiredView(source, R.id.et_price, "field 'etPrice'");
    target.etPrice = finder.castView(view, R.id.et_price, "field 'etPrice'");
    view = finder.findRequiredView(source, R.id.fabu, "field 'fabu' and method 'onViewClicked'");
    target.fabu = finder.castView(view, R.id.fabu, "field 'fabu'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_qu1, "field 'iv_qu1' and method 'onViewClicked'");
    target.iv_qu1 = finder.castView(view, R.id.iv_qu1, "field 'iv_qu1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_qu2, "field 'iv_qu2' and method 'onViewClicked'");
    target.iv_qu2 = finder.castView(view, R.id.iv_qu2, "field 'iv_qu2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only the fields are cleared; the click listeners set in bind stay on the views and still hold
   * target.
   */
  @Override public void unbind(T target) {
    target.back = null;
    target.length = null;
    target.width = null;
    target.height = null;
    target.tvStrattime = null;
    target.tvEndtime = null;
    target.tvAddress = null;
    target.llChooseAddress = null;
    target.etDescribe = null;
    target.etUnit = null;
    target.etUnitPrice = null;
    target.spinner = null;
    target.switchbutton = null;
    target.etPrice = null;
    target.fabu = null;
    target.iv_qu1 = null;
    target.iv_qu2 = null;
  }
}
