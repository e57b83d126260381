/*
 * Connects PersonEditActivity's annotated view fields to the views of its inflated layout, and
 * later releases them. bind looks up each id through the ButterKnife Finder, casts the view to the
 * field's type and stores it on the target. The back arrow, the pull-down arrow and the save text
 * also send their clicks to the target's single onViewClicked handler, which switches on the
 * clicked view's id. unbind runs after bind and clears every field that bind set.
 */
package com.beltetix.parkinglot.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.beltetix.parkinglot.R;

public class PersonEditActivity$$ViewBinder<T extends PersonEditActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with an error naming the description string when an id is missing from
   * the layout, so every id below must exist in the content view the activity set before binding.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    // A debouncing listener drops a second click that arrives in quick succession, so a double tap
    // on back or save reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_pull_down, "field 'ivPullDown' and method 'onViewClicked'");
    target.ivPullDown = finder.castView(view, R.id.iv_pull_down, "field 'ivPullDown'");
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
    // From here on the views are only stored and get no listener; the activity sets their text
    // later.
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
    target.tvAddress = finder.castView(view, R.id.tv_address, "field 'tvAddress'");
    view = finder.findRequiredView(source, R.id.et_nicheng, "field 'etNicheng'");
    target.etNicheng = finder.castView(view, R.id.et_nicheng, "field 'etNicheng'");
    view = finder.findRequiredView(source, R.id.name, "field 'realname'");
    target.realname = finder.castView(view, R.id.name, "field 'realname'");
    view = finder.findRequiredView(source, R.id.personid, "field 'perid'");
    target.perid = finder.castView(view, R.id.personid, "field 'perid'");
    view = finder.findRequiredView(source, R.id.phone, "field 'tvphone'");
    target.tvphone = finder.castView(view, R.id.phone, "field 'tvphone'");
    view = finder.findRequiredView(source, R.id.type, "field 'type'");
    target.type = finder.castView(view, R.id.type, "field 'type'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_personid, "field 'tvPersonid'");
    target.tvPersonid = finder.castView(view, R.id.tv_personid, "field 'tvPersonid'");
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'");
    target.tvPhone = finder.castView(view, R.id.tv_phone, "field 'tvPhone'");
    view = finder.findRequiredView(source, R.id.tv_tel, "field 'tvTel'");
    target.tvTel = finder.castView(view, R.id.tv_tel, "field 'tvTel'");
    view = finder.findRequiredView(source, R.id.tel, "field 'tel'");
    target.tel = finder.castView(view, R.id.tel, "field 'tel'");
  }

  /**
   * Sets each of the fourteen fields assigned in bind back to null.
   */
  @Override public void unbind(T target) {
    target.back = null;
    target.ivPullDown = null;
    target.tvSave = null;
    target.tvAddress = null;
    target.etNicheng = null;
    target.realname = null;
    target.perid = null;
    target.tvphone = null;
    target.type = null;
    target.tvName = null;
    target.tvPersonid = null;
    target.tvPhone = null;
    target.tvTel = null;
    target.tel = null;
  }
}
