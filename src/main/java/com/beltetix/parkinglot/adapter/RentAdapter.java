/*
 * Binds rental orders to list rows, choosing each row's sections, texts and actions from the
 * order's status string: reservation, in progress, completed, or hidden. Reservation rows count
 * down to the start time. In-progress rows count down to the end time and refresh the current
 * charge every second. Each countdown is recorded against its row view in timers, so binding that
 * view again or calling cancelTimers() stops it. Buttons do no work themselves: they send a
 * Message carrying a code and the appointment id, plus a Bundle for some codes, to the Handler
 * given to the constructor.
 */
package com.beltetix.parkinglot.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beltetix.parkinglot.R;
import com.beltetix.parkinglot.bean.OrderAllBean;
import com.beltetix.parkinglot.utils.StringUtil;
import com.beltetix.parkinglot.utils.ViewHolder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RentAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Orders shown one row each, in list order. The owner fills this list directly, and getCount
     * and getView read it as it stands on each call.
     */
    public List<OrderAllBean.DataBean.ResultHmBean.RentItemBean> data = new ArrayList<>();
    /**
     * The countdown last started for an in-progress row (requestTimer) and for a reservation row
     * (requestTimer2). Each row view's own countdown is kept in timers.
     */
    private CountDownTimer requestTimer = null;
    private CountDownTimer requestTimer2;
    /**
     * The countdown each row view runs, so that binding the view again or cancelTimers() stops it.
     */
    private Map<View, CountDownTimer> timers = new HashMap<>();
    /**
     * Receives every button action: 99 report, 100 end use, 101 cancel reservation, 102 pay from
     * balance. In each case obj is the order's appointment id.
     */
    private Handler handler;




    /**
     * context is used for inflation, colours and dialogs; handler receives the Messages sent by
     * the row buttons.
     */
    public RentAdapter(Context context, Handler handler ) {

        mContext = context;
        this.handler = handler;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are positions, so an id names a place in the list, not an order.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A new row view is inflated only when the ListView has none to recycle; otherwise the
            // recycled view is rebound in place below.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_rent, null);
        }
        // A recycled row view stops the countdown of the order it showed before.
        CountDownTimer oldTimer = timers.remove(convertView);
        if (oldTimer != null) {
            oldTimer.cancel();
        }

        TextView park_id = ViewHolder.get(convertView, R.id.park_id);
        final TextView discount = ViewHolder.get(convertView, R.id.discount);
        TextView tv_status = ViewHolder.get(convertView, R.id.tv_status);//状态
        TextView chuzuren = ViewHolder.get(convertView, R.id.chuzuren);
        TextView phone = ViewHolder.get(convertView, R.id.phone);
        TextView tv_yu_start_time = ViewHolder.get(convertView, R.id.tv_yu_start_time);
        TextView tv_yu_end_time = ViewHolder.get(convertView, R.id.tv_yu_end_time);
        TextView starttime = ViewHolder.get(convertView, R.id.starttime);
        TextView endtime = ViewHolder.get(convertView, R.id.endtime);//预计结束时间
        TextView car_num = ViewHolder.get(convertView, R.id.car_num);

        final TextView remaining_time = ViewHolder.get(convertView, R.id.remaining_time);//剩余租用时间
        final TextView remaining_time2 = ViewHolder.get(convertView, R.id.remaining_time2);
        TextView tv_remain_time = ViewHolder.get(convertView, R.id.tv_remain_time);
        final TextView price = ViewHolder.get(convertView, R.id.price);//当前消费
        TextView address = ViewHolder.get(convertView, R.id.address);//车位地址
        TextView size = ViewHolder.get(convertView, R.id.size);//车位大小
        final TextView price2 = ViewHolder.get(convertView, R.id.price2);//付款金额
        TextView report = ViewHolder.get(convertView, R.id.report);//上报
        TextView over = ViewHolder.get(convertView, R.id.over);//结束，取消预约
        final View view_red = ViewHolder.get(convertView, R.id.view_red);
        View view_divider = ViewHolder.get(convertView, R.id.view_divider);
        final LinearLayout ll_remain_time2 = ViewHolder.get(convertView, R.id.ll_remain_time2);
        final LinearLayout ll_remain_time = ViewHolder.get(convertView, R.id.ll_remain_time);
        final LinearLayout ll_current_money = ViewHolder.get(convertView, R.id.ll_current_money);
        LinearLayout ll_address = ViewHolder.get(convertView, R.id.ll_address);
        LinearLayout ll_money = ViewHolder.get(convertView, R.id.ll_money);
        LinearLayout ll_red = ViewHolder.get(convertView, R.id.ll_red);
        LinearLayout ll_buttons = ViewHolder.get(convertView, R.id.ll_buttons);
        LinearLayout ll_phone = ViewHolder.get(convertView, R.id.ll_phone);
        LinearLayout ll_all = ViewHolder.get(convertView, R.id.ll_all);
        final OrderAllBean.DataBean.ResultHmBean.RentItemBean bean = data.get(position);
        // park_id is set for every status, including "4" and values that match no case.
        park_id.setText(bean.getParking_num());
        // Status is compared as a string. Cases "1" to "3" each set the visibility of every
        // section themselves, because a recycled view may have shown a different status before.
        // "4" hides the whole row. A value outside "1" to "4" matches no case, so the view keeps
        // what it was last bound with, apart from park_id.
        switch (bean.getStatus()) {
            case "1"://预约
                tv_status.setText("预约");
                tv_status.setTextColor(mContext.getResources().getColor(R.color.blue));
                ll_all.setVisibility(View.VISIBLE);
                //隐藏
                discount.setVisibility(View.GONE);
                tv_yu_start_time.setText("预计开始时间");
                ll_remain_time.setVisibility(View.GONE);
                ll_remain_time2.setVisibility(View.VISIBLE);
                ll_current_money.setVisibility(View.GONE);
                ll_money.setVisibility(View.GONE);
                view_red.setVisibility(View.GONE);
                view_divider.setVisibility(View.GONE);
                report.setVisibility(View.GONE);
                ll_red.setVisibility(View.VISIBLE);
                ll_buttons.setVisibility(View.VISIBLE);
                ll_address.setVisibility(View.VISIBLE);
                ll_phone.setVisibility(View.VISIBLE);
                tv_yu_end_time.setText("预计结束时间");
                over.setText("取消预约");
                over.setTextColor(mContext.getResources().getColor(R.color.blue));
                park_id.setText(bean.getParking_num());
                chuzuren.setText(bean.getLease_name());
                starttime.setText(bean.getStart_time());
                endtime.setText(bean.getEnd_time());
                phone.setText(bean.getLease_phone());
                car_num.setText(bean.getCar_no());
                address.setText(bean.getParkingBean().getAddress());
                String size_yuyue = bean.getParking_size();
                // parking_size must hold at least three comma-separated parts, read as length,
                // width and height. For example "5,2.5,2" shows as 长5宽2.5高2.
                String[] parkingSize_yuyue = size_yuyue.split(",");
                String size1_yuyue = "长" + parkingSize_yuyue[0] + "宽" + parkingSize_yuyue[1] + "高" + parkingSize_yuyue[2];
                size.setText(size1_yuyue);

                SimpleDateFormat df_start = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

                try {
                    // Milliseconds from now until the reservation starts; for example, a start 30
                    // minutes away gives 1,800,000 ms, ticking once a second. start_time must
                    // match the pattern exactly, otherwise ParseException skips the countdown and
                    // remaining_time2 keeps its earlier text.
                    long todaymils = df_start.parse(bean.getStart_time()).getTime() - new Date().getTime();
                    requestTimer2 = new CountDownTimer(todaymils, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            // StringUtil.getHours formats the milliseconds still left before the
                            // start.
                            remaining_time2.setText(StringUtil.getHours(millisUntilFinished));

                        }

                        @Override
                        public void onFinish() {
                            // Also reached at once when start_time has already passed.
                            remaining_time2.setText(StringUtil.getHours(0));
                        }
                    };
                    requestTimer2.start();
                    // Recorded so that the next bind of this view, or cancelTimers(), stops it.
                    // requestTimer2 itself is overwritten by the next reservation row that is
                    // bound.
                    timers.put(convertView, requestTimer2);


                } catch (ParseException e) {
                    e.printStackTrace();
                }

                over.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The cancel request goes out only after the user confirms; the negative
                        // button just closes the dialog.
                        new AlertDialog.Builder(mContext).setNegativeButton("取消", null).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // bean is the order captured when this row was bound, so the id
                                // sent belongs to that order.
                                Message m = new Message();
                                m.what = 101;
                                m.obj = bean.getOppintment_id();
                                handler.sendMessage(m);

                            }
                        }).setTitle("温馨提示").setMessage("是否取消预约？").show();
                    }
                });
                break;
            case "2"://进行中
                ll_all.setVisibility(View.VISIBLE);
                tv_status.setText("进行中");
                tv_status.setTextColor(mContext.getResources().getColor(R.color.red));
                tv_yu_start_time.setText("开始时间");
                ll_remain_time.setVisibility(View.VISIBLE);
                ll_remain_time2.setVisibility(View.GONE);
                tv_remain_time.setText("剩余租用时间");
                ll_current_money.setVisibility(View.VISIBLE);
                ll_money.setVisibility(View.GONE);
                view_red.setVisibility(View.VISIBLE);
                view_divider.setVisibility(View.VISIBLE);
                report.setVisibility(View.VISIBLE);
                ll_red.setVisibility(View.VISIBLE);
                ll_buttons.setVisibility(View.VISIBLE);
                ll_address.setVisibility(View.VISIBLE);
                ll_phone.setVisibility(View.VISIBLE);
                tv_yu_end_time.setText("预计结束时间");
                over.setText("结束使用");
                over.setTextColor(mContext.getResources().getColor(R.color.blue));
                park_id.setText(bean.getParking_num());
                chuzuren.setText(bean.getLease_name());
                phone.setText(bean.getLease_phone());
                starttime.setText(bean.getStart_time());
                endtime.setText(bean.getEnd_time());
                car_num.setText(bean.getCar_no());
                // Shown at first as the paid price; each countdown tick below replaces it, and so
                // does the overtime branch.
                price.setText(bean.getPay_price() + "");
                address.setText(bean.getParkingBean().getAddress());
                String size_jinxingzhong = bean.getParking_size();
                String[] parkingSize_jinxingzhong = size_jinxingzhong.split(",");
                String size1_jinxingzhong = "长" + parkingSize_jinxingzhong[0] + "宽" + parkingSize_jinxingzhong[1] + "高" + parkingSize_jinxingzhong[2];


                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

                try {
                    // Time left until end_time; for example, an end at 18:00 with the time now
                    // 16:30 gives 5,400,000 ms. A negative value means the rental has run past its
                    // end, so no countdown starts: the row shows 已超时 and now_price.
                    long todaymils = df.parse(bean.getEnd_time()).getTime() - new Date().getTime();

                    if (todaymils < 0) {
                        remaining_time.setText("已超时");
                        price.setText(StringUtil.twoDecimalPoint(bean.getNow_price()));
                    } else {
                        // Ticks once a second until end_time, and each tick refreshes both the
                        // remaining time and the charge.
                        requestTimer = new CountDownTimer(todaymils, 1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                remaining_time.setText(StringUtil.getHours(millisUntilFinished));
                                try {
                                    // Both dates are parsed again on every tick, using the df
                                    // captured when the row was bound.
                                    Date date = df.parse(bean.getEnd_time());
                                    Date startdate = df.parse(bean.getStart_time());
                                    double rentedHours = Math.ceil((new Date().getTime() - startdate.getTime()) / 60.0 / 60.0 / 1000.0);//当前时间减掉开始时间求出租用多长时间，向上取整
                                    double totalHours = Math.ceil((date.getTime() - startdate.getTime()) / 60.0 / 60.0 / 1000.0);//从开始到结束时间一共有多长时间，向上取整
                                    long realhour = (new Date().getTime() - startdate.getTime());//已租用时间的毫秒数
                                    // During the first two minutes after the start the charge
                                    // shows 0; for example, at 90 seconds realhour is 90,000,
                                    // which is below 120,000.
                                    if (realhour < 2 * 60 * 1000) {//租用时间不足2分钟时
                                        price.setText("0");
                                    } else {
                                        // A negative now_price has pay_price / 0.7 * 0.3 added to
                                        // it. For example, pay_price 7 gives 7 / 0.7 * 0.3 = 3, so
                                        // a now_price of -1 is shown as 2, formatted by
                                        // twoDecimalPoint.
                                        if (bean.getNow_price() < 0) {
                                            double originalmoney = bean.getPay_price() / 0.7 * 0.3;
                                            double realprice = bean.getNow_price() + originalmoney;
                                            price.setText(StringUtil.twoDecimalPoint(realprice));
                                        } else {
                                            price.setText(StringUtil.twoDecimalPoint(bean.getNow_price()));
                                        }
                                    }

                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }

                            }

                            // At zero the last tick's text stays on screen; the row switches to
                            // 已超时 only when it is bound again and todaymils comes out negative.
                            @Override
                            public void onFinish() {

                            }
                        };
                        requestTimer.start();
                        timers.put(convertView, requestTimer);
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                size.setText(size1_jinxingzhong);
                // Discounts of -1 and 0 both hide the badge. Any other value shows as a
                // percentage, for example 80 gives $夜间价格80%.
                if (bean.getDiscount() == -1) {
                    discount.setVisibility(View.GONE);
                } else if (bean.getDiscount() == 0) {
                    discount.setVisibility(View.GONE);
                } else {
                    discount.setVisibility(View.VISIBLE);
                    discount.setText("$夜间价格" + bean.getDiscount() + "%");
                }
                over.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //结束使用
                        Message message = new Message();
                        // Code 100 ends use; the Bundle carries start_time under "starttime".
                        message.what = 100;
                        message.obj = bean.getOppintment_id();
                        Bundle bundle = new Bundle();
                        bundle.putString("starttime", bean.getStart_time());
                        message.setData(bundle);
                        handler.sendMessage(message);

                    }
                });
                report.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //上报
                        Message message = new Message();
                        // Code 99 reports this order; the Bundle carries the start time, parking
                        // number, address and parking lot id.
                        message.what = 99;
                        message.obj = bean.getOppintment_id();
                        Bundle b = new Bundle();
                        b.putString("starttime", bean.getStart_time());
                        b.putString("parknum", bean.getParking_num());
                        b.putString("address",bean.getParkingBean().getAddress());
                        b.putString("getParking_lot_id",bean.getParking_lot_id());
                        message.setData(b);
                        handler.sendMessage(message);

                    }
                });

                break;
            case "3"://已完成
                // Completed rows show the paid amount in ll_money and hide the address, the phone
                // and both countdown sections. No timer is started for them.
                ll_all.setVisibility(View.VISIBLE);
                tv_status.setText("已完成");
                tv_status.setTextColor(mContext.getResources().getColor(R.color.green));
                discount.setVisibility(View.GONE);
                tv_yu_start_time.setText("开始时间");
                ll_remain_time.setVisibility(View.GONE);
                ll_remain_time2.setVisibility(View.GONE);
                ll_current_money.setVisibility(View.GONE);
                view_red.setVisibility(View.GONE);
                view_divider.setVisibility(View.GONE);
                report.setVisibility(View.GONE);
                ll_red.setVisibility(View.VISIBLE);
                ll_buttons.setVisibility(View.VISIBLE);
                ll_address.setVisibility(View.GONE);
                ll_phone.setVisibility(View.GONE);
                over.setText("支付未完成");
                tv_yu_end_time.setText("结束时间");
                over.setTextColor(mContext.getResources().getColor(R.color.yellow));
                park_id.setText(bean.getParking_num());
                chuzuren.setText(bean.getLease_name());
                starttime.setText(bean.getStart_time());
                endtime.setText(bean.getEnd_time());
                car_num.setText(bean.getCar_no());
                ll_money.setVisibility(View.VISIBLE);
                String size_wancheng = bean.getParking_size();
                String[] parkingSize_wancheng = size_wancheng.split(",");
                String size1_wancheng = "长" + parkingSize_wancheng[0] + "宽" + parkingSize_wancheng[1] + "高" + parkingSize_wancheng[2];
                size.setText(size1_wancheng);

                SimpleDateFormat df3 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

                // pay_price is formatted by twoDecimalPoint for the amount paid.
                price2.setText(StringUtil.twoDecimalPoint(bean.getPay_price()));
                over.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //已完成
                        new AlertDialog.Builder(mContext).setNegativeButton("取消", null).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Code 102 asks for payment from the balance. "price" is put into
                                // the Bundle only after start_time parses, so an unparseable
                                // start_time sends the message with an empty Bundle.
                                Message m = new Message();
                                m.what = 102;
                                m.obj = bean.getOppintment_id();
                                Bundle b = new Bundle();
                                try {
                                    Date date = df3.parse(bean.getStart_time());
                                    double rentedHours = Math.ceil((new Date().getTime() - date.getTime()) / 60.0 / 60.0 / 1000.0);
                                    b.putString("price", bean.getPay_price() + "");
                                } catch (ParseException e) {
                                }
                                m.setData(b);
                                handler.sendMessage(m);
                            }
                        }).setTitle("温馨提示").setMessage("是否将费用从余额中扣除？").show();

                    }
                });
                break;
            case "4":
                // Hides the whole row. Its child views keep their earlier content, and no timer or
                // listener is set for this order.
                ll_all.setVisibility(View.GONE);


                break;
        }


        return convertView;
    }

    /**
     * Stops every row's countdown. The screen that owns this adapter calls it when it is destroyed.
     */
    public void cancelTimers() {
        // Only timers still in the map are cancelled here; a timer that was replaced was already
        // cancelled when its view was bound again.
        for (CountDownTimer timer : timers.values()) {
            timer.cancel();
        }
        timers.clear();
    }
}
