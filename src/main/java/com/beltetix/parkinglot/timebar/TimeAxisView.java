/*
 * Draws a date axis for one ParkingLotBean: a horizontal track between two end circles, colored
 * day spans for each of its time intervals, two-digit years inside the circles, start and end
 * labels below the track and month labels above it. refresh stores the bean and invalidates the
 * view, and onDraw draws nothing while the bean is null. Every x position comes from a whole-day
 * offset from the bean's start date times a per-day width, measured from 2 * circleR, so the inner
 * track runs from 2 * circleR to width - 2 * circleR. Touch-down and move events call the
 * registered listener.
 */
package com.beltetix.parkinglot.timebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.beltetix.parkinglot.utils.AppInfoUtil;
import com.beltetix.parkinglot.utils.MyApplication;

import java.math.BigInteger;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TimeAxisView extends View {
    /**
     * Paints built in the two-argument constructor. onDraw uses grayPaint for the base track, and
     * bluePaint for the track outline and the end circle rings, setting bluePaint's style and
     * stroke width again before each use because the field keeps them between frames.
     */
    private Paint grayPaint;
    private Paint bluePaint;
    private Paint yellowPaint;
    private Paint redPaint;
    /**
     * Set by setOnClickListener and called from onTouchEvent; it may be null, and every call site
     * checks for that.
     */
    private OnClickListener onClickListener;

    /**
     * This overloads View.setOnClickListener with this class's own interface, so it does not
     * replace or touch the View's standard click listener.
     */
    public void setOnClickListener(OnClickListener listener) {
        this.onClickListener = listener;
    }

    /**
     * The only data source for onDraw, replaced by refresh; while it is null the view draws
     * nothing.
     */
    private ParkingLotBean parkingLotBean;

    /**
     * Called with no event data on each down and each move event that reaches this view, so one
     * gesture can call it more than once.
     */
    public interface OnClickListener {
        void onClick();
    }

    public TimeAxisView(Context context) {
        super(context);
    }

    /**
     * Layout inflation uses this two-argument form; it is the constructor that creates the four
     * fixed-color paints.
     */
    public TimeAxisView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        bluePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bluePaint.setColor(Color.parseColor("#6CBCE6"));

        grayPaint = new Paint();
        grayPaint.setColor(Color.parseColor("#E5E5E5"));

        yellowPaint = new Paint();
        yellowPaint.setColor(Color.parseColor("#F7BD31"));

        redPaint = new Paint();
        redPaint.setColor(Color.parseColor("#F27C7F"));
    }

    public TimeAxisView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Any exception ends drawing for this frame, and whatever was drawn before it stays; its
        // stack trace is printed.
        try {
            if (null != parkingLotBean) {
                // The end circles have the view's full height as diameter, so the left circle is
                // centred at (circleR, circleR) and the right one at (width - circleR, circleR);
                // the track spans y from 0.75 to 1.25 circleR. For a view 80 high, circleR is 40
                // and the track runs from y 30 to 50.
                float circleR = (float) (getHeight() * 0.5);
                Log.d("lamp", "circleR = " + circleR + ",getWidth() = " + getWidth());

                // The base track and its two outline edges span from one circle centre to the
                // other, so their ends are hidden under the end circles drawn later.
                canvas.drawRect(circleR, (float) (circleR * 0.75), getWidth() - circleR, (float) (circleR * 1.25), grayPaint);

                bluePaint.setStyle(Paint.Style.STROKE);
                bluePaint.setStrokeWidth(4);
                canvas.drawLine(circleR, (float) (circleR * 0.75), getWidth() - circleR, (float) (circleR * 0.75), bluePaint);
                canvas.drawLine(circleR, (float) (circleR * 1.25), getWidth() - circleR, (float) (circleR * 1.25), bluePaint);

                bluePaint.setAntiAlias(true);
                bluePaint.setStrokeWidth(10);

                // parse reads a leading prefix of the string, so a start such as "2020-01-05
                // 10:30:00" becomes midnight of that date in the default time zone, and both axis
                // ends fall on whole dates.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                int day = 0;
                Date sDate = null;
                Date eDate = null;
                try {
                    sDate = sdf.parse(parkingLotBean.getStartTime());
                    eDate = sdf.parse(parkingLotBean.getEndTime());

                    // This uses floating division with ceil, so a partial day counts as a whole
                    // one, and a bar within one calendar day spans one day.
                    day = Math.max(1, (int) Math.ceil(
                            (eDate.getTime() - sDate.getTime()) / 24.0 / 60.0 / 60.0 / 1000));
                    Log.d("lamp", "day = " + day);
                } catch (Exception ex) {
                    // Without both bar dates there is no axis to draw on.
                    ex.printStackTrace();
                    return;
                }
                // Two radii are reserved at each end, so the inner track runs from 2 * circleR to
                // width - 2 * circleR. For width 1000, circleR 40 and day 30: progressWidth is 840
                // and unitWidth is 28 pixels per day.
                float progressWidth = getWidth() - 4 * circleR;
                Log.d("lamp", "progressWidth = " + progressWidth);
                float unitWidth = progressWidth / day;
                Log.d("lamp", "unitWidth = " + unitWidth);
                // Shared by the gray no-data area and every interval; a state outside 0 to 3
                // leaves its color as the last one set, or Paint's default opaque black if none
                // was set.
                Paint timePaint = new Paint();
                if (null != parkingLotBean.getTimes()) {
                    //按照开始时间，对times进行排序
                    long[] startT = new long[parkingLotBean.getTimes().length];
                    Date nowDate = new Date();
                    for (int i = 0; i < parkingLotBean.getTimes().length; i++) {
                        try {
                            startT[i] = sdf.parse(parkingLotBean.getTimes()[i].getStartTime()).getTime();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    long temp;
                    for (int i = 0; i < startT.length - 1; i++) {
                        for (int j = 0; j < startT.length - 1 - i; j++) {
                            if (startT[j] > startT[j + 1]) {
                                temp = startT[j];
                                startT[j] = startT[j + 1];
                                startT[j + 1] = temp;
                            }
                        }
                    }


                    // When intervals are present, this blue fill covers the gray base track from
                    // one circle centre to the other, and the no-data area and interval spans are
                    // painted on top of it.
                    Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                    barPaint.setColor(Color.parseColor("#6CBCE6"));

                    canvas.drawRect(circleR, (float) (circleR * 0.75),
                            getWidth() - circleR, (float) (circleR * 1.25), barPaint);

                    //绘制无数据区
                    try {
                        // Grays out the days before the first recorded data, but only once the
                        // current time is past the bar's start date. Day offsets here use long
                        // division, which truncates to whole days: a start of Jan 1 and a current
                        // time of Jan 11 at noon give 10.
                        if (parkingLotBean.getTimes().length > 0) {//如果有数据
                            if (nowDate.getTime() > sdf.parse(parkingLotBean.getStartTime()).getTime()) {//如果现在的时间在开始日期之后
                                int firstDay = 0;
                                // Gray runs up to the earliest interval start if that start is
                                // already past, otherwise up to now. For a bar starting Jan 1,
                                // with the earliest interval on Jan 5 and now Jan 11, firstDay is
                                // 4, so gray covers x from 2 * circleR to 2 * circleR + 4 *
                                // unitWidth.
                                if (startT[0] < nowDate.getTime()) {//如果第一个数据都比现在的时间早，直接从第一个数据修改背景颜色
                                    firstDay = (int) Math.ceil(
                                            (startT[0] - sDate.getTime()) / 24 / 60 / 60 / 1000);
                                } else {//先修改背景颜色
                                    firstDay = (int) Math.ceil(
                                            (nowDate.getTime() - sDate.getTime()) / 24 / 60 / 60 / 1000);
                                }
                                // Zero or negative offsets draw nothing, which includes a current
                                // time or earliest start on the bar's first day.
                                if (firstDay > 0) {
                                    timePaint.setColor(Color.parseColor("#E5E5E5"));
                                    canvas.drawRect(2 * circleR,
                                            (float) (circleR * 0.75),
                                            firstDay * unitWidth + 2 * circleR,
                                            (float) (circleR * 1.25),
                                            timePaint);
                                }
                            }
                        } else {//如果没有数据
                            // With an empty interval array, gray covers everything from the start
                            // date up to today.
                            if (nowDate.getTime() > sdf.parse(parkingLotBean.getStartTime()).getTime()) {//且如果现在的时间在开始日期之后
                                int firstDay = (int) Math.ceil(
                                        (nowDate.getTime() - sDate.getTime()) / 24 / 60 / 60 / 1000);
                                if (firstDay > 0) {
                                    timePaint.setColor(Color.parseColor("#E5E5E5"));
                                    canvas.drawRect(2 * circleR,
                                            (float) (circleR * 0.75),
                                            firstDay * unitWidth + 2 * circleR,
                                            (float) (circleR * 1.25),
                                            timePaint);
                                }

                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }


                    //绘制对应时间内的时间图
                    for (int i = 0; i < parkingLotBean.getTimes().length; i++) {
                        TimeInterval timeInterval = parkingLotBean.getTimes()[i];
                        int sDay = 0;
                        int eDay = 0;
                        // The two offsets are assigned only after both dates parse; if either
                        // parse fails, both stay 0 and the rectangle below has zero width at the
                        // track's left end.
                        try {
                            Date startTime = sdf.parse(timeInterval.getStartTime());
                            Date endTime = sdf.parse(timeInterval.getEndTime());
                            sDay = (int) Math.ceil((startTime.getTime() - sDate.getTime()) / 24 / 60 / 60 / 1000);
                            eDay = (int) Math.ceil((endTime.getTime() - sDate.getTime()) / 24 / 60 / 60 / 1000);
                            Log.d("lamp", "sDay = " + sDay + ",eDay = " + eDay);
                        } catch (Exception e) {

                        }

                        // These four colors have the same values as the bluePaint, yellowPaint,
                        // redPaint and grayPaint fields, picked per interval state.
                        switch (timeInterval.getState()) {
                            case 0:
                                timePaint.setColor(Color.parseColor("#6CBCE6"));
                                break;
                            case 1:
                                timePaint.setColor(Color.parseColor("#F7BD31"));
                                break;
                            case 2:
                                timePaint.setColor(Color.parseColor("#F27C7F"));
                                break;
                            case 3:
                                timePaint.setColor(Color.parseColor("#E5E5E5"));
                                break;
                            default:
                                break;
                        }

                        // Only the start is clamped to the bar's first day and only the end to its
                        // last, so an interval that begins before the bar's start is cut at the
                        // left edge. With day 30, an interval from 7 days before the start to day
                        // 9 is drawn from offset 0 to 9.
                        if (sDay < 0) {
                            sDay = 0;
                        }
                        if (eDay > day) {
                            eDay = day;
                        }

                        // With circleR 40, unitWidth 28, sDay 0 and eDay 9, the span covers x from
                        // 80 to 332.
                        canvas.drawRect(sDay * unitWidth + 2 * circleR,
                                (float) (circleR * 0.75),
                                eDay * unitWidth + 2 * circleR,
                                (float) (circleR * 1.25),
                                timePaint);
                        Log.d("lamp", "end = " + (eDay * unitWidth + 2 * circleR));

                    }


                }


                bluePaint.setStrokeWidth(10);
                // The radius is circleR - 5 because the 10-pixel stroke is centred on the path, so
                // the ring's outer edge lands exactly at circleR and touches the view's top and
                // bottom.
                canvas.drawCircle(circleR, circleR, circleR - 5, bluePaint);
                canvas.drawCircle(getWidth() - circleR, circleR, circleR - 5, bluePaint);


                // The white fill uses the same radius as the rings, so it covers their inner 5
                // pixels and the track ends, leaving a 5-pixel blue ring around a white disc.
                Paint paint = new Paint();
                paint.setAntiAlias(true);
                paint.setColor(Color.parseColor("#ffffff"));
                canvas.drawCircle(circleR, circleR, circleR - 5, paint);
                canvas.drawCircle(getWidth() - circleR, circleR, circleR - 5, paint);


                // Text sizes are scaled by the smaller of screen width / 750 and screen height /
                // 1334. On a 1080 by 1920 screen that gives about 1.44 and 1.439, so RATIO is
                // about 1.439 and the year text size is round(30 * 1.439) = 43.
                float sX = AppInfoUtil.getScreenWidth(MyApplication.context) / 750f;
                float sY = AppInfoUtil.getScreenHeight(MyApplication.context) / 1334f;
                float RATIO = Math.min(sX, sY);

                paint = new Paint();
                paint.setColor(Color.parseColor("#6CBCE6"));
                paint.setTextSize(Math.round(30 * RATIO));
                paint.setAntiAlias(true);
                // Half-width of the horizontal chord at half a radius from the circle's centre,
                // about 0.866 * circleR. For circleR 40 it is (int) sqrt(1600 - 400) = 34, giving
                // a text box from x 6 to 74 and y 20 to 60.
                int circleCenterXOffset = (int) Math.sqrt(Math.pow(circleR, 2) - Math.pow(circleR * 0.5, 2));
                Paint.FontMetricsInt fontMetrics = paint.getFontMetricsInt();
                Rect rect = new Rect((int) (circleR - circleCenterXOffset), (int) (circleR * 0.5), (int) (circleCenterXOffset + circleR), (int) (circleR * 1.5));
                // Puts the midpoint of the font's top..bottom extent at the box's vertical centre.
                // For a box from 20 to 60 with metrics top -45 and bottom 12, the baseline is (80
                // - 12 + 45) / 2 = 56.
                int baseline = (rect.bottom + rect.top - fontMetrics.bottom - fontMetrics.top) / 2;
                try {
                    SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy");
                    // Only the last two digits of the year are drawn, starting 5 pixels right of
                    // the chord's left end; 2020 is shown as "20". The right circle repeats this
                    // with its own centre.
                    String startDateStr = yearFormat.format(sDate);
                    canvas.drawText(startDateStr.substring(2, 4), (int) (circleR - circleCenterXOffset + 5), baseline, paint);
                    String endDateStr = yearFormat.format(eDate);
                    canvas.drawText(endDateStr.substring(2, 4), (int) (getWidth() - circleR - circleCenterXOffset + 5), baseline, paint);


                    paint = new Paint();
                    paint.setColor(Color.parseColor("#6CBCE6"));
                    paint.setTextSize(Math.round(15 * RATIO));
                    paint.setAntiAlias(true);
                    // The smaller "年" mark is placed with its right edge 14 pixels left of 2 *
                    // circleR for the start year, and 14 pixels left of the view's right edge for
                    // the end year.
                    float yearMarkWidth = paint.measureText("年");
                    canvas.drawText("年", (int) (2 * circleR - yearMarkWidth - 14), baseline, paint);
                    canvas.drawText("年", (int) (getWidth() - yearMarkWidth - 14), baseline, paint);
                } catch (Exception ex) {

                }


                paint = new Paint();
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date startDate = null;
                Date endDate = null;
                try {
                    startDate = df.parse(parkingLotBean.getStartTime());
                    endDate = df.parse(parkingLotBean.getEndTime());
                } catch (Exception ex) {

                }

                paint.setColor(Color.parseColor("#aaaaaa"));
                paint.setTextSize(Math.round(22 * RATIO));
                paint.setAntiAlias(true);

                // A start of 2020-01-05 08:30:00 is shown as "01.05-08:30". The start label's left
                // edge sits 5 pixels left of the inner track start, and both labels use a baseline
                // 5 pixels above the view's bottom.
                SimpleDateFormat labelFormat = new SimpleDateFormat("MM.dd-HH:mm");
                String startDateString = labelFormat.format(startDate);
                canvas.drawText(startDateString, 2 * circleR - 5, getHeight() - 5, paint);

                // The end label is right-aligned to 5 pixels past the inner track end; its width
                // is measured on the date-only end value, which uses the same pattern and
                // character count as the drawn text.
                float dateWidth = paint.measureText(labelFormat.format(eDate));
                String endDateString = labelFormat.format(endDate);
                canvas.drawText(endDateString, getWidth() - 2 * circleR - dateWidth + 5, getHeight() - 5, paint);


                // getYear and getMonth are offset from 1900 and from 0, and only their differences
                // are used. From Nov 2019 to Feb 2020 this gives (120 - 119) * 12 + 1 - 10 + 1 =
                // 4.
                int monthCount = (endDate.getYear() - startDate.getYear()) * 12 + endDate.getMonth() - startDate.getMonth() + 1;//获取月份数


                List<String> months = new ArrayList<>();
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                SimpleDateFormat dateFormatMonth = new SimpleDateFormat("yyyy-MM");
                SimpleDateFormat dateFormatMonthFull = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                //定义一个以月份日期为key，value为天数
                HashMap<String, Integer> map = new HashMap<>();
                // Each day offset from 0 to dayCount - 1 becomes a "yyyy-MM" key, so the map ends
                // with one key per calendar month those days touch. put overwrites, so a value is
                // the last offset in its month, and only the keys are used below. If the start
                // time has no time part, the full-pattern parse throws on the first pass and the
                // map stays empty.
                try {
                    Date startDay = dateFormat.parse(parkingLotBean.getStartTime());
                    Date endDay = dateFormat.parse(parkingLotBean.getEndTime());
                    // Whole days between the two dates; offsets 0 to dayCount - 1 are visited, so
                    // the end date itself adds no key. A bar from Jan 15 to Feb 1 reaches Jan 31
                    // at most and yields only the January key.
                    int dayCount = (int) Math.ceil(
                            (endDay.getTime() - startDay.getTime())
                                    / 24 / 60 / 60 / 1000);
                    for (int i = 0; i < dayCount; i++) {
                        // BigInteger builds i * 86,400,000 milliseconds; for i = 31 that is
                        // 2,678,400,000, which longValue returns unchanged.
                        BigInteger bigInteger = new BigInteger(String.valueOf(i));

                        bigInteger = bigInteger.multiply(new BigInteger("24"))
                                .multiply(new BigInteger("60"))
                                .multiply(new BigInteger("60"))
                                .multiply(new BigInteger("1000"));
                        // Each offset is added to the full start timestamp, including its time of
                        // day, and the month key is taken from the result.
                        Date mDate = new Date(dateFormatMonthFull.parse(parkingLotBean.getStartTime()).
                                getTime() + bigInteger.longValue());
                        map.put(dateFormatMonth.format(mDate), i);
                    }
                } catch (Exception e) {
                }

                //将map转换为list来进行排序
                List<Map.Entry<String, Integer>> list = new ArrayList<Map.Entry<String, Integer>>(map.entrySet());
                //升序排序
                Collections.sort(list, new Comparator<Map.Entry<String, Integer>>() {
                    @Override
                    public int compare(Map.Entry<String, Integer> o1, Map.Entry<String, Integer> o2) {
                        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM");
                        Long date1 = null;
                        Long date2 = null;
                        try {
                            date1 = df.parse(o1.getKey()).getTime();
                            date2 = df.parse(o2.getKey()).getTime();
                        } catch (Exception e) {
                        }
                        return date1.compareTo(date2);
                    }
                });
                //链接成新的集合
                for (Map.Entry<String, Integer> mapping : list) {
                    months.add(mapping.getKey());
                    Log.d("lamp", "mapping.getKey() = " + mapping.getKey());
                }


                // With CENTER alignment, each x passed to drawText below is the label's centre; y
                // is 10 pixels above the track's top edge.
                Paint monthPaint = new Paint();
                monthPaint.setColor(Color.parseColor("#6CBCE6"));
                monthPaint.setTextAlign(Paint.Align.CENTER);
                monthPaint.setTextSize(Math.round(18 * RATIO));
                monthPaint.setAntiAlias(true);
                try {
                    //根据不同的长度区间去显示月份分隔字段
                    switch (months.size()) {
                        case 2:
                            break;
                        case 3:
                            break;
                        case 4: {
                            // The month number is the text after the dash, so "2019-12" gives 12.
                            int month0 = Integer.parseInt(months.get(0).split("-")[1]);
                            int month1 = Integer.parseInt(months.get(1).split("-")[1]);
                            int month2 = Integer.parseInt(months.get(2).split("-")[1]);
                            int month3 = Integer.parseInt(months.get(3).split("-")[1]);


                            Date firstOfMonth1 = dateFormat.parse(months.get(1) + "-01");
                            Date firstOfMonth2 = dateFormat.parse(months.get(2) + "-01");
                            Date firstOfMonth3 = dateFormat.parse(months.get(3) + "-01");
                            // Pixel offset from the inner track start to the first of a month. For
                            // a bar starting Nov 15 with unitWidth 8, Dec 1 is 16 days away, so
                            // offsetToMonth1 is 128.
                            float offsetToMonth1 = (int) Math.ceil(
                                    (firstOfMonth1.getTime() - sDate.getTime()) / 24 / 60 / 60 / 1000) * unitWidth;
                            float offsetToMonth2 = (int) Math.ceil(
                                    (firstOfMonth2.getTime() - sDate.getTime()) / 24 / 60 / 60 / 1000) * unitWidth;
                            float offsetToMonth3 = (int) Math.ceil(
                                    (firstOfMonth3.getTime() - sDate.getTime()) / 24 / 60 / 60 / 1000) * unitWidth;


                            int spanDays = (int) Math.ceil(
                                    (firstOfMonth1.getTime() - sDate.getTime()) / 24 / 60 / 60 / 1000);
                            // Centre of the group's span, one pixel narrower than the span itself.
                            // With 16 days at 8 pixels each, the November label is centred at 2 *
                            // circleR + 63.5.
                            float halfSpanWidth = (spanDays * unitWidth - 1) / 2;
                            canvas.drawText(month0 + "月", 2 * circleR + halfSpanWidth, (float) (circleR * 0.75 - 10), monthPaint);

                            spanDays = (int) Math.ceil(
                                    (firstOfMonth2.getTime() - firstOfMonth1.getTime()) / 24 / 60 / 60 / 1000);
                            halfSpanWidth = (spanDays * unitWidth - 1) / 2;
                            canvas.drawText(month1 + "月", 2 * circleR + offsetToMonth1 + halfSpanWidth, (float) (circleR * 0.75 - 10), monthPaint);
                            spanDays = (int) Math.ceil(
                                    (firstOfMonth3.getTime() - firstOfMonth2.getTime()) / 24 / 60 / 60 / 1000);
                            halfSpanWidth = (spanDays * unitWidth - 1) / 2;


                            canvas.drawText(month2 + "月", 2 * circleR + offsetToMonth2 + halfSpanWidth, (float) (circleR * 0.75 - 10), monthPaint);
                            spanDays = (int) Math.ceil(
                                    (eDate.getTime() - firstOfMonth3.getTime()) / 24 / 60 / 60 / 1000);
                            halfSpanWidth = (spanDays * unitWidth - 1) / 2;
                            canvas.drawText(month3 + "月", 2 * circleR + offsetToMonth3 + halfSpanWidth, (float) (circleR * 0.75 - 10), monthPaint);


                            break;
                        }
                        case 5: {

                            int month0 = Integer.parseInt(months.get(0).split("-")[1]);
                            int month1 = Integer.parseInt(months.get(1).split("-")[1]);
                            int month2 = Integer.parseInt(months.get(2).split("-")[1]);
                            int month3 = Integer.parseInt(months.get(3).split("-")[1]);
                            int month4 = Integer.parseInt(months.get(4).split("-")[1]);


                            Date firstOfMonth2 = dateFormat.parse(months.get(2) + "-01");
                            Date firstOfMonth4 = dateFormat.parse(months.get(4) + "-01");
                            float offsetToMonth2 = (int) Math.ceil(
                                    (firstOfMonth2.getTime() - sDate.getTime()) / 24 / 60 / 60 / 1000) * unitWidth;
                            float offsetToMonth4 = (int) Math.ceil(
                                    (firstOfMonth4.getTime() - sDate.getTime()) / 24 / 60 / 60 / 1000) * unitWidth;


                            int spanDays = (int) Math.ceil(
                                    (firstOfMonth2.getTime() - sDate.getTime()) / 24 / 60 / 60 / 1000);
                            float halfSpanWidth = (spanDays * unitWidth - 1) / 2;
                            // Five months: pairs 0-1 and 2-3, then the last month alone.
                            canvas.drawText(month0 + "~" + month1 + "月", 2 * circleR + halfSpanWidth, (float) (circleR * 0.75 - 10), monthPaint);

                            spanDays = (int) Math.ceil(
                                    (firstOfMonth4.getTime() - firstOfMonth2.getTime()) / 24 / 60 / 60 / 1000);
                            halfSpanWidth = (spanDays * unitWidth - 1) / 2;
                            canvas.drawText(month2 + "~" + month3 + "月", 2 * circleR + offsetToMonth2 + halfSpanWidth, (float) (circleR * 0.75 - 10), monthPaint);

                            spanDays = (int) Math.ceil(
                                    (eDate.getTime() - firstOfMonth4.getTime()) / 24 / 60 / 60 / 1000);
                            halfSpanWidth = (spanDays * unitWidth - 1) / 2;
                            canvas.drawText(month4 + "月", 2 * circleR + offsetToMonth4 + halfSpanWidth, (float) (circleR * 0.75 - 10), monthPaint);
                            break;
                        }
                        case 6: {

                            int month0 = Integer.parseInt(months.get(0).split("-")[1]);
                            int month1 = Integer.parseInt(months.get(1).split("-")[1]);
                            int month2 = Integer.parseInt(months.get(2).split("-")[1]);
                            int month3 = Integer.parseInt(months.get(3).split("-")[1]);
                            int month4 = Integer.parseInt(months.get(4).split("-")[1]);
                            int month5 = Integer.parseInt(months.get(5).split("-")[1]);

                            Date firstOfMonth2 = dateFormat.parse(months.get(2) + "-01");
                            Date firstOfMonth4 = dateFormat.parse(months.get(4) + "-01");
                            float offsetToMonth2 = (int) Math.ceil(
                                    (firstOfMonth2.getTime() - sDate.getTime()) / 24 / 60 / 60 / 1000) * unitWidth;
                            float offsetToMonth4 = (int) Math.ceil(
                                    (firstOfMonth4.getTime() - sDate.getTime()) / 24 / 60 / 60 / 1000) * unitWidth;


                            int spanDays = (int) Math.ceil(
                                    (firstOfMonth2.getTime() - sDate.getTime()) / 24 / 60 / 60 / 1000);
                            float halfSpanWidth = (spanDays * unitWidth - 1) / 2;
                            // Six months: three pairs, split at months 2 and 4.
                            canvas.drawText(month0 + "~" + month1 + "月", 2 * circleR + halfSpanWidth, (float) (circleR * 0.75 - 10), monthPaint);

                            spanDays = (int) Math.ceil(
                                    (firstOfMonth4.getTime() - firstOfMonth2.getTime()) / 24 / 60 / 60 / 1000);
                            halfSpanWidth = (spanDays * unitWidth - 1) / 2;
                            canvas.drawText(month2 + "~" + month3 + "月", 2 * circleR + offsetToMonth2 + halfSpanWidth, (float) (circleR * 0.75 - 10), monthPaint);
                            spanDays = (int) Math.ceil(
                                    (eDate.getTime() - firstOfMonth4.getTime()) / 24 / 60 / 60 / 1000);
                            halfSpanWidth = (spanDays * unitWidth - 1) / 2;
                            canvas.drawText(month4 + "~" + month5 + "月", 2 * circleR + offsetToMonth4 + halfSpanWidth, (float) (circleR * 0.75 - 10), monthPaint);
                            break;
                        }
                        case 7: {
                            int month0 = Integer.parseInt(months.get(0).split("-")[1]);
                            int month1 = Integer.parseInt(months.get(1).split("-")[1]);
                            int month2 = Integer.parseInt(months.get(2).split("-")[1]);
                            int month3 = Integer.parseInt(months.get(3).split("-")[1]);
                            int month4 = Integer.parseInt(months.get(4).split("-")[1]);
                            int month5 = Integer.parseInt(months.get(5).split("-")[1]);
                            int lastMonth = Integer.parseInt(months.get(months.size() - 1).split("-")[1]);


                            Date firstOfMonth2 = dateFormat.parse(months.get(2) + "-01");
                            Date firstOfMonth4 = dateFormat.parse(months.get(4) + "-01");
                            Date firstOfMonth6 = dateFormat.parse(months.get(6) + "-01");
                            float offsetToMonth2 = (int) Math.ceil(
                                    (firstOfMonth2.getTime() - sDate.getTime()) / 24 / 60 / 60 / 1000) * unitWidth;
                            float offsetToMonth4 = (int) Math.ceil(
                                    (firstOfMonth4.getTime() - sDate.getTime()) / 24 / 60 / 60 / 1000) * unitWidth;
                            float offsetToMonth6 = (int) Math.ceil(
                                    (firstOfMonth6.getTime() - sDate.getTime()) / 24 / 60 / 60 / 1000) * unitWidth;


                            int spanDays = (int) Math.ceil(
                                    (firstOfMonth2.getTime() - sDate.getTime()) / 24 / 60 / 60 / 1000);
                            float halfSpanWidth = (spanDays * unitWidth - 1) / 2;
                            // Seven months: three pairs, then the seventh month alone, spanning
                            // from its first day to the end date.
                            canvas.drawText(month0 + "~" + month1 + "月", 2 * circleR + halfSpanWidth, (float) (circleR * 0.75 - 10), monthPaint);

                            spanDays = (int) Math.ceil(
                                    (firstOfMonth4.getTime() - firstOfMonth2.getTime()) / 24 / 60 / 60 / 1000);
                            halfSpanWidth = (spanDays * unitWidth - 1) / 2;
                            canvas.drawText(month2 + "~" + month3 + "月", 2 * circleR + offsetToMonth2 + halfSpanWidth, (float) (circleR * 0.75 - 10), monthPaint);

                            spanDays = (int) Math.ceil(
                                    (firstOfMonth6.getTime() - firstOfMonth4.getTime()) / 24 / 60 / 60 / 1000);
                            halfSpanWidth = (spanDays * unitWidth - 1) / 2;

                            canvas.drawText(month4 + "~" + month5 + "月", 2 * circleR + offsetToMonth4 + halfSpanWidth, (float) (circleR * 0.75 - 10), monthPaint);

                            spanDays = (int) Math.ceil(
                                    (eDate.getTime() - firstOfMonth6.getTime()) / 24 / 60 / 60 / 1000);
                            halfSpanWidth = (spanDays * unitWidth - 1) / 2;


                            canvas.drawText(lastMonth + "月", 2 * circleR + offsetToMonth6 + halfSpanWidth, (float) (circleR * 0.75 - 10), monthPaint);

                            break;
                        }

                        case 8: {
                            int month0 = Integer.parseInt(months.get(0).split("-")[1]);
                            int month1 = Integer.parseInt(months.get(1).split("-")[1]);
                            int month2 = Integer.parseInt(months.get(2).split("-")[1]);
                            int month3 = Integer.parseInt(months.get(3).split("-")[1]);
                            int month4 = Integer.parseInt(months.get(4).split("-")[1]);
                            int month5 = Integer.parseInt(months.get(5).split("-")[1]);
                            int month6 = Integer.parseInt(months.get(6).split("-")[1]);
                            int lastMonth = Integer.parseInt(months.get(months.size() - 1).split("-")[1]);


                            Date firstOfMonth2 = dateFormat.parse(months.get(2) + "-01");
                            Date firstOfMonth4 = dateFormat.parse(months.get(4) + "-01");
                            Date firstOfMonth6 = dateFormat.parse(months.get(6) + "-01");
                            float offsetToMonth2 = (int) Math.ceil(
                                    (firstOfMonth2.getTime() - sDate.getTime()) / 24 / 60 / 60 / 1000) * unitWidth;
                            float offsetToMonth4 = (int) Math.ceil(
                                    (firstOfMonth4.getTime() - sDate.getTime()) / 24 / 60 / 60 / 1000) * unitWidth;
                            float offsetToMonth6 = (int) Math.ceil(
                                    (firstOfMonth6.getTime() - sDate.getTime()) / 24 / 60 / 60 / 1000) * unitWidth;


                            int spanDays = (int) Math.ceil(
                                    (firstOfMonth2.getTime() - sDate.getTime()) / 24 / 60 / 60 / 1000);
                            float halfSpanWidth = (spanDays * unitWidth - 1) / 2;
                            canvas.drawText(month0 + "~" + month1 + "月", 2 * circleR + halfSpanWidth, (float) (circleR * 0.75 - 10), monthPaint);

                            spanDays = (int) Math.ceil(
                                    (firstOfMonth4.getTime() - firstOfMonth2.getTime()) / 24 / 60 / 60 / 1000);
                            halfSpanWidth = (spanDays * unitWidth - 1) / 2;
                            canvas.drawText(month2 + "~" + month3 + "月", 2 * circleR + offsetToMonth2 + halfSpanWidth, (float) (circleR * 0.75 - 10), monthPaint);

                            spanDays = (int) Math.ceil(
                                    (firstOfMonth6.getTime() - firstOfMonth4.getTime()) / 24 / 60 / 60 / 1000);
                            halfSpanWidth = (spanDays * unitWidth - 1) / 2;
                            canvas.drawText(month4 + "~" + month5 + "月", 2 * circleR + offsetToMonth4 + halfSpanWidth, (float) (circleR * 0.75 - 10), monthPaint);

                            spanDays = (int) Math.ceil(
                                    (eDate.getTime() - firstOfMonth6.getTime()) / 24 / 60 / 60 / 1000);
                            halfSpanWidth = (spanDays * unitWidth - 1) / 2;
                            // Eight months: the fourth pair joins months 6 and 7 and spans from
                            // the first of month 6 to the end date.
                            canvas.drawText(month6 + "~" + lastMonth + "月", 2 * circleR + offsetToMonth6 + halfSpanWidth, (float) (circleR * 0.75 - 10), monthPaint);
                            break;
                        }

                        case 9: {

                            int month0 = Integer.parseInt(months.get(0).split("-")[1]);
                            int month2 = Integer.parseInt(months.get(2).split("-")[1]);
                            int month3 = Integer.parseInt(months.get(3).split("-")[1]);
                            int month5 = Integer.parseInt(months.get(5).split("-")[1]);
                            int month6 = Integer.parseInt(months.get(6).split("-")[1]);
                            int month8 = Integer.parseInt(months.get(8).split("-")[1]);

                            Date firstOfMonth3 = dateFormat.parse(months.get(3) + "-01");
                            Date firstOfMonth6 = dateFormat.parse(months.get(6) + "-01");
                            float offsetToMonth3 = (int) Math.ceil(
                                    (firstOfMonth3.getTime() - sDate.getTime()) / 24 / 60 / 60 / 1000) * unitWidth;
                            float offsetToMonth6 = (int) Math.ceil(
                                    (firstOfMonth6.getTime() - sDate.getTime()) / 24 / 60 / 60 / 1000) * unitWidth;

                            int spanDays = (int) Math.ceil(
                                    (firstOfMonth3.getTime() - sDate.getTime()) / 24 / 60 / 60 / 1000);
                            float halfSpanWidth = (spanDays * unitWidth - 1) / 2;
                            // Nine months: three groups of three, split at months 3 and 6.
                            canvas.drawText(month0 + "~" + month2 + "月", 2 * circleR + halfSpanWidth,
                                    (float) (circleR * 0.75 - 10), monthPaint);

                            spanDays = (int) Math.ceil(
                                    (firstOfMonth6.getTime() - firstOfMonth3.getTime()) / 24 / 60 / 60 / 1000);
                            halfSpanWidth = (spanDays * unitWidth - 1) / 2;
                            canvas.drawText(month3 + "~" + month5 + "月", 2 * circleR + offsetToMonth3 + halfSpanWidth,
                                    (float) (circleR * 0.75 - 10), monthPaint);
                            spanDays = (int) Math.ceil(
                                    (eDate.getTime() - firstOfMonth6.getTime()) / 24 / 60 / 60 / 1000);
                            halfSpanWidth = (spanDays * unitWidth - 1) / 2;
                            canvas.drawText(month6 + "~" + month8 + "月", 2 * circleR + offsetToMonth6 + halfSpanWidth,
                                    (float) (circleR * 0.75 - 10), monthPaint);

                            break;
                        }
                        case 10: {

                            int month0 = Integer.parseInt(months.get(0).split("-")[1]);
                            int month2 = Integer.parseInt(months.get(2).split("-")[1]);
                            int month3 = Integer.parseInt(months.get(3).split("-")[1]);
                            int month5 = Integer.parseInt(months.get(5).split("-")[1]);
                            int month6 = Integer.parseInt(months.get(6).split("-")[1]);
                            int month8 = Integer.parseInt(months.get(8).split("-")[1]);
                            int lastMonth = Integer.parseInt(months.get(months.size() - 1).split("-")[1]);

                            Date firstOfMonth3 = dateFormat.parse(months.get(3) + "-01");
                            Date firstOfMonth6 = dateFormat.parse(months.get(6) + "-01");
                            Date firstOfMonth9 = dateFormat.parse(months.get(9) + "-01");
                            float offsetToMonth3 = (int) Math.ceil(
                                    (firstOfMonth3.getTime() - sDate.getTime()) / 24 / 60 / 60 / 1000) * unitWidth;
                            float offsetToMonth6 = (int) Math.ceil(
                                    (firstOfMonth6.getTime() - sDate.getTime()) / 24 / 60 / 60 / 1000) * unitWidth;
                            float offsetToMonth9 = (int) Math.ceil(
                                    (firstOfMonth9.getTime() - sDate.getTime()) / 24 / 60 / 60 / 1000) * unitWidth;

                            int spanDays = (int) Math.ceil(
                                    (firstOfMonth3.getTime() - sDate.getTime()) / 24 / 60 / 60 / 1000);
                            float halfSpanWidth = (spanDays * unitWidth - 1) / 2;
                            canvas.drawText(month0 + "~" + month2 + "月", 2 * circleR + halfSpanWidth,
                                    (float) (circleR * 0.75 - 10), monthPaint);
                            spanDays = (int) Math.ceil(
                                    (firstOfMonth6.getTime() - firstOfMonth3.getTime()) / 24 / 60 / 60 / 1000);
                            halfSpanWidth = (spanDays * unitWidth - 1) / 2;
                            canvas.drawText(month3 + "~" + month5 + "月", 2 * circleR + offsetToMonth3 + halfSpanWidth,
                                    (float) (circleR * 0.75 - 10), monthPaint);
                            spanDays = (int) Math.ceil(
                                    (firstOfMonth9.getTime() - firstOfMonth6.getTime()) / 24 / 60 / 60 / 1000);
                            halfSpanWidth = (spanDays * unitWidth - 1) / 2;
                            canvas.drawText(month6 + "~" + month8 + "月", 2 * circleR + offsetToMonth6 + halfSpanWidth,
                                    (float) (circleR * 0.75 - 10), monthPaint);
                            spanDays = (int) Math.ceil(
                                    (eDate.getTime() - firstOfMonth9.getTime()) / 24 / 60 / 60 / 1000);
                            halfSpanWidth = (spanDays * unitWidth - 1) / 2;
                            // Ten months: three groups of three, then the tenth month alone.
                            canvas.drawText(lastMonth + "月", 2 * circleR + offsetToMonth9 + halfSpanWidth,
                                    (float) (circleR * 0.75 - 10), monthPaint);
                            break;
                        }

                        case 11:
                        case 12:
                        // Eleven to thirteen months share one layout: three groups of three, and a
                        // final group from month 9 to the last month, which covers four months
                        // when there are thirteen.
                        case 13: {

                            int month0 = Integer.parseInt(months.get(0).split("-")[1]);
                            int month2 = Integer.parseInt(months.get(2).split("-")[1]);
                            int month3 = Integer.parseInt(months.get(3).split("-")[1]);
                            int month5 = Integer.parseInt(months.get(5).split("-")[1]);
                            int month6 = Integer.parseInt(months.get(6).split("-")[1]);
                            int month8 = Integer.parseInt(months.get(8).split("-")[1]);
                            int month9 = Integer.parseInt(months.get(9).split("-")[1]);
                            int lastMonth = Integer.parseInt(months.get(months.size() - 1).split("-")[1]);


                            Date firstOfMonth3 = dateFormat.parse(months.get(3) + "-01");
                            Date firstOfMonth6 = dateFormat.parse(months.get(6) + "-01");
                            Date firstOfMonth9 = dateFormat.parse(months.get(9) + "-01");
                            float offsetToMonth3 = (int) Math.ceil(
                                    (firstOfMonth3.getTime() - sDate.getTime()) / 24 / 60 / 60 / 1000) * unitWidth;
                            float offsetToMonth6 = (int) Math.ceil(
                                    (firstOfMonth6.getTime() - sDate.getTime()) / 24 / 60 / 60 / 1000) * unitWidth;
                            float offsetToMonth9 = (int) Math.ceil(
                                    (firstOfMonth9.getTime() - sDate.getTime()) / 24 / 60 / 60 / 1000) * unitWidth;

                            int spanDays = (int) Math.ceil(
                                    (firstOfMonth3.getTime() - sDate.getTime()) / 24 / 60 / 60 / 1000);
                            float halfSpanWidth = (spanDays * unitWidth - 1) / 2;
                            canvas.drawText(month0 + "~" + month2 + "月", 2 * circleR + halfSpanWidth, (float) (circleR * 0.75 - 10), monthPaint);
                            spanDays = (int) Math.ceil(
                                    (firstOfMonth6.getTime() - firstOfMonth3.getTime()) / 24 / 60 / 60 / 1000);
                            halfSpanWidth = (spanDays * unitWidth - 1) / 2;
                            canvas.drawText(month3 + "~" + month5 + "月", 2 * circleR + offsetToMonth3 + halfSpanWidth, (float) (circleR * 0.75 - 10), monthPaint);
                            spanDays = (int) Math.ceil(
                                    (firstOfMonth9.getTime() - firstOfMonth6.getTime()) / 24 / 60 / 60 / 1000);
                            halfSpanWidth = (spanDays * unitWidth - 1) / 2;
                            canvas.drawText(month6 + "~" + month8 + "月", 2 * circleR + offsetToMonth6 + halfSpanWidth, (float) (circleR * 0.75 - 10), monthPaint);
                            spanDays = (int) Math.ceil(
                                    (eDate.getTime() - firstOfMonth9.getTime()) / 24 / 60 / 60 / 1000);
                            halfSpanWidth = (spanDays * unitWidth - 1) / 2;
                            canvas.drawText(month9 + "~" + lastMonth + "月", 2 * circleR + offsetToMonth9 + halfSpanWidth, (float) (circleR * 0.75 - 10), monthPaint);


                            break;
                        }
                    }

                } catch (Exception e) {

                }


            }
        } catch (Exception e) {
            // Catches anything not caught further in, including a null date reaching format;
            // drawing stops for this frame, and what has already been drawn stays.
            e.printStackTrace();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Down and move both call the listener, so a drag calls it for every move event the view
        // receives. If super returns false for ACTION_DOWN, as View does when the view is not
        // clickable, the later events of that gesture are not delivered here, and the listener
        // runs once per touch.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                if (onClickListener != null) {
                    onClickListener.onClick();
                }
                break;
            case MotionEvent.ACTION_UP:
                // Up is consumed without calling super, so View's own click handling is not run
                // for it.
                return true;
        }

        return super.onTouchEvent(event);
    }

    /**
     * Must run on the UI thread because it calls invalidate; passing null clears the view on the
     * next draw, since onDraw skips everything without a bean.
     */
    public void refresh(ParkingLotBean parkingLotBean) {
        this.parkingLotBean = parkingLotBean;
        invalidate();
    }
}
