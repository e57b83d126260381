package com.beltetix.parkinglot.wheelview;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;

import java.util.List;

/**
 * 描述：字符串滚轮，显示 StringWheelAdapter 的 data，基于系统 NumberPicker
 */
public class WheelView extends NumberPicker {

    private boolean cyclic = true;
    private OnItemSelectedListener onItemSelectedListener;

    public WheelView(Context context) {
        super(context);
        init();
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Items are chosen by scrolling only; the text field must not open the keyboard.
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        setAdapter(null);
        setOnValueChangedListener(new OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                if (onItemSelectedListener != null) {
                    onItemSelectedListener.onItemSelected(newVal);
                }
            }
        });
    }

    /**
     * Shows a copy of adapter.data (an empty or null adapter shows one blank row). The current
     * item is kept when still in range, else moved to the last row. Call again after changing
     * data.
     */
    public void setAdapter(StringWheelAdapter adapter) {
        List<String> data = adapter == null ? null : adapter.data;
        String[] values = data == null || data.isEmpty() ? new String[]{""} : data.toArray(new String[0]);
        int current = Math.min(getValue(), values.length - 1);
        // The old labels must go before the range changes, or NumberPicker may index past them.
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(values.length - 1);
        setDisplayedValues(values);
        setValue(current);
        // Changing the range resets wrapping, so it is applied again.
        setWrapSelectorWheel(cyclic);
    }

    /**
     * Whether scrolling past the last item wraps to the first (needs at least 3 items).
     */
    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        setWrapSelectorWheel(cyclic);
    }

    /**
     * Selects an item without calling the OnItemSelectedListener; out-of-range indexes are
     * clamped.
     */
    public void setCurrentItem(int index) {
        setValue(Math.max(getMinValue(), Math.min(index, getMaxValue())));
    }

    public int getCurrentItem() {
        return getValue();
    }

    /**
     * Text size in sp, as for TextView.setTextSize.
     */
    public void setTextSize(float size) {
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // The wheel rows are drawn with NumberPicker's own paint, sized here in px.
            super.setTextSize(px);
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof EditText) {
                ((EditText) child).setTextSize(TypedValue.COMPLEX_UNIT_PX, px);
            }
        }
        invalidate();
    }

    /**
     * Called with the new index when the user scrolls to another item.
     */
    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.onItemSelectedListener = listener;
    }
}
