/*
 * Wires an AboutActivity's views once its layout is set. bind looks up the back image and the
 * version label by id and stores them in the target's fields. Taps on back go through a debouncing
 * listener to onViewClicked, and unbind clears both fields.
 */
package com.beltetix.parkinglot.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.beltetix.parkinglot.R;

/**
 * Binds AboutActivity's back button and version label; back goes to onViewClicked.
 */
public class AboutActivity$$ViewBinder<T extends AboutActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws at bind time if the layout lacks this id, so a renamed or
        // removed view fails at startup rather than leaving a null field.
        view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
        target.back = finder.castView(view, R.id.back, "field 'back'");
        // The debouncing listener ignores rapid repeated taps, so a double tap reaches
        // onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Display-only label: no click listener.
        view = finder.findRequiredView(source, R.id.tv_version_name, "field 'tvVersionName'");
        target.tvVersionName = finder.castView(view, R.id.tv_version_name, "field 'tvVersionName'");
    }

    @Override
    public void unbind(T target) {
        target.back = null;
        target.tvVersionName = null;
    }
}
