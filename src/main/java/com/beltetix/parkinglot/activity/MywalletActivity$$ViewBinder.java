/*
 * Connects MywalletActivity's wallet layout to its fields; each view is looked up as required and
 * cast to its field type. Five of them (the back icon, the bill label and the recharge,
 * deposit-return and withdrawal rows) also get a listener that forwards taps to onViewClicked,
 * which picks the action by view id. The six text views for amounts and labels are only stored.
 * unbind sets all eleven fields back to null.
 */
package com.beltetix.parkinglot.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.beltetix.parkinglot.R;

public class MywalletActivity$$ViewBinder<T extends MywalletActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The description string passed to each lookup names the field and any method, so a layout
    // that lacks the id fails with a message naming what could not be bound.
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    // Debouncing drops rapid repeat taps, so one tap opens one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_bill, "field 'tvBill' and method 'onViewClicked'");
    target.tvBill = finder.castView(view, R.id.tv_bill, "field 'tvBill'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    // tvEnable and tvGive only get their fields and carry no click listener.
    view = finder.findRequiredView(source, R.id.tv_enable, "field 'tvEnable'");
    target.tvEnable = finder.castView(view, R.id.tv_enable, "field 'tvEnable'");
    view = finder.findRequiredView(source, R.id.tv_give, "field 'tvGive'");
    target.tvGive = finder.castView(view, R.id.tv_give, "field 'tvGive'");
    view = finder.findRequiredView(source, R.id.tv1, "field 'tv1'");
    target.tv1 = finder.castView(view, R.id.tv1, "field 'tv1'");
    // The recharge row is clickable as a whole layout, and its taps go to the same handler as the
    // back icon.
    view = finder.findRequiredView(source, R.id.rl_balance_recharge, "field 'rlBalanceRecharge' and method 'onViewClicked'");
    target.rlBalanceRecharge = finder.castView(view, R.id.rl_balance_recharge, "field 'rlBalanceRecharge'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_deposit_return, "field 'rlDepositReturn' and method 'onViewClicked'");
    target.rlDepositReturn = finder.castView(view, R.id.rl_deposit_return, "field 'rlDepositReturn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_deposit, "field 'tvDeposit'");
    target.tvDeposit = finder.castView(view, R.id.tv_deposit, "field 'tvDeposit'");
    view = finder.findRequiredView(source, R.id.allprice, "field 'allprice'");
    target.allprice = finder.castView(view, R.id.allprice, "field 'allprice'");
    view = finder.findRequiredView(source, R.id.min_des, "field 'minDes'");
    target.minDes = finder.castView(view, R.id.min_des, "field 'minDes'");
    view = finder.findRequiredView(source, R.id.rl_withdrawals, "field 'rlWithdrawals' and method 'onViewClicked'");
    target.rlWithdrawals = finder.castView(view, R.id.rl_withdrawals, "field 'rlWithdrawals'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields lets the activity drop its references to the wallet layout's views after
    // unbinding.
    target.back = null;
    target.tvBill = null;
    target.tvEnable = null;
    target.tvGive = null;
    target.tv1 = null;
    target.rlBalanceRecharge = null;
    target.rlDepositReturn = null;
    target.tvDeposit = null;
    target.allprice = null;
    target.minDes = null;
    target.rlWithdrawals = null;
  }
}
