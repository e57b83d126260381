/*
 * Binds the add-car form to the activity's fields and routes clicks to one handler. bind looks up
 * the back button, the save label and seven input fields by resource id, casts each one and stores
 * it on the target. Only back and save get a debouncing click listener, both forwarding the view
 * to onViewClicked. unbind nulls all nine fields.
 */
package com.beltetix.parkinglot.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.beltetix.parkinglot.R;

public class AddcarActivity$$ViewBinder<T extends AddcarActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // A missing id makes findRequiredView throw with the description string, naming the field
        // and method that needed it.
        view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
        target.back = finder.castView(view, R.id.back, "field 'back'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Debouncing ignores a second tap while the first is still being handled, so one quick
        // double tap on save sends one request.
        view = finder.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onViewClicked'");
        target.tvSave = finder.castView(view, R.id.tv_save, "field 'tvSave'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The seven edit fields are bound without listeners; the activity attaches its own text
        // watcher to them after binding.
        view = finder.findRequiredView(source, R.id.et_band, "field 'etBand'");
        target.etBand = finder.castView(view, R.id.et_band, "field 'etBand'");
        view = finder.findRequiredView(source, R.id.et_size, "field 'etSize'");
        target.etSize = finder.castView(view, R.id.et_size, "field 'etSize'");
        view = finder.findRequiredView(source, R.id.et_color, "field 'etColor'");
        target.etColor = finder.castView(view, R.id.et_color, "field 'etColor'");
        view = finder.findRequiredView(source, R.id.et_brank, "field 'etBrank'");
        target.etBrank = finder.castView(view, R.id.et_brank, "field 'etBrank'");
        view = finder.findRequiredView(source, R.id.et_long, "field 'etLong'");
        target.etLong = finder.castView(view, R.id.et_long, "field 'etLong'");
        view = finder.findRequiredView(source, R.id.et_width, "field 'etWidth'");
        target.etWidth = finder.castView(view, R.id.et_width, "field 'etWidth'");
        view = finder.findRequiredView(source, R.id.et_height, "field 'etHeight'");
        target.etHeight = finder.castView(view, R.id.et_height, "field 'etHeight'");
    }

    /**
     * Clears every field bound above, in the same order; the listeners set on back and save are
     * not removed.
     */
    @Override
    public void unbind(T target) {
        target.back = null;
        target.tvSave = null;
        target.etBand = null;
        target.etSize = null;
        target.etColor = null;
        target.etBrank = null;
        target.etLong = null;
        target.etWidth = null;
        target.etHeight = null;
    }
}
