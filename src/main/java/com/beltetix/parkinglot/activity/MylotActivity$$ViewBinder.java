/*
 * Looks up the four views of a MylotActivity by id, stores them in its fields, and sends clicks on
 * back and tv_add through a debouncing listener into onViewClicked. unbind clears the same four
 * fields so the activity stops holding the views.
 */
package com.beltetix.parkinglot.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.beltetix.parkinglot.R;

public class MylotActivity$$ViewBinder<T extends MylotActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the given description if the layout lacks this id, so a
        // missing view shows up at bind time rather than as a later null.
        view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
        target.back = finder.castView(view, R.id.back, "field 'back'");
        // The debouncing listener drops a second click that arrives right after the first, so a
        // quick double tap runs onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_add, "field 'tvAdd' and method 'onViewClicked'");
        target.tvAdd = finder.castView(view, R.id.tv_add, "field 'tvAdd'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // lv and tvShengyu are only stored; they get no click listener here.
        view = finder.findRequiredView(source, R.id.lv, "field 'lv'");
        target.lv = finder.castView(view, R.id.lv, "field 'lv'");
        view = finder.findRequiredView(source, R.id.tv_shengyu, "field 'tvShengyu'");
        target.tvShengyu = finder.castView(view, R.id.tv_shengyu, "field 'tvShengyu'");
    }

    @Override
    public void unbind(T target) {
        target.back = null;
        target.tvAdd = null;
        target.lv = null;
        target.tvShengyu = null;
    }
}
