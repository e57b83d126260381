/*
 * Wires WithdrawalsActivity's four views to its fields when ButterKnife.bind runs, and clears them
 * on unbind. Back and confirm get debounced click listeners that both forward to onViewClicked,
 * where the view id picks the action.
 */
package com.beltetix.parkinglot.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.beltetix.parkinglot.R;

/**
 * Binds WithdrawalsActivity's views; back and confirm go to onViewClicked.
 */
public class WithdrawalsActivity$$ViewBinder<T extends WithdrawalsActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // A missing id fails here with this description rather than leaving the field null.
        view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
        target.back = finder.castView(view, R.id.back, "field 'back'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The balance text and amount field get no listeners; the activity only writes the balance
        // and reads the amount.
        view = finder.findRequiredView(source, R.id.tv_balance, "field 'tvBalance'");
        target.tvBalance = finder.castView(view, R.id.tv_balance, "field 'tvBalance'");
        view = finder.findRequiredView(source, R.id.et_money, "field 'etMoney'");
        target.etMoney = finder.castView(view, R.id.et_money, "field 'etMoney'");
        view = finder.findRequiredView(source, R.id.confirm, "field 'confirm' and method 'onViewClicked'");
        target.confirm = finder.castView(view, R.id.confirm, "field 'confirm'");
        // Debouncing drops a rapid second tap on confirm, so one double tap does not start two
        // withdrawal requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // The listeners stay on the views; only the activity's references are dropped.
        target.back = null;
        target.tvBalance = null;
        target.etMoney = null;
        target.confirm = null;
    }
}
