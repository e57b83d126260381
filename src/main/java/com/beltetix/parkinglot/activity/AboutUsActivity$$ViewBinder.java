/*
 * Binds the about-us screen's views to the activity's fields and sends clicks on four of them to
 * one handler. bind finds each view in the source by resource id, casts it to the field's type and
 * stores it on the target. The back button and the three rows each get their own debouncing
 * listener, and every listener forwards the clicked view to onViewClicked, which branches on its
 * id. unbind clears the same five fields so the activity stops holding the views.
 */
package com.beltetix.parkinglot.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.beltetix.parkinglot.R;

public class AboutUsActivity$$ViewBinder<T extends AboutUsActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws with this description if the id is not in the inflated layout,
        // so the layout must contain every id bound here.
        view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
        target.back = finder.castView(view, R.id.back, "field 'back'");
        // ButterKnife's debouncing listener drops a second click that arrives while one is still
        // being handled, so a quick double tap opens only one screen.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_about, "field 'rlAbout' and method 'onViewClicked'");
        target.rlAbout = finder.castView(view, R.id.rl_about, "field 'rlAbout'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_agreement, "field 'rlAgreement' and method 'onViewClicked'");
        target.rlAgreement = finder.castView(view, R.id.rl_agreement, "field 'rlAgreement'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_update, "field 'rlUpdate' and method 'onViewClicked'");
        target.rlUpdate = finder.castView(view, R.id.rl_update, "field 'rlUpdate'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The version label is only a field; it gets no click listener.
        view = finder.findRequiredView(source, R.id.tv_version_name, "field 'tv_version_name'");
        target.tv_version_name = finder.castView(view, R.id.tv_version_name, "field 'tv_version_name'");
    }

    @Override
    public void unbind(T target) {
        // Only fields are cleared; the listeners stay on the views.
        target.back = null;
        target.rlAbout = null;
        target.rlAgreement = null;
        target.rlUpdate = null;
        target.tv_version_name = null;
    }
}
