/*
 * Connects ReportActivity's annotated view fields and its click handler to the inflated layout.
 * bind looks up each of 21 views by resource id in the given source, casts it to the field's type
 * and stores it on the target. Eight of them also get a debouncing listener that passes the tapped
 * view to onViewClicked: back, confirm, the three photo slots and their three delete icons. unbind
 * clears the same 21 fields, and bind must run after the layout has been set because every lookup
 * is required.
 */
package com.beltetix.parkinglot.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.beltetix.parkinglot.R;

/**
 * T is bounded to ReportActivity so the binder can write its package-private fields and call
 * onViewClicked without casts.
 */
public class ReportActivity$$ViewBinder<T extends ReportActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * finder decides where views are searched, and source is the activity here; each description
   * string is the text ButterKnife puts in its error when a required id is absent, naming the
   * field and any bound method.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each setOnClickListener call applies to the view
    // found just before it; moving a listener away from its lookup would attach it to a different
    // view.
    View view;
    view = finder.findRequiredView(source, R.id.spinner2, "field 'spinner2'");
    target.spinner2 = finder.castView(view, R.id.spinner2, "field 'spinner2'");
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    // The debouncing listener ignores a second tap that arrives before the first is handled, which
    // keeps a fast double tap on confirm from starting two uploads.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every click goes to the same handler, which tells the views apart by p0.getId().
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
    view = finder.findRequiredView(source, R.id.tv_carid, "field 'tvCarid'");
    target.tvCarid = finder.castView(view, R.id.tv_carid, "field 'tvCarid'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
    target.tvAddress = finder.castView(view, R.id.tv_address, "field 'tvAddress'");
    view = finder.findRequiredView(source, R.id.et_carnum, "field 'etCarnum'");
    target.etCarnum = finder.castView(view, R.id.et_carnum, "field 'etCarnum'");
    view = finder.findRequiredView(source, R.id.et_content, "field 'et_content'");
    target.et_content = finder.castView(view, R.id.et_content, "field 'et_content'");
    view = finder.findRequiredView(source, R.id.lin1, "field 'lin1'");
    target.lin1 = finder.castView(view, R.id.lin1, "field 'lin1'");
    view = finder.findRequiredView(source, R.id.iv1, "field 'iv1'");
    target.iv1 = finder.castView(view, R.id.iv1, "field 'iv1'");
    view = finder.findRequiredView(source, R.id.iv2, "field 'iv2'");
    target.iv2 = finder.castView(view, R.id.iv2, "field 'iv2'");
    view = finder.findRequiredView(source, R.id.iv3, "field 'iv3'");
    target.iv3 = finder.castView(view, R.id.iv3, "field 'iv3'");
    view = finder.findRequiredView(source, R.id.iv_delete1, "field 'ivDelete1' and method 'onViewClicked'");
    target.ivDelete1 = finder.castView(view, R.id.iv_delete1, "field 'ivDelete1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_1, "field 'rl1' and method 'onViewClicked'");
    target.rl1 = finder.castView(view, R.id.rl_1, "field 'rl1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_delete2, "field 'ivDelete2' and method 'onViewClicked'");
    target.ivDelete2 = finder.castView(view, R.id.iv_delete2, "field 'ivDelete2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_2, "field 'rl2' and method 'onViewClicked'");
    target.rl2 = finder.castView(view, R.id.rl_2, "field 'rl2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_delete3, "field 'ivDelete3' and method 'onViewClicked'");
    target.ivDelete3 = finder.castView(view, R.id.iv_delete3, "field 'ivDelete3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_3, "field 'rl3' and method 'onViewClicked'");
    target.rl3 = finder.castView(view, R.id.rl_3, "field 'rl3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // llP1 and llP2 are the two alternative rows that onCreate shows or hides, depending on
    // whether an appointment id was passed.
    view = finder.findRequiredView(source, R.id.tv_problem, "field 'tvProblem'");
    target.tvProblem = finder.castView(view, R.id.tv_problem, "field 'tvProblem'");
    view = finder.findRequiredView(source, R.id.ll_p2, "field 'llP2'");
    target.llP2 = finder.castView(view, R.id.ll_p2, "field 'llP2'");
    view = finder.findRequiredView(source, R.id.tv_problem_person, "field 'tvProblemPerson'");
    target.tvProblemPerson = finder.castView(view, R.id.tv_problem_person, "field 'tvProblemPerson'");
    view = finder.findRequiredView(source, R.id.ll_p1, "field 'llP1'");
    target.llP1 = finder.castView(view, R.id.ll_p1, "field 'llP1'");
  }

  /**
   * Clears every field that bind assigned, so the activity drops its view references; the click
   * listeners stay on the views themselves.
   */
  @Override public void unbind(T target) {
    target.spinner2 = null;
    target.back = null;
    target.confirm = null;
    target.tvCarid = null;
    target.tvAddress = null;
    target.etCarnum = null;
    target.et_content = null;
    target.lin1 = null;
    target.iv1 = null;
    target.iv2 = null;
    target.iv3 = null;
    target.ivDelete1 = null;
    target.rl1 = null;
    target.ivDelete2 = null;
    target.rl2 = null;
    target.ivDelete3 = null;
    target.rl3 = null;
    target.tvProblem = null;
    target.llP2 = null;
    target.tvProblemPerson = null;
    target.llP1 = null;
  }
}
