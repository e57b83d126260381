/*
 * Connects RegisterActivity's view fields to the views in its layout and sends their clicks to one
 * handler. bind looks up each id in source through the Finder, casts the view to the field's type
 * and stores it on target. Six of the views (back, person, company, confirm, ivChose, tvXy) also
 * get a DebouncingOnClickListener that forwards to target.onViewClicked, which then dispatches on
 * the view id. unbind nulls every field that bind set, so the fields are usable only between a
 * bind and the next unbind.
 */
package com.beltetix.parkinglot.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.beltetix.parkinglot.R;

public class RegisterActivity$$ViewBinder<T extends RegisterActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs the lookups in a fixed order and stops at the first failure, so one missing or mistyped
   * id in the layout leaves every later field unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when the id is absent, and the description
    // text names both the field and the handler so the error says what depended on the view.
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    // castView casts to the declared field type (here ImageView), so a layout view of another type
    // fails at this point with the field named in the message.
    target.back = finder.castView(view, R.id.back, "field 'back'");
    // The debouncing listener drops a click that arrives while an earlier one is still being
    // handled, so a fast double tap does not reach onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.person, "field 'person' and method 'onViewClicked'");
    target.person = finder.castView(view, R.id.person, "field 'person'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.company, "field 'company' and method 'onViewClicked'");
    target.company = finder.castView(view, R.id.company, "field 'company'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.confirm, "field 'confirm' and method 'onViewClicked'");
    target.confirm = finder.castView(view, R.id.confirm, "field 'confirm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // From here on most bindings are field-only with no listener; only ivChose and tvXy below also
    // route clicks.
    view = finder.findRequiredView(source, R.id.tv2, "field 'tv2'");
    target.tv2 = finder.castView(view, R.id.tv2, "field 'tv2'");
    view = finder.findRequiredView(source, R.id.et_name, "field 'etName'");
    target.etName = finder.castView(view, R.id.et_name, "field 'etName'");
    view = finder.findRequiredView(source, R.id.tv3, "field 'tv3'");
    target.tv3 = finder.castView(view, R.id.tv3, "field 'tv3'");
    view = finder.findRequiredView(source, R.id.tv_presonId, "field 'tvPresonId'");
    target.tvPresonId = finder.castView(view, R.id.tv_presonId, "field 'tvPresonId'");
    view = finder.findRequiredView(source, R.id.et_personId, "field 'etPersonId'");
    target.etPersonId = finder.castView(view, R.id.et_personId, "field 'etPersonId'");
    view = finder.findRequiredView(source, R.id.tv_tel, "field 'tvTel'");
    target.tvTel = finder.castView(view, R.id.tv_tel, "field 'tvTel'");
    view = finder.findRequiredView(source, R.id.et_tel, "field 'etTel'");
    target.etTel = finder.castView(view, R.id.et_tel, "field 'etTel'");
    view = finder.findRequiredView(source, R.id.iv_chose, "field 'ivChose' and method 'onViewClicked'");
    target.ivChose = finder.castView(view, R.id.iv_chose, "field 'ivChose'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
    target.tvAddress = finder.castView(view, R.id.tv_address, "field 'tvAddress'");
    // Cast to TextView, matching the type etPhone is declared with in the activity, even though
    // the id reads as an input.
    view = finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'");
    target.etPhone = finder.castView(view, R.id.et_phone, "field 'etPhone'");
    view = finder.findRequiredView(source, R.id.et_user_name, "field 'etUserName'");
    target.etUserName = finder.castView(view, R.id.et_user_name, "field 'etUserName'");
    view = finder.findRequiredView(source, R.id.checkbox, "field 'checkbox'");
    target.checkbox = finder.castView(view, R.id.checkbox, "field 'checkbox'");
    view = finder.findRequiredView(source, R.id.tv_xieyi, "field 'tvXieyi'");
    target.tvXieyi = finder.castView(view, R.id.tv_xieyi, "field 'tvXieyi'");
    view = finder.findRequiredView(source, R.id.et_name2, "field 'etName2'");
    target.etName2 = finder.castView(view, R.id.et_name2, "field 'etName2'");
    view = finder.findRequiredView(source, R.id.tv22, "field 'tv22'");
    target.tv22 = finder.castView(view, R.id.tv22, "field 'tv22'");
    view = finder.findRequiredView(source, R.id.tv_presonId2, "field 'tvPresonId2'");
    target.tvPresonId2 = finder.castView(view, R.id.tv_presonId2, "field 'tvPresonId2'");
    view = finder.findRequiredView(source, R.id.et_personId2, "field 'etPersonId2'");
    target.etPersonId2 = finder.castView(view, R.id.et_personId2, "field 'etPersonId2'");
    view = finder.findRequiredView(source, R.id.tv, "field 'tv'");
    target.tv = finder.castView(view, R.id.tv, "field 'tv'");
    // tvXy is the last clickable view; its clicks reach the same onViewClicked as the others and
    // are told apart by id there.
    view = finder.findRequiredView(source, R.id.tv_xy, "field 'tvXy' and method 'onViewClicked'");
    target.tvXy = finder.castView(view, R.id.tv_xy, "field 'tvXy'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Must clear the same 23 fields bind filled; a field added to bind but not here would keep its
   * view alive after unbind.
   */
  @Override public void unbind(T target) {
    target.back = null;
    target.person = null;
    target.company = null;
    target.confirm = null;
    target.tv2 = null;
    target.etName = null;
    target.tv3 = null;
    target.tvPresonId = null;
    target.etPersonId = null;
    target.tvTel = null;
    target.etTel = null;
    target.ivChose = null;
    target.tvAddress = null;
    target.etPhone = null;
    target.etUserName = null;
    target.checkbox = null;
    target.tvXieyi = null;
    target.etName2 = null;
    target.tv22 = null;
    target.tvPresonId2 = null;
    target.etPersonId2 = null;
    target.tv = null;
    target.tvXy = null;
  }
}
