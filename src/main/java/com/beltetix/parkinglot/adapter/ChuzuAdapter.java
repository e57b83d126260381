/*
 * Shows the rental records of one parking space. Each row first gets the renter name and plate.
 * The status code then decides which blocks are visible, the captions of the two time fields, the
 * status text and its colour. Booked and ongoing records show the renter's phone and car colour.
 * Completed records hide those blocks and instead show the amount left after the user proportion
 * is taken off the price.
 */
package com.beltetix.parkinglot.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beltetix.parkinglot.R;
import com.beltetix.parkinglot.bean.ChuzuRecordBean;
import com.beltetix.parkinglot.utils.StringUtil;
import com.beltetix.parkinglot.utils.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ChuzuAdapter extends BaseAdapter {

    /**
     * Filled by the owner and read directly by getCount and getView. Changes appear only after
     * notifyDataSetChanged, and the list must not be null.
     */
    public List<ChuzuRecordBean.DataBean.ResultHmBean.RecordItemBean> data = new ArrayList<>();
    private Context mContext;

    public ChuzuAdapter(Context mContext) {
        this.mContext = mContext;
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
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        // Rows are reused, so each status case sets the visibility of all three blocks (phone,
        // colour, current money). A row that switches from booked to completed is therefore laid
        // out afresh. A status matching no case leaves the previous row's captions, visibility and
        // texts in place.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_chuzurecord, null);
        }
        TextView state = ViewHolder.get(convertView, R.id.state);
        TextView chuzuren = ViewHolder.get(convertView, R.id.chuzuren);
        TextView phone = ViewHolder.get(convertView, R.id.phone);
        TextView color = ViewHolder.get(convertView, R.id.color);
        TextView starttime = ViewHolder.get(convertView, R.id.starttime);
        TextView endtime = ViewHolder.get(convertView, R.id.endtime);
        TextView price = ViewHolder.get(convertView, R.id.price);
        TextView car_num = ViewHolder.get(convertView, R.id.car_num);
        TextView tv_yu_end_time = ViewHolder.get(convertView, R.id.tv_yu_end_time);
        TextView tv_yu_start_time = ViewHolder.get(convertView, R.id.tv_yu_start_time);

        LinearLayout ll_current_money = ViewHolder.get(convertView, R.id.ll_current_money);
        LinearLayout ll_phone = ViewHolder.get(convertView, R.id.ll_phone);
        LinearLayout ll_color = ViewHolder.get(convertView, R.id.ll_color);
        ChuzuRecordBean.DataBean.ResultHmBean.RecordItemBean bean = data.get(position);
        chuzuren.setText(bean.getRent_name());
        // The plate is set here for every record, so it is right even when the status matches no
        // case; each case sets it again with the same value.
        car_num.setText(bean.getCar_no());
        // Switching on a String throws NullPointerException when getStatus returns null, so the
        // status must be present.
        switch (bean.getStatus()) {
            case "1"://1预约，2进行中，3已完成
                ll_phone.setVisibility(View.VISIBLE);
                ll_color.setVisibility(View.VISIBLE);
                ll_current_money.setVisibility(View.GONE);
                phone.setText(bean.getRent_phone());
                color.setText(bean.getColor());
                tv_yu_start_time.setText("预计开始时间");
                tv_yu_end_time.setText("预计结束时间");
                starttime.setText(bean.getStart_time());
                // All three cases take the end time from getEnd_start, the same getter for booked,
                // ongoing and finished records.
                endtime.setText(bean.getEnd_start());
                state.setText("预约");
                car_num.setText(bean.getCar_no());
                state.setTextColor(mContext.getResources().getColor(R.color.blue));
                break;
            case "2":
                ll_phone.setVisibility(View.VISIBLE);
                ll_color.setVisibility(View.VISIBLE);
                ll_current_money.setVisibility(View.GONE);
                phone.setText(bean.getRent_phone());
                color.setText(bean.getColor());
                tv_yu_start_time.setText("开始时间");
                tv_yu_end_time.setText("预计结束时间");
                starttime.setText(bean.getStart_time());
                endtime.setText(bean.getEnd_start());
                car_num.setText(bean.getCar_no());
                state.setText("进行中");
                state.setTextColor(mContext.getResources().getColor(R.color.red));
                break;
            case "3":
                tv_yu_start_time.setText("开始时间");
                tv_yu_end_time.setText("结束时间");
                ll_phone.setVisibility(View.GONE);
                ll_color.setVisibility(View.GONE);
                ll_current_money.setVisibility(View.VISIBLE);
                car_num.setText(bean.getCar_no());
                state.setText("已完成");
                state.setTextColor(mContext.getResources().getColor(R.color.green));
                // The shown amount is price × (1 − userProportion). For example, a price of 20 and
                // a proportion of 0.1 give 20 × 0.9 = 18, which is then formatted by
                // twoDecimalPoint. The price text is written only in this case, while the other
                // two statuses hide the current money block.
                price.setText(StringUtil.twoDecimalPoint(bean.getPrice()*(1.0-bean.getUserProportion())));
                starttime.setText(bean.getStart_time());
                endtime.setText(bean.getEnd_start());
                break;
        }

        return convertView;
    }
}
