/*
 * Wires a RechargeActivity's five views once its layout is set. bind finds each view by id and
 * casts it into the matching field. Back, both payment icons and confirm get a debouncing listener
 * that calls onViewClicked; the amount field gets none. unbind clears all five fields.
 */
package com.beltetix.parkinglot.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.beltetix.parkinglot.R;

/**
 * Binds RechargeActivity's views; back, the two payment choices and confirm go to onViewClicked.
 */
public class RechargeActivity$$ViewBinder<T extends RechargeActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
        target.back = finder.castView(view, R.id.back, "field 'back'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The amount is read only when confirm is tapped, so this field needs no listener.
        view = finder.findRequiredView(source, R.id.et_money, "field 'etMoney'");
        target.etMoney = finder.castView(view, R.id.et_money, "field 'etMoney'");
        // Both payment icons share onViewClicked, which tells them apart by view id.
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
        // Each tap on confirm that gets through the debouncing can send a new recharge request.
        view = finder.findRequiredView(source, R.id.confirm, "field 'confirm' and method 'onViewClicked'");
        target.confirm = finder.castView(view, R.id.confirm, "field 'confirm'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Nulls every bound field so the views are not referenced after teardown.
        target.back = null;
        target.etMoney = null;
        target.ivAilpay = null;
        target.wepay = null;
        target.confirm = null;
    }
}
