/*
 * Connects the deposit screen's layout to the activity's fields. bind looks up each view by id and
 * casts it into its field. For five of the views it also adds a click listener that forwards to
 * the activity's single onViewClicked handler, which tells the views apart by id. unbind clears
 * the same seven fields.
 */
package com.beltetix.parkinglot.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.beltetix.parkinglot.R;

public class DepoistActivity$$ViewBinder<T extends com.beltetix.parkinglot.activity.DepoistActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is not in the source layout, and the description string
    // names the field and method in that error message.
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    // DebouncingOnClickListener collapses rapid repeated taps, so a quick double tap reaches
    // onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_return, "field 'tvReturn' and method 'onViewClicked'");
    target.tvReturn = finder.castView(view, R.id.tv_return, "field 'tvReturn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_ailpay, "field 'ivAilpay' and method 'onViewClicked'");
    target.ivAilpay = finder.castView(view, R.id.iv_ailpay, "field 'ivAilpay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.wepay, "field 'wepay' and method 'onViewClicked'");
    target.wepay = finder.castView(view, R.id.wepay, "field 'wepay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.confirm, "field 'confirm' and method 'onViewClicked'");
    target.confirm = finder.castView(view, R.id.confirm, "field 'confirm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These two views only display values, so they get a field but no click listener.
    view = finder.findRequiredView(source, R.id.now_depoist, "field 'nowDepoist'");
    target.nowDepoist = finder.castView(view, R.id.now_depoist, "field 'nowDepoist'");
    view = finder.findRequiredView(source, R.id.chongzhi, "field 'chongzhi'");
    target.chongzhi = finder.castView(view, R.id.chongzhi, "field 'chongzhi'");
  }

  @Override
  public void unbind(T target) {
    // This list must match the fields set in bind: a field added there but not cleared here keeps
    // its view referenced after unbind.
    target.back = null;
    target.tvReturn = null;
    target.ivAilpay = null;
    target.wepay = null;
    target.confirm = null;
    target.nowDepoist = null;
    target.chongzhi = null;
  }
}
