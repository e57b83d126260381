/*
 * Binds point-history entries to list rows. Each entry's status picks an icon, a sign for the
 * point amount and a coloured reason label, and the date and time are copied as given. Only status
 * "4" is a deduction, shown with a minus sign and red text; statuses "1", "2", "3" and "5" are
 * additions shown in deep green.
 */
package com.beltetix.parkinglot.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.beltetix.parkinglot.R;
import com.beltetix.parkinglot.bean.Myscorebean;
import com.beltetix.parkinglot.utils.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ScoreAdapter extends BaseAdapter {
    /**
     * Filled directly by the owner, and read on each getCount and getView call.
     */
    public List<Myscorebean.DataBean.PointItemBean> data = new ArrayList<>();
    private Context context;

    public ScoreAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Row ids are positions in data.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_scorelist, null);
        }
        ImageView iv = ViewHolder.get(convertView, R.id.iv);
        TextView tv_time = ViewHolder.get(convertView, R.id.tv_time);
        TextView tv_score = ViewHolder.get(convertView, R.id.tv_score);
        TextView tv_date = ViewHolder.get(convertView, R.id.tv_date);
        TextView reason = ViewHolder.get(convertView, R.id.reason);
        Myscorebean.DataBean.PointItemBean bean = data.get(position);

        // Status is compared as a string. A value outside "1" to "5" sets no icon, score or
        // reason, so a recycled view keeps those from its previous row, while the date and time
        // below are always updated.
        switch (bean.getStatus()) {
            case "1":
                iv.setImageResource(R.mipmap.icon_jlxyf);
                // The sign is prefixed to the point text, so a point of 5 shows as +5.
                tv_score.setText("+" + bean.getPoint());
                reason.setTextColor(context.getResources().getColor(R.color.deep_green));
                reason.setText("押金");
                break;
            case "2":
                iv.setImageResource(R.mipmap.icon_jlxyf);
                tv_score.setText("+" + bean.getPoint());
                reason.setTextColor(context.getResources().getColor(R.color.deep_green));
                reason.setText("租车");
                break;
            case "3":
                iv.setImageResource(R.mipmap.icon_jlxyf);
                tv_score.setText("+" + bean.getPoint());
                reason.setTextColor(context.getResources().getColor(R.color.deep_green));
                reason.setText("违规处理");
                break;
            case "4":
                iv.setImageResource(R.mipmap.icon_kcxyf);
                // A deduction of 5 shows as -5, with the deduction icon and red reason text.
                tv_score.setText("-" + bean.getPoint());
                reason.setTextColor(context.getResources().getColor(R.color.red));
                reason.setText("违规");
                break;
            case "5":
                iv.setImageResource(R.mipmap.icon_jlxyf);
                tv_score.setText("+" + bean.getPoint());
                reason.setTextColor(context.getResources().getColor(R.color.deep_green));
                reason.setText("发布车位");
                break;
        }

        tv_date.setText(bean.getDate());
        tv_time.setText(bean.getTime());


        return convertView;
    }
}
