/*
 * Lists the user's parking spaces and turns taps into Messages for the owning screen. Rows with
 * status "1" and "2" get different button styles and labels. Their buttons post Messages carrying
 * the space id to the Handler passed in, and the delete on a status "2" row posts only after a
 * confirmation dialog. Each row also shows times, hourly price, address, number, an optional
 * discount and the size. It opens other activities directly: the map view for the address, the
 * rental record list and the report form.
 */
package com.beltetix.parkinglot.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beltetix.parkinglot.R;
import com.beltetix.parkinglot.activity.ChooseLocationActivity;
import com.beltetix.parkinglot.activity.ChuzuRecordActivity;
import com.beltetix.parkinglot.activity.ReportActivity;
import com.beltetix.parkinglot.bean.MyrintBean;
import com.beltetix.parkinglot.utils.StringUtil;
import com.beltetix.parkinglot.utils.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class MylotAdapter extends BaseAdapter {

    public List<MyrintBean.DataBean.ResultHmBean.ParkItemBean> data = new ArrayList<>();
    private Context context;
    /**
     * Receives Messages whose what is 100, 101, 102 or 103, with the parking id in obj. Which one
     * is sent depends on the status and on the button tapped.
     */
    private Handler handler;

    public MylotAdapter(Context context, Handler handler) {
        this.context = context;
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are reused, and setOnClickListener replaces the old listener. Both status cases
        // therefore set both the state and delete listeners, so a recycled row never keeps a
        // listener bound to another record. A status other than "1" or "2" sets neither listener
        // nor styling.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_parkinglotlist, null);
        }
        TextView kaishi = ViewHolder.get(convertView, R.id.starttime);
        TextView jieshu = ViewHolder.get(convertView, R.id.endtime);
        TextView price = ViewHolder.get(convertView, R.id.price);
        TextView address = ViewHolder.get(convertView, R.id.address);
        TextView size = ViewHolder.get(convertView, R.id.size);
        TextView delete = ViewHolder.get(convertView, R.id.delete);
        TextView parknum = ViewHolder.get(convertView, R.id.tv_number);
        RelativeLayout rl_status = ViewHolder.get(convertView, R.id.rl_status);
        TextView state = ViewHolder.get(convertView, R.id.state);
        TextView discount = ViewHolder.get(convertView, R.id.discount);
        TextView record = ViewHolder.get(convertView, R.id.record);
        RelativeLayout report = ViewHolder.get(convertView, R.id.rl_report);

        // Declared final so the anonymous listeners below can capture it. Each listener acts on
        // the record bound in this call, not on whatever the row shows later.
        final MyrintBean.DataBean.ResultHmBean.ParkItemBean bean = data.get(position);

        switch (bean.getStatus()) {
            case "1":
                delete.setBackgroundResource(R.drawable.shape_all_ash_corner);
                rl_status.setBackgroundResource(R.drawable.shape_blue_halfcorner);
                state.setText("下架");
                // On a status "1" row, the state button sends what 100 and the delete button sends
                // what 103, each carrying only the parking id.
                state.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Message msg = new Message();
                        msg.what = 100;
                        msg.obj = bean.getParking_id();
                        handler.sendMessage(msg);
                    }
                });
                delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Message msg = new Message();
                        msg.what = 103;
                        msg.obj = bean.getParking_id();
                        handler.sendMessage(msg);
                    }
                });
                break;
            case "2":
                delete.setBackgroundResource(R.drawable.shape_blue_corner_blue);
                rl_status.setBackgroundResource(R.drawable.shape_ash_halfcorner);
                state.setText("上架");
                // On a status "2" row, only the dialog's positive button sends what 101. The
                // negative button has a null listener, so it just closes the dialog.
                delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new AlertDialog.Builder(context)
                                .setNegativeButton("取消",null)
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Message msg = new Message();
                                        msg.what = 101;
                                        msg.obj = bean.getParking_id();
                                        handler.sendMessage(msg);
                                    }
                        }).setTitle("温馨提示")
                                .setMessage("确定删除该车位吗？")
                                .show();
                    }
                });
                // Unlike the other messages, what 102 also carries the start and end times, in a
                // Bundle under the keys "starttime" and "endtime".
                state.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Message msg = new Message();
                        msg.what = 102;
                        msg.obj = bean.getParking_id();
                        Bundle bundle = new Bundle();
                        bundle.putString("endtime", bean.getEnd_time());
                        bundle.putString("starttime", bean.getStart_time());
                        msg.setData(bundle);
                        handler.sendMessage(msg);
                    }
                });
                break;
        }

        // A discount of -1 means there is no discount and hides the label. Any other value is
        // shown as a percentage; for example, 80 gives "$夜间价格80%".
        if (bean.getDiscount() == -1) {
            discount.setVisibility(View.GONE);
        } else {
            discount.setVisibility(View.VISIBLE);
            discount.setText("$夜间价格" + bean.getDiscount() + "%");
        }

        kaishi.setText(bean.getStart_time());
        jieshu.setText(bean.getEnd_time());
        // The price is formatted by twoDecimalPoint and shown per hour, for example a price of 5
        // followed by 元/时.
        price.setText(StringUtil.twoDecimalPoint(bean.getParking_price()) + "元/时");
        address.setText(bean.getAddress());
        parknum.setText(bean.getParking_num());
        final String CKG = bean.getParking_size();
        // Opens the location screen only for display (justShow true) at the space's stored
        // latitude and longitude.
        address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                context.startActivity(new Intent(context, ChooseLocationActivity.class).putExtra("justShow", true)
                .putExtra("latitude",bean.getLatitude()).putExtra("longitude",bean.getLongitude()));
            }
        });
        Log.e("CKG",CKG);
        // The try turns a missing size, or one with fewer than three parts, into the empty
        // template "长  宽  高" instead of throwing. For example, "3,2,2" shows 长3宽2高2.
        try {
            String[] s = CKG.split(",");
            String ckg = "长" + s[0] + "宽" + s[1] + "高" + s[2];
            size.setText(ckg);
        } catch (Exception e) {
            size.setText("长  宽  高");
        }

        // Passes the parking id and parking type to the rental record screen in a Bundle.
        record.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("record", bean.getParking_id());
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("parking_id", bean.getParking_id());
                bundle.putString("type", bean.getParking_type());
                intent.putExtras(bundle);
                intent.setClass(context, ChuzuRecordActivity.class);
                context.startActivity(intent);
            }
        });

        // Passes the id, number and address of this space to the report form, so the form starts
        // with the space already chosen.
        report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("parking_id", bean.getParking_id());
                bundle.putString("parking_num", bean.getParking_num());
                bundle.putString("address", bean.getAddress());
                intent.putExtras(bundle);
                intent.setClass(context, ReportActivity.class);
                context.startActivity(intent);
            }
        });

        return convertView;
    }

}
