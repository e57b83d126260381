/*
 * Wires ShowImageActivity's back button and photo to its fields and to its click handler when
 * ButterKnife.bind runs, and clears the fields again on unbind. Both clicks reach the same
 * onViewClicked, which tells them apart by view id.
 */
package com.beltetix.parkinglot.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.beltetix.parkinglot.R;

/**
 * Binds ShowImageActivity's back button and photo; both go to onViewClicked.
 */
public class ShowImageActivity$$ViewBinder<T extends ShowImageActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails at bind time with this description if the layout has no such id,
        // so a renamed id is not silently left as a null field.
        view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
        target.back = finder.castView(view, R.id.back, "field 'back'");
        // The debouncing listener drops a rapid second tap, so a double tap calls onViewClicked
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The photo uses the same handler as back, so a tap on the picture also reaches
        // onViewClicked.
        view = finder.findRequiredView(source, R.id.iv_image, "field 'ivImage' and method 'onViewClicked'");
        target.ivImage = finder.castView(view, R.id.iv_image, "field 'ivImage'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the fields are cleared; the listeners set in bind stay on the views.
        target.back = null;
        target.ivImage = null;
    }
}
