/*
 * Builds dialogs for picking a rental time span and for browsing the booked periods of a parking
 * space. The two time-span dialogs share one layout. Tapping the start or end row opens a picker
 * whose handler checks the choice against the current moment and against the other chosen time,
 * then stores it in static string fields and shows it. The confirm button turns the stored span
 * into a rounded-up hour count and passes it to an OnOkListener. The booking dialog fills an
 * OrderTimeAdapter from a ParkingItemBean, switches between its two period lists by the static
 * type field, and narrows the list to periods covering a picked day range. All state is static and
 * survives between calls until the next opening call resets its own fields.
 */
package com.beltetix.parkinglot.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.beltetix.parkinglot.R;
import com.beltetix.parkinglot.adapter.OrderTimeAdapter;
import com.beltetix.parkinglot.bean.OtherTimeItemBean;
import com.beltetix.parkinglot.bean.ParkingItemBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.feezu.liuli.timeselector.TimeSelector;

public class DialogUtil {
    /**
     * Chosen start and end of createChooseTimeDialog, in "yyyy-MM-dd HH:mm:ss" form. An empty
     * string means nothing has been chosen yet, and each call to that method empties both.
     */
    public static String startTime = "";
    public static String endTime = "";
    /**
     * Chosen start and end of ChooseTimeDialog, in the same form and with the same empty-string
     * meaning. Each call to that method clears them.
     */
    public static String startTime2 = "";
    public static String endTime2 = "";
    /**
     * Active tab of createOrderTimeDialog: 0 lists getOtherTimeItem and 1 lists getMyTimeItem. The
     * two time-span methods take a parameter of the same name that hides this field, so they never
     * read or change it.
     */
    public static int type = 0;

    /**
     * Start and end of the space's period as "yyyy-MM-dd HH:mm", set by createOrderTimeDialog.
     * They are used as the day pickers' bounds and as the dates shown at first. If parsing fails,
     * they keep the values from an earlier call.
     */
    public static String now = "";
    public static String end = "";

    private static Dialog dialog2;

    public interface OnOkListener {
        /**
         * Receives the confirmed span as a whole number of hours in decimal text, for example "3".
         */
        void onClick(String timeLong);
    }

    public interface OnEndListener {
        void onClick();
    }

    /**
     * Shows the time-span sheet with a 30-minute minimum and a one-year maximum on the span. With
     * type 0, only the end row is shown and the span runs from the moment of confirming. Any other
     * type shows both rows and needs the start chosen before the end. The context must be an
     * Activity, because its window manager supplies the width.
     */
    public static void ChooseTimeDialog(final Context context, final int type, final OnOkListener okListener) {
        // Cleared so that the checks and the confirm button never see a span left over from an
        // earlier dialog.
        startTime2 = "";
        endTime2 = "";
        final Dialog dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_order_time, null);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.ActionSheetDialogAnimation);
        dialog.setContentView(view);
        dialog.show();
        // The cast throws ClassCastException when the context is not an Activity.
        WindowManager windowManager = ((Activity) context).getWindowManager();
        Display display = windowManager.getDefaultDisplay(); //为获取屏幕宽、高
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // Stretches the sheet to the full display width after it is shown. The content view is
        // then set again with these params.
        lp.width = display.getWidth();
        dialog.getWindow().setAttributes(lp);
        dialog.setContentView(view, lp);
        final RelativeLayout rl_start = view.findViewById(R.id.rl_start);
        final RelativeLayout rl_end = view.findViewById(R.id.rl_end);
        final TextView currentTime = view.findViewById(R.id.currentTime);
        final TextView currentTime2 = view.findViewById(R.id.currentTime2);
        TextView tv_timeok = view.findViewById(R.id.tv_timeok);
        rl_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
                // The current minute and a fixed far-future string are passed as the picker's time
                // range.
                final String now = simpleDateFormat.format(new Date());
                TimeSelector timeSelector = new TimeSelector(context, new TimeSelector.ResultHandler() {
                    @Override
                    public void handle(String time) {
                        // The picker returns "yyyy-MM-dd HH:mm". The stored copy gets seconds
                        // added so the confirm button can parse it with its seconds pattern.
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                        SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        try {
                            // A ParseException here or in the end comparisons is only printed, and
                            // it leaves the start as it was.
                            Date date = simpleDateFormat.parse(time);
                            // A start more than 604,800,000 ms (7 × 24 × 3600 × 1000, which still
                            // fits in an int) after the current moment is rejected, and startTime2
                            // and the shown text keep their earlier values. Once an end is chosen,
                            // the start must also lie 30 minutes to 365 days before it, as the end
                            // picker checks.
                            if (date.getTime() - new Date().getTime() > 7 * 24 * 3600 * 1000) {
                                Toast.makeText(context, "开始时间须小于一周", Toast.LENGTH_SHORT).show();
                            } else if (!endTime2.equals("") && simpleDateFormat.parse(endTime2).getTime() - date.getTime() < 30 * 60 * 1000) {
                                Toast.makeText(context, "租用时间须大于30分钟", Toast.LENGTH_SHORT).show();
                            } else if (!endTime2.equals("") && simpleDateFormat.parse(endTime2).getTime() - date.getTime() > 365L * 24 * 3600 * 1000) {
                                Toast.makeText(context, "车位最多1年", Toast.LENGTH_SHORT).show();
                            } else {
                                startTime2 = simpleDateFormat2.format(date);
                                currentTime.setText(time);
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                }, now, "2099-12-31 23:59:59");
                // The wheels don't wrap around, and the mode asks for year through minute.
                timeSelector.setIsLoop(false);
                timeSelector.setMode(TimeSelector.MODE.YMDHM);
                timeSelector.show();
            }
        });
        rl_end.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
                final String now = simpleDateFormat.format(new Date());
                CustomDatePicker customDatePicker = new CustomDatePicker(context, new CustomDatePicker.ResultHandler() {
                    @Override
                    public void handle(String time) {
                        // This minute pattern also parses startTime2, which carries seconds.
                        // parse(String) reads from the beginning and ignores the trailing ":ss",
                        // so the stored start compares at minute precision.
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                        SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        try {
                            Date date = simpleDateFormat.parse(time);
                            // This type is the method's parameter. When the start row is shown,
                            // the end is measured against the chosen start. A span of exactly 30
                            // minutes is 1,800,000 ms and passes, while 29 minutes (1,740,000 ms)
                            // is rejected.
                            if (type == 1) {
                                if (startTime2.equals("")) {
                                    Toast.makeText(context, "请先选择开始时间", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                Date start = simpleDateFormat.parse(startTime2);
                                Date end = simpleDateFormat.parse(time);
                                if (end.getTime() - start.getTime() < 30 * 60 * 1000) {
                                    Toast.makeText(context, "租用时间须大于30分钟", Toast.LENGTH_SHORT).show();
                                    return;
                                } else if (end.getTime() - start.getTime() > 365L * 24 * 3600 * 1000) {
                                    Toast.makeText(context, "车位最多1年", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                            } else if (date.getTime() - new Date().getTime() < 30 * 60 * 1000) {
                                Toast.makeText(context, "租用时间须大于30分钟", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            // Reached only when every check passed. Each early return keeps the
                            // earlier end and its shown text.
                            endTime2 = simpleDateFormat2.format(date);
                            currentTime2.setText(time);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                }, now, "2099-12-31 23:59");
                // The end picker is a CustomDatePicker with hour and minute shown, limited to the
                // same far-future bound and opened at the current minute.
                customDatePicker.showSpecificTime(true);
                customDatePicker.setIsLoop(false);
                customDatePicker.show(now);
            }
        });

        // Hiding the start row keeps startTime2 empty, so the confirm button uses the current time
        // instead.
        if (type == 0) {
            rl_start.setVisibility(View.GONE);
        }
        tv_timeok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date start;
                Date end;
                String longTime;
                try {
                    if (type == 0) {
                        start = new Date();
                        end = simpleDateFormat.parse(endTime2);
                    } else {
                        // If either field is still empty, parse throws ParseException and the
                        // catch below shows its prompt. The dialog then stays open.
                        start = simpleDateFormat.parse(startTime2);
                        end = simpleDateFormat.parse(endTime2);
                    }
                    // Dividing milliseconds by 3,600,000 gives hours, rounded up. For example, 90
                    // minutes is 5,400,000 ms, or 1.5, and is reported as 2, while exactly 3 hours
                    // stays 3. For type 0 the start is taken when the button is tapped, so time
                    // spent after picking the end shortens the span.
                    int hour = (int) Math.ceil(((end.getTime()) - (start.getTime())) / 60.00 / 60.00 / 1000.0);
                    longTime = hour + "";
                } catch (ParseException e) {
                    // Shown for any parse failure, including a missing start in two-row mode, even
                    // though the text asks only for the end time.
                    Toast.makeText(context, "请输入结束时间", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The listener runs only after both parses succeed, and before the sheet is
                // dismissed.
                okListener.onClick(longTime);
                dialog.dismiss();
            }
        });
    }

    /**
     * Same sheet, layout and flow as ChooseTimeDialog, but it stores into startTime and endTime.
     * It has a 15-minute minimum span and no one-year limit.
     */
    public static void createChooseTimeDialog(final Context context, final int type, final OnOkListener okListener) {
        startTime = "";
        endTime = "";
        final Dialog dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_order_time, null);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.ActionSheetDialogAnimation);
        dialog.setContentView(view);
        dialog.show();
        WindowManager windowManager = ((Activity) context).getWindowManager();
        Display display = windowManager.getDefaultDisplay(); //为获取屏幕宽、高
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = display.getWidth();
        dialog.getWindow().setAttributes(lp);
        dialog.setContentView(view, lp);
        final RelativeLayout rl_start = view.findViewById(R.id.rl_start);
        final RelativeLayout rl_end = view.findViewById(R.id.rl_end);
        final TextView currentTime = view.findViewById(R.id.currentTime);
        final TextView currentTime2 = view.findViewById(R.id.currentTime2);
        TextView tv_timeok = view.findViewById(R.id.tv_timeok);
        rl_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
                final String now = simpleDateFormat.format(new Date());
                TimeSelector timeSelector = new TimeSelector(context, new TimeSelector.ResultHandler() {
                    @Override
                    public void handle(String time) {
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                        SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        try {
                            Date date = simpleDateFormat.parse(time);
                            // Same one-week limit on how far ahead the start may lie as in
                            // ChooseTimeDialog.
                            if (date.getTime() - new Date().getTime() > 7 * 24 * 3600 * 1000) {
                                Toast.makeText(context, "开始时间须小于一周", Toast.LENGTH_SHORT).show();
                            } else if (!endTime.equals("") && simpleDateFormat.parse(endTime).getTime() - date.getTime() < 15 * 60 * 1000) {
                                // Checked against a chosen end as the end picker checks the start.
                                Toast.makeText(context, "租用时间须大于15分钟", Toast.LENGTH_SHORT).show();
                            } else {
                                startTime = simpleDateFormat2.format(date);
                                currentTime.setText(time);
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                }, now, "2099-12-31 23:59:59");
                timeSelector.setIsLoop(false);
                timeSelector.setMode(TimeSelector.MODE.YMDHM);
                timeSelector.show();
            }
        });
        rl_end.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
                final String now = simpleDateFormat.format(new Date());
                CustomDatePicker customDatePicker = new CustomDatePicker(context, new CustomDatePicker.ResultHandler() {
                    @Override
                    public void handle(String time) {
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                        SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        try {
                            Date date = simpleDateFormat.parse(time);
                            // For any type but 0, a start must already be stored, and the end must
                            // lie at least 15 minutes (900,000 ms) after it.
                            if (type == 1) {
                                if (startTime.equals("")) {
                                    Toast.makeText(context, "请先选择开始时间", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                Date start = simpleDateFormat.parse(startTime);
                                Date end = simpleDateFormat.parse(time);
                                if (end.getTime() - start.getTime() < 15 * 60 * 1000) {
                                    Toast.makeText(context, "租用时间须大于15分钟", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                            } else if (date.getTime() - new Date().getTime() < 15 * 60 * 1000) {
                                Toast.makeText(context, "租用时间须大于15分钟", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            endTime = simpleDateFormat2.format(date);
                            currentTime2.setText(time);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                }, now, "2099-12-31 23:59");
                customDatePicker.showSpecificTime(true);
                customDatePicker.setIsLoop(false);
                customDatePicker.show(now);
            }
        });

        if (type == 0) {
            rl_start.setVisibility(View.GONE);
        }
        tv_timeok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date start;
                Date end;
                String longTime;
                try {
                    // An empty endTime, or an empty startTime for type 1, fails to parse and ends
                    // in the prompt below.
                    if (type == 0) {
                        start = new Date();
                        end = simpleDateFormat.parse(endTime);
                    } else {
                        start = simpleDateFormat.parse(startTime);
                        end = simpleDateFormat.parse(endTime);
                    }
                    // Same rounding up to whole hours; for example, 20 minutes gives 0.33 and is
                    // reported as 1.
                    int hour = (int) Math.ceil(((end.getTime()) - (start.getTime())) / 60.00 / 60.00 / 1000.0);
                    longTime = hour + "";
                } catch (ParseException e) {
                    Toast.makeText(context, "请输入结束时间", Toast.LENGTH_SHORT).show();
                    return;
                }
                okListener.onClick(longTime);
                dialog.dismiss();
            }
        });
    }

    /**
     * Shows a centered dialog listing the booked periods of the given space. Two tabs choose
     * between its two period lists, and two day pickers filter the list. Like the other dialogs,
     * it needs an Activity as context.
     */
    public static void createOrderTimeDialog(final Context context, final ParkingItemBean parkingItemBean) {
        final Dialog dialog = new Dialog(context, R.style.dialog2);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_rent_time, null);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        dialog.setContentView(view);
        dialog.show();
        WindowManager windowManager = ((Activity) context).getWindowManager();
        Display display = windowManager.getDefaultDisplay(); //为获取屏幕宽、高
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // The width is the display width less 30 dp, and the height is one third of the display
        // height.
        lp.width = display.getWidth() - AppInfoUtil.dip2px(context, 30);
        lp.height = display.getHeight() / 3;
        dialog.getWindow().setAttributes(lp);
        dialog.setContentView(view, lp);

        // Each opening starts on the getOtherTimeItem list, which matches the list filled below.
        type = 0;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        try {
            // Parsing and reformatting brings the bean's times to "yyyy-MM-dd HH:mm", dropping any
            // seconds because parse ignores trailing text. On failure the exception is printed and
            // now and end keep their earlier values.
            now = format.format(format.parse(parkingItemBean.getStart_time()));
            end = format.format(format.parse(parkingItemBean.getEnd_time()));
            LogUtil.d("lamp", "now = " + now + ",end = " + end);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        final TextView tv_left = view.findViewById(R.id.tv_left);
        final TextView tv_right = view.findViewById(R.id.tv_right);
        final TextView tv_year1 = view.findViewById(R.id.tv_year1);
        final TextView tv_month1 = view.findViewById(R.id.tv_month1);
        final TextView tv_day1 = view.findViewById(R.id.tv_day1);
        final TextView tv_year2 = view.findViewById(R.id.tv_year2);
        final TextView tv_month2 = view.findViewById(R.id.tv_month2);
        final TextView tv_day2 = view.findViewById(R.id.tv_day2);
        ListView listView = view.findViewById(R.id.listView);
        final OrderTimeAdapter adapter = new OrderTimeAdapter(context);
        listView.setAdapter(adapter);
        // The initial list holds every getOtherTimeItem period, unfiltered, written as start, tab,
        // "~", tab, end.
        if (parkingItemBean.getOtherTimeItem() != null && parkingItemBean.getOtherTimeItem().size() > 0) {
            for (int i = 0; i < parkingItemBean.getOtherTimeItem().size(); i++) {
                OtherTimeItemBean item = parkingItemBean.getOtherTimeItem().get(i);
                adapter.data.add(item.getStart_time() + "\t~\t" + item.getEnd_time());
            }
        }
        adapter.notifyDataSetChanged();
        try {
            // Splits the date part on "-" into the year, month and day views. Any failure, such as
            // an empty now, is swallowed, and views set before the failure keep their new text.
            String now1 = now.split(" ")[0];
            tv_year1.setText(now1.split("-")[0]);
            tv_month1.setText(now1.split("-")[1]);
            tv_day1.setText(now1.split("-")[2]);
            String end1 = end.split(" ")[0];
            tv_year2.setText(end1.split("-")[0]);
            tv_month2.setText(end1.split("-")[1]);
            tv_day2.setText(end1.split("-")[2]);
        } catch (Exception e) {
        }
        // Left tab: selects type 0, highlights itself with colorAccent and sets the right tab to
        // black on white. It then refills the unfiltered getOtherTimeItem list and restores the
        // date views to now and end, dropping any day picked before.
        tv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type = 0;
                tv_left.setBackgroundColor(context.getResources().getColor(R.color.colorAccent));
                tv_left.setTextColor(Color.parseColor("#ffffff"));
                tv_right.setBackgroundColor(Color.parseColor("#ffffff"));
                tv_right.setTextColor(Color.parseColor("#000000"));
                adapter.data.clear();
                if (parkingItemBean.getOtherTimeItem() != null && parkingItemBean.getOtherTimeItem().size() > 0) {
                    for (int i = 0; i < parkingItemBean.getOtherTimeItem().size(); i++) {
                        OtherTimeItemBean item = parkingItemBean.getOtherTimeItem().get(i);
                        adapter.data.add(item.getStart_time() + "\t~\t" + item.getEnd_time());
                    }
                }
                adapter.notifyDataSetChanged();
                try {
                    String now1 = now.split(" ")[0];
                    tv_year1.setText(now1.split("-")[0]);
                    tv_month1.setText(now1.split("-")[1]);
                    tv_day1.setText(now1.split("-")[2]);
                    String end1 = end.split(" ")[0];
                    tv_year2.setText(end1.split("-")[0]);
                    tv_month2.setText(end1.split("-")[1]);
                    tv_day2.setText(end1.split("-")[2]);
                } catch (Exception e) {
                }
            }
        });
        // Right tab: mirrors the left tab with type 1 and the getMyTimeItem list.
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type = 1;
                tv_right.setBackgroundColor(context.getResources().getColor(R.color.colorAccent));
                tv_right.setTextColor(Color.parseColor("#ffffff"));
                tv_left.setBackgroundColor(Color.parseColor("#ffffff"));
                tv_left.setTextColor(Color.parseColor("#000000"));
                adapter.data.clear();
                if (parkingItemBean.getMyTimeItem() != null && parkingItemBean.getMyTimeItem().size() > 0) {
                    for (int i = 0; i < parkingItemBean.getMyTimeItem().size(); i++) {
                        OtherTimeItemBean item = parkingItemBean.getMyTimeItem().get(i);
                        adapter.data.add(item.getStart_time() + "\t~\t" + item.getEnd_time());
                    }
                }
                adapter.notifyDataSetChanged();
                try {
                    String now1 = now.split(" ")[0];
                    tv_year1.setText(now1.split("-")[0]);
                    tv_month1.setText(now1.split("-")[1]);
                    tv_day1.setText(now1.split("-")[2]);
                    String end1 = end.split(" ")[0];
                    tv_year2.setText(end1.split("-")[0]);
                    tv_month2.setText(end1.split("-")[1]);
                    tv_day2.setText(end1.split("-")[2]);
                } catch (Exception e) {
                }
            }
        });
        // Start-day picker, limited to the range from now to end, with year, month and day wheels
        // only.
        view.findViewById(R.id.ll_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TimeSelector timeSelector = new TimeSelector(context, new TimeSelector.ResultHandler() {
                    @Override
                    public void handle(String time) {
                        try {
                            // The date part of the picked value replaces the start-date views. The
                            // end date is read back from its own views below.
                            String time1 = time.split(" ")[0];
                            tv_year1.setText(time1.split("-")[0]);
                            tv_month1.setText(time1.split("-")[1]);
                            tv_day1.setText(time1.split("-")[2]);
                            adapter.data.clear();
                            // A day-only pattern, so parsing the picker value drops its time. Both
                            // sides of the comparison become midnight in the device's default time
                            // zone.
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
                            if (type == 0) {
                                if (parkingItemBean.getOtherTimeItem() != null && parkingItemBean.getOtherTimeItem().size() > 0) {
                                    for (int i = 0; i < parkingItemBean.getOtherTimeItem().size(); i++) {
                                        OtherTimeItemBean item = parkingItemBean.getOtherTimeItem().get(i);
                                        String eS = tv_year2.getText().toString() + "-" + tv_month2.getText().toString() + "-" + tv_day2.getText().toString();
                                        LogUtil.d("lamp", "起始 = " + item.getStart_time_stamp() + ",选的起始 = " + sdf.parse(time).getTime() + ",结束 = " + item.getEnd_time_stamp() + ",选的结束 = " + sdf.parse(eS).getTime());
                                        // Keeps a period only if it covers the whole picked range:
                                        // its start stamp must be at or before the picked start
                                        // day, and its end stamp at or after the picked end day.
                                        // Periods that only overlap the range are left out.
                                        if (item.getStart_time_stamp() <= sdf.parse(time).getTime() && sdf.parse(eS).getTime() <= item.getEnd_time_stamp()) {
                                            adapter.data.add(item.getStart_time() + "\t~\t" + item.getEnd_time());
                                        }
                                    }
                                }
                            } else {
                                // Applies the same covering filter to the getMyTimeItem list on
                                // the second tab.
                                if (parkingItemBean.getMyTimeItem() != null && parkingItemBean.getMyTimeItem().size() > 0) {
                                    for (int i = 0; i < parkingItemBean.getMyTimeItem().size(); i++) {
                                        OtherTimeItemBean item = parkingItemBean.getMyTimeItem().get(i);
                                        String eS = tv_year2.getText().toString() + "-" + tv_month2.getText().toString() + "-" + tv_day2.getText().toString();
                                        LogUtil.d("lamp", "起始 = " + item.getStart_time_stamp() + ",选的起始 = " + sdf.parse(time).getTime() + ",结束 = " + item.getEnd_time_stamp() + ",选的结束 = " + sdf.parse(eS).getTime());
                                        if (item.getStart_time_stamp() <= sdf.parse(time).getTime() && sdf.parse(eS).getTime() <= item.getEnd_time_stamp()) {
                                            adapter.data.add(item.getStart_time() + "\t~\t" + item.getEnd_time());
                                        }
                                    }
                                }
                            }
                            adapter.notifyDataSetChanged();
                        } catch (Exception e) {

                        }
                    }
                }, now, end);
                timeSelector.setIsLoop(false);
                timeSelector.setMode(TimeSelector.MODE.YMD);
                timeSelector.show();
            }
        });

        // End-day picker: same range, wheels and filter as the start picker, with the roles
        // swapped. The start date is read from its views.
        view.findViewById(R.id.ll_end).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TimeSelector timeSelector = new TimeSelector(context, new TimeSelector.ResultHandler() {
                    @Override
                    public void handle(String time) {
                        try {
                            String time1 = time.split(" ")[0];
                            tv_year2.setText(time1.split("-")[0]);
                            tv_month2.setText(time1.split("-")[1]);
                            tv_day2.setText(time1.split("-")[2]);
                            adapter.data.clear();
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
                            if (type == 0) {
                                if (parkingItemBean.getOtherTimeItem() != null && parkingItemBean.getOtherTimeItem().size() > 0) {
                                    for (int i = 0; i < parkingItemBean.getOtherTimeItem().size(); i++) {
                                        OtherTimeItemBean item = parkingItemBean.getOtherTimeItem().get(i);
                                        // Rebuilt from the start-date views for each item. It
                                        // holds whatever those views show, including values
                                        // restored by a tab switch.
                                        String sS = tv_year1.getText().toString() + "-" + tv_month1.getText().toString() + "-" + tv_day1.getText().toString();
                                        LogUtil.d("lamp", "sS---" + sS);
                                        LogUtil.d("lamp", "起始 = " + item.getStart_time_stamp() + ",选的起始 = " + sdf.parse(sS).getTime() + ",结束 = " + item.getEnd_time_stamp() + ",选的结束 = " + sdf.parse(time).getTime());
                                        // The same covering test as in the start picker, with the
                                        // operands in reverse order. Entries added here use "~"
                                        // with no tabs around it.
                                        if (sdf.parse(sS).getTime() >= item.getStart_time_stamp() && sdf.parse(time).getTime() <= item.getEnd_time_stamp()) {
                                            adapter.data.add(item.getStart_time() + "" +
                                                    "~" + item.getEnd_time());
                                        }
                                    }
                                }
                            } else {
                                // Second-tab version of the filter above, run over getMyTimeItem.
                                if (parkingItemBean.getMyTimeItem() != null && parkingItemBean.getMyTimeItem().size() > 0) {
                                    for (int i = 0; i < parkingItemBean.getMyTimeItem().size(); i++) {
                                        OtherTimeItemBean item = parkingItemBean.getMyTimeItem().get(i);
                                        String sS = tv_year1.getText().toString() + "-" + tv_month1.getText().toString() + "-" + tv_day1.getText().toString();
                                        LogUtil.d("lamp", "起始 = " + item.getStart_time_stamp() + ",选的起始 = " + sdf.parse(sS).getTime() + ",结束 = " + item.getEnd_time_stamp() + ",选的结束 = " + sdf.parse(time).getTime());
                                        if (sdf.parse(sS).getTime() >= item.getStart_time_stamp() && sdf.parse(time).getTime() <= item.getEnd_time_stamp()) {
                                            adapter.data.add(item.getStart_time() + "" +
                                                    "~" + item.getEnd_time());
                                        }
                                    }
                                }
                            }
                            adapter.notifyDataSetChanged();
                        } catch (Exception e) {
                        }
                    }
                }, now, end);
                timeSelector.setIsLoop(false);
                timeSelector.setMode(TimeSelector.MODE.YMD);
                timeSelector.show();
            }
        });
    }
}
