/*
 * Connects the views of the person-information screen to the fields of an InformPersonActivity,
 * and later releases them. bind finds each view by its resource id in the source, casts it to the
 * field's type and stores it in the target. The four clickable views (back, edit, credit and quit)
 * also get a listener that forwards to the target's single onViewClicked, which tells them apart
 * by view id. unbind nulls the same eighteen fields, so bind must run before any of those fields
 * are read.
 */
package com.beltetix.parkinglot.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.beltetix.parkinglot.R;

public class InformPersonActivity$$ViewBinder<T extends InformPersonActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required. findRequiredView fails with the quoted field description when the
   * layout lacks the id, and castView fails the same way when the view has the wrong type. A
   * layout change that drops or retypes one of these views therefore breaks binding of the whole
   * screen.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    // The debouncing listener drops any click that lands before the re-enable posted by the
    // previous click has run, so a quick double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_edit, "field 'tvEdit' and method 'onViewClicked'");
    target.tvEdit = finder.castView(view, R.id.tv_edit, "field 'tvEdit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_vredit, "field 'tvVredit' and method 'onViewClicked'");
    target.tvVredit = finder.castView(view, R.id.tv_vredit, "field 'tvVredit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.quit, "field 'quit' and method 'onViewClicked'");
    target.quit = finder.castView(view, R.id.quit, "field 'quit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The remaining views only display data: they are bound to fields but get no click listener.
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'");
    target.tvPhone = finder.castView(view, R.id.tv_phone, "field 'tvPhone'");
    view = finder.findRequiredView(source, R.id.iv_head, "field 'ivHead'");
    target.ivHead = finder.castView(view, R.id.iv_head, "field 'ivHead'");
    view = finder.findRequiredView(source, R.id.persontype, "field 'persontype'");
    target.persontype = finder.castView(view, R.id.persontype, "field 'persontype'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_real_name, "field 'tvRealName'");
    target.tvRealName = finder.castView(view, R.id.tv_real_name, "field 'tvRealName'");
    view = finder.findRequiredView(source, R.id.tv_area, "field 'tvArea'");
    target.tvArea = finder.castView(view, R.id.tv_area, "field 'tvArea'");
    view = finder.findRequiredView(source, R.id.rl_company, "field 'rlCompany'");
    target.rlCompany = finder.castView(view, R.id.rl_company, "field 'rlCompany'");
    view = finder.findRequiredView(source, R.id.rl_personid, "field 'rlPersonid'");
    target.rlPersonid = finder.castView(view, R.id.rl_personid, "field 'rlPersonid'");
    view = finder.findRequiredView(source, R.id.tel, "field 'tel'");
    target.tel = finder.castView(view, R.id.tel, "field 'tel'");
    view = finder.findRequiredView(source, R.id.rl_tel, "field 'rlTel'");
    target.rlTel = finder.castView(view, R.id.rl_tel, "field 'rlTel'");
    view = finder.findRequiredView(source, R.id.user, "field 'user'");
    target.user = finder.castView(view, R.id.user, "field 'user'");
    // Field names do not always follow the ids: R.id.phone fills phone2 and R.id.personid fills
    // tv_personid, matching the activity's @Bind declarations.
    view = finder.findRequiredView(source, R.id.phone, "field 'phone2'");
    target.phone2 = finder.castView(view, R.id.phone, "field 'phone2'");
    view = finder.findRequiredView(source, R.id.companyid, "field 'companyid'");
    target.companyid = finder.castView(view, R.id.companyid, "field 'companyid'");
    view = finder.findRequiredView(source, R.id.personid, "field 'tv_personid'");
    target.tv_personid = finder.castView(view, R.id.personid, "field 'tv_personid'");
  }

  /**
   * Clears every field that bind set, so the activity stops holding references to the views; the
   * click listeners set on the views themselves are not removed here.
   */
  @Override public void unbind(T target) {
    target.back = null;
    target.tvEdit = null;
    target.tvVredit = null;
    target.quit = null;
    target.tvPhone = null;
    target.ivHead = null;
    target.persontype = null;
    target.tvName = null;
    target.tvRealName = null;
    target.tvArea = null;
    target.rlCompany = null;
    target.rlPersonid = null;
    target.tel = null;
    target.rlTel = null;
    target.user = null;
    target.phone2 = null;
    target.companyid = null;
    target.tv_personid = null;
  }
}
