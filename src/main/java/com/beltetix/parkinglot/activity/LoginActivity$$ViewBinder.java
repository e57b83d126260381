/*
 * Connects the login screen's views to a LoginActivity. bind finds each of the six views by id,
 * casts it to its field type and stores it. The register, get-code, login and back views also get
 * a listener that forwards to the single onViewClicked, and unbind nulls all six fields again.
 */
package com.beltetix.parkinglot.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.beltetix.parkinglot.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * A missing or wrongly typed view makes findRequiredView or castView fail with the quoted field
   * description, so the layout must keep all six ids with these types.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_register, "field 'register' and method 'onViewClicked'");
    target.register = finder.castView(view, R.id.tv_register, "field 'register'");
    // The debouncing listener drops clicks that arrive before the previous click's re-enable has
    // run, so a quick double tap on get-code triggers one handler call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The two text inputs only receive fields; LoginActivity attaches its own text watcher to them
    // after binding.
    view = finder.findRequiredView(source, R.id.et_phone, "field 'phonenumber'");
    target.phonenumber = finder.castView(view, R.id.et_phone, "field 'phonenumber'");
    view = finder.findRequiredView(source, R.id.tv_get_verificationCode, "field 'getVerificationCode' and method 'onViewClicked'");
    target.getVerificationCode = finder.castView(view, R.id.tv_get_verificationCode, "field 'getVerificationCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_verificationCode, "field 'verificationCode'");
    target.verificationCode = finder.castView(view, R.id.et_verificationCode, "field 'verificationCode'");
    view = finder.findRequiredView(source, R.id.tv_login, "field 'tv_login' and method 'onViewClicked'");
    target.tv_login = finder.castView(view, R.id.tv_login, "field 'tv_login'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.register = null;
    target.phonenumber = null;
    target.getVerificationCode = null;
    target.verificationCode = null;
    target.tv_login = null;
    target.back = null;
  }
}
