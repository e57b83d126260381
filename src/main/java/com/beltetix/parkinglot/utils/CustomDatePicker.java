/*
 * Shows a bottom dialog of NumberPicker columns for year, month, day and, when enabled, hour and
 * minute, and reports a time only when 确定 is tapped. Three calendars are the shared state:
 * startCalendar and endCalendar are fixed by the constructor, and selectedCalendar is what the
 * columns show and what the confirm button formats. Every column change runs readPickers, which
 * rebuilds selectedCalendar from the column values, and then refreshPickers, which clamps it into
 * start..end and rebuilds each column's range and labels through setColumn. show and setIsLoop
 * also end in refreshPickers, and because the constructor builds the dialog, those methods and
 * showSpecificTime can be called in any order afterwards.
 */
package com.beltetix.parkinglot.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 描述：日期时间选择对话框（年、月、日，可选时、分），只能选 start 与 end 之间的时间，
 * 点"确定"后以 "yyyy-MM-dd HH:mm" 回调
 */
public class CustomDatePicker {

    public interface ResultHandler {
        /**
         * @param time the chosen time as "yyyy-MM-dd HH:mm"
         */
        void handle(String time);
    }

    /**
     * Used both to read the start, end and show texts and to write the result, so the handler gets
     * back text in the same shape it was given.
     */
    private static final String FORMAT = "yyyy-MM-dd HH:mm";

    private final Context context;
    private final ResultHandler handler;
    /**
     * All three calendars are cut to whole minutes, so before and after comparisons between them
     * are not thrown off by the seconds that the current time carries.
     */
    private final Calendar startCalendar = Calendar.getInstance();
    private final Calendar endCalendar = Calendar.getInstance();
    private final Calendar selectedCalendar = Calendar.getInstance();

    private Dialog dialog;
    private NumberPicker yearPicker;
    private NumberPicker monthPicker;
    private NumberPicker dayPicker;
    private NumberPicker hourPicker;
    private NumberPicker minutePicker;

    /**
     * While false, the hour and minute columns are hidden and readPickers keeps the hour and
     * minute already in selectedCalendar.
     */
    private boolean showSpecificTime = false;
    /**
     * Passed to every column's setWrapSelectorWheel in setColumn.
     */
    private boolean loop = true;

    /**
     * @param startDate earliest time that can be chosen, "yyyy-MM-dd HH:mm" (unreadable text means
     *                  now)
     * @param endDate   latest time that can be chosen, "yyyy-MM-dd HH:mm" (unreadable text, or a
     *                  time before startDate, means startDate)
     */
    public CustomDatePicker(Context context, ResultHandler resultHandler, String startDate, String endDate) {
        this.context = context;
        this.handler = resultHandler;
        // Start is resolved first because end falls back to it; for example, an unreadable end
        // gives a range of a single minute, start itself.
        Date start = parse(startDate);
        startCalendar.setTime(start == null ? new Date() : start);
        truncateToMinute(startCalendar);
        Date end = parse(endDate);
        endCalendar.setTime(end == null ? startCalendar.getTime() : end);
        truncateToMinute(endCalendar);
        // An end before start would give the year column a max below its min; collapsing end to
        // start keeps min <= max there.
        if (endCalendar.before(startCalendar)) {
            endCalendar.setTime(startCalendar.getTime());
        }
        selectedCalendar.setTime(startCalendar.getTime());
        // Runs last because its refreshPickers reads all three calendars.
        initDialog();
    }

    /**
     * Returns null for null or for text that does not parse, and each caller picks its own
     * fallback; a new formatter is made per call, so no formatter instance is shared.
     */
    private static Date parse(String text) {
        if (text == null) {
            return null;
        }
        try {
            // Seconds after "HH:mm" (e.g. "23:59:59") are ignored by parse.
            return new SimpleDateFormat(FORMAT, Locale.CHINA).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * A time taken from now carries seconds and milliseconds; clearing them makes the calendar
     * equal to the same minute parsed from text.
     */
    private static void truncateToMinute(Calendar calendar) {
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }

    private void initDialog() {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Tapping outside closes the dialog the way 取消 does, without calling the handler.
        dialog.setCanceledOnTouchOutside(true);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        // Title bar: 取消 | 选择时间 | 确定
        LinearLayout titleBar = new LinearLayout(context);
        titleBar.setOrientation(LinearLayout.HORIZONTAL);
        titleBar.setGravity(Gravity.CENTER_VERTICAL);
        titleBar.setBackgroundColor(Color.parseColor("#F5F5F5"));
        TextView cancel = createTitleText("取消", Color.parseColor("#666666"));
        TextView title = createTitleText("选择时间", Color.parseColor("#333333"));
        title.setGravity(Gravity.CENTER);
        TextView confirm = createTitleText("确定", Color.parseColor("#1E90FF"));
        titleBar.addView(cancel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dp(48)));
        // Zero width with weight 1 lets the title take the space left between the two wrap-content
        // buttons.
        titleBar.addView(title, new LinearLayout.LayoutParams(0, dp(48), 1));
        titleBar.addView(confirm, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dp(48)));
        root.addView(titleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout columns = new LinearLayout(context);
        columns.setOrientation(LinearLayout.HORIZONTAL);
        columns.setPadding(dp(8), dp(8), dp(8), dp(8));
        yearPicker = createColumn(columns, 1.3f);
        monthPicker = createColumn(columns, 1f);
        dayPicker = createColumn(columns, 1f);
        hourPicker = createColumn(columns, 1f);
        minutePicker = createColumn(columns, 1f);
        root.addView(columns, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes without calling the handler; selectedCalendar keeps the unconfirmed value
                // until the next show overwrites it.
                dialog.dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rebuilds the selection from the columns as they stand and formats it before the
                // dialog closes; the handler is optional and runs after dismiss.
                readPickers();
                String time = new SimpleDateFormat(FORMAT, Locale.CHINA).format(selectedCalendar.getTime());
                dialog.dismiss();
                if (handler != null) {
                    handler.handle(time);
                }
            }
        });

        dialog.setContentView(root);
        Window window = dialog.getWindow();
        // The null check skips styling when there is no window; otherwise the dialog is pinned to
        // the bottom at full screen width on a white background.
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // At construction showSpecificTime is still false, so the hour and minute columns start
        // hidden; refreshPickers then fills every column for the start time.
        applySpecificTime();
        refreshPickers();
    }

    private TextView createTitleText(String text, int color) {
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextColor(color);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(dp(16), 0, dp(16), 0);
        return textView;
    }

    private NumberPicker createColumn(LinearLayout parent, float weight) {
        NumberPicker picker = new NumberPicker(context);
        // Stops the picker's text field from taking focus, so values change only by scrolling and
        // no keyboard opens.
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        // Each column gets this same listener: any change rereads all the columns and then
        // rebuilds every range, because changing an earlier column can change which later values
        // are allowed.
        picker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                readPickers();
                refreshPickers();
            }
        });
        parent.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, weight));
        return picker;
    }

    /**
     * true adds the hour and minute columns; false chooses a date only (the handler still gets
     * "yyyy-MM-dd HH:mm", with the hour and minute of the time passed to show, kept within
     * range).
     */
    public void showSpecificTime(boolean show) {
        // Only switches visibility; the hour and minute columns are filled by refreshPickers
        // whether shown or not, so no refresh is needed.
        showSpecificTime = show;
        applySpecificTime();
    }

    private void applySpecificTime() {
        int visibility = showSpecificTime ? View.VISIBLE : View.GONE;
        hourPicker.setVisibility(visibility);
        minutePicker.setVisibility(visibility);
    }

    /**
     * Whether each column wraps from its last value to its first.
     */
    public void setIsLoop(boolean isLoop) {
        // Goes through refreshPickers so that setColumn reapplies the flag to every column.
        loop = isLoop;
        refreshPickers();
    }

    /**
     * Opens the dialog at time ("yyyy-MM-dd HH:mm"), moved into the start..end range; unreadable
     * text opens at start.
     */
    public void show(String time) {
        Date date = parse(time);
        // An unreadable time falls back to start; refreshPickers then clamps it, so, for example,
        // a time after end opens at end.
        selectedCalendar.setTime(date == null ? startCalendar.getTime() : date);
        truncateToMinute(selectedCalendar);
        refreshPickers();
        dialog.show();
    }

    /**
     * Builds the selection from the column values; a day past the month's end becomes its last
     * day.
     */
    private void readPickers() {
        int year = yearPicker.getValue();
        // The month column shows 1 to 12, while Calendar counts months from 0.
        int month = monthPicker.getValue() - 1;
        int day = dayPicker.getValue();
        // With the time columns hidden, the date columns alone decide the change, and the hour and
        // minute stay as they were.
        int hour = showSpecificTime ? hourPicker.getValue() : selectedCalendar.get(Calendar.HOUR_OF_DAY);
        int minute = showSpecificTime ? minutePicker.getValue() : selectedCalendar.get(Calendar.MINUTE);
        Calendar calendar = Calendar.getInstance();
        // Clearing drops leftover fields, and setting day 1 before the real day keeps the month
        // from rolling over; the day is then capped, so day 31 moved to a 30-day month becomes 30
        // rather than the first of the next month.
        calendar.clear();
        calendar.set(year, month, 1, hour, minute, 0);
        day = Math.min(day, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        calendar.set(Calendar.DAY_OF_MONTH, day);
        selectedCalendar.setTime(calendar.getTime());
        truncateToMinute(selectedCalendar);
    }

    /**
     * Clamps the selection to start..end, then narrows every column to the values still
     * reachable for the columns before it.
     */
    private void refreshPickers() {
        // This clamp covers both show with an out-of-range time and column combinations that pass
        // a bound, such as moving only the year onto the end year while a later month is selected.
        if (selectedCalendar.before(startCalendar)) {
            selectedCalendar.setTime(startCalendar.getTime());
        } else if (selectedCalendar.after(endCalendar)) {
            selectedCalendar.setTime(endCalendar.getTime());
        }
        int year = selectedCalendar.get(Calendar.YEAR);
        int month = selectedCalendar.get(Calendar.MONTH) + 1;
        int day = selectedCalendar.get(Calendar.DAY_OF_MONTH);
        int hour = selectedCalendar.get(Calendar.HOUR_OF_DAY);
        int minute = selectedCalendar.get(Calendar.MINUTE);

        int sYear = startCalendar.get(Calendar.YEAR);
        int sMonth = startCalendar.get(Calendar.MONTH) + 1;
        int sDay = startCalendar.get(Calendar.DAY_OF_MONTH);
        int sHour = startCalendar.get(Calendar.HOUR_OF_DAY);
        int eYear = endCalendar.get(Calendar.YEAR);
        int eMonth = endCalendar.get(Calendar.MONTH) + 1;
        int eDay = endCalendar.get(Calendar.DAY_OF_MONTH);
        int eHour = endCalendar.get(Calendar.HOUR_OF_DAY);

        // Each flag needs every flag before it: the month is at its start bound only within the
        // start year, and so on down to the hour. For example, with start at 10:30 on the selected
        // day, choosing hour 10 limits minutes to 30..59, while hour 11 allows 0..59.
        boolean atStartYear = year == sYear;
        boolean atEndYear = year == eYear;
        boolean atStartMonth = atStartYear && month == sMonth;
        boolean atEndMonth = atEndYear && month == eMonth;
        boolean atStartDay = atStartMonth && day == sDay;
        boolean atEndDay = atEndMonth && day == eDay;
        boolean atStartHour = atStartDay && hour == sHour;
        boolean atEndHour = atEndDay && hour == eHour;

        setColumn(yearPicker, sYear, eYear, year, "%d年");
        setColumn(monthPicker, atStartYear ? sMonth : 1, atEndYear ? eMonth : 12, month, "%02d月");
        // Outside the end month, the day range runs to the selected month's own length from
        // getActualMaximum.
        setColumn(dayPicker, atStartMonth ? sDay : 1,
                atEndMonth ? eDay : selectedCalendar.getActualMaximum(Calendar.DAY_OF_MONTH), day, "%02d日");
        setColumn(hourPicker, atStartDay ? sHour : 0, atEndDay ? eHour : 23, hour, "%02d时");
        setColumn(minutePicker, atStartHour ? startCalendar.get(Calendar.MINUTE) : 0,
                atEndHour ? endCalendar.get(Calendar.MINUTE) : 59, minute, "%02d分");
    }

    private void setColumn(NumberPicker picker, int min, int max, int value, String format) {
        // One label per value from min to max; for example, min 5 and max 9 give five labels, 05
        // through 09.
        String[] labels = new String[max - min + 1];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = String.format(Locale.CHINA, format, min + i);
        }
        // Old labels go first so NumberPicker never indexes past them while the range changes;
        // the bound that keeps min <= max is moved first.
        picker.setDisplayedValues(null);
        // For example, going from 1..3 to 5..9 raises the max to 9 before setting min 5, while
        // going from 1..12 to 5..12 sets the min first.
        if (min > picker.getMaxValue()) {
            picker.setMaxValue(max);
            picker.setMinValue(min);
        } else {
            picker.setMinValue(min);
            picker.setMaxValue(max);
        }
        picker.setDisplayedValues(labels);
        // The value is set only after the range and labels fit it; it comes from the same clamped
        // selection the range was derived from.
        picker.setValue(value);
        // Applied last, after the range changes above.
        picker.setWrapSelectorWheel(loop);
    }
}
