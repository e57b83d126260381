/*
 * Connects UseprotocolActivity's back button and agreement text to its fields when
 * ButterKnife.bind runs, and clears them on unbind. Only back gets a click listener, which
 * forwards to onViewClicked.
 */
package com.beltetix.parkinglot.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.beltetix.parkinglot.R;

/**
 * Binds UseprotocolActivity's back button and agreement text; back goes to onViewClicked.
 */
public class UseprotocolActivity$$ViewBinder<T extends UseprotocolActivity> implements ButterKnife.ViewBinder<T> {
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
        // The agreement text is required but gets no listener; the activity only writes text into
        // it.
        view = finder.findRequiredView(source, R.id.tv_protocol, "field 'tvProtocol'");
        target.tvProtocol = finder.castView(view, R.id.tv_protocol, "field 'tvProtocol'");
    }

    @Override
    public void unbind(T target) {
        // Unbinding nulls both fields, so any later use of them in the activity would fail.
        target.back = null;
        target.tvProtocol = null;
    }
}
