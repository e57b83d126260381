/*
 * Lists problem reports. Each row shows a status text and colour, the problem detail, the parking
 * number, the address and the plate, and maps the problem type and reporter type codes to fixed
 * labels. Photos arrive as one comma-separated URL string. After all three image slots are
 * cleared, the first up to three URLs are loaded with Glide into the slots in order. An empty
 * string hides the photo block instead.
 */
package com.beltetix.parkinglot.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.beltetix.parkinglot.R;
import com.beltetix.parkinglot.bean.ProblemListBean;
import com.beltetix.parkinglot.utils.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class FeedbackAdapter extends BaseAdapter {

    /**
     * Public list that the owner fills; getCount, getItem and getView read it directly, so it must
     * not be null.
     */
    public List<ProblemListBean.DataBean.ProblemItemBean> problem = new ArrayList<>();
    private Context mContext;

    public FeedbackAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        return problem.size();
    }

    @Override
    public Object getItem(int position) {
        return problem.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled, so every text and image below is written again for each call. A code
        // that matches no case keeps the text of the previous report.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_feedbacklist, null);
        }
        TextView parkid = ViewHolder.get(convertView, R.id.parkid);
        TextView address = ViewHolder.get(convertView, R.id.address);
        TextView reporter = ViewHolder.get(convertView, R.id.reporter);
        TextView car_num = ViewHolder.get(convertView, R.id.car_num);
        TextView tv_state = ViewHolder.get(convertView, R.id.tv_state);
        TextView pro_type = ViewHolder.get(convertView, R.id.pro_type);
        TextView pro_inform = ViewHolder.get(convertView, R.id.pro_inform);
        TextView fankui = ViewHolder.get(convertView, R.id.fankui);
        ImageView iv1 = ViewHolder.get(convertView, R.id.iv1);
        ImageView iv2 = ViewHolder.get(convertView, R.id.iv2);
        ImageView iv3 = ViewHolder.get(convertView, R.id.iv3);
        LinearLayout ll_phone = ViewHolder.get(convertView, R.id.ll_phone);

        final ProblemListBean.DataBean.ProblemItemBean bean = problem.get(position);
        //处理状态，1处理中，2已处理
        switch (bean.getStatus()) {
            // A status other than "1" or "2" leaves the status text and colour of the row's
            // previous report. A null status throws NullPointerException.
            case "1":
                tv_state.setText("处理中");
                tv_state.setTextColor(mContext.getResources().getColor(R.color.yellow));
                break;
            case "2":
                tv_state.setText("已处理");
                tv_state.setTextColor(mContext.getResources().getColor(R.color.green));
                break;
        }
        pro_inform.setText(bean.getProblem_detail());
        parkid.setText(bean.getParking_num());
        address.setText(bean.getAddress());
        // A reused row still holds the photos of the report it showed before: clear every slot first.
        for (ImageView iv : new ImageView[]{iv1, iv2, iv3}) {
            // Glide.clear cancels any load still pending on this view. Without it, a slow image
            // for the row's old report could arrive after the new report is bound and overwrite
            // it.
            Glide.clear(iv);
            iv.setImageDrawable(null);
        }
        String url = bean.getImage_url();
        //照片
        if (!"".equals(url)) {
            ll_phone.setVisibility(View.VISIBLE);
            // split drops trailing empty strings. For example, "a.jpg,b.jpg," gives length 2, so
            // iv1 and iv2 load and iv3 stays cleared. With four or more entries no case matches,
            // and all three slots stay empty while the block is visible.
            String[] s = url.split(",");
            switch (s.length) {
                case 1:
                    // The placeholder default_img shows while the image loads, and crossFade fades
                    // the loaded image in over it.
                    Glide.with(mContext)
                            .load(s[0])
                            .placeholder(R.mipmap.default_img)
                            .crossFade()
                            .into(iv1);
                    break;
                case 2:
                    Glide.with(mContext)
                            .load(s[0])
                            .placeholder(R.mipmap.default_img)
                            .crossFade()
                            .into(iv1);
                    Glide.with(mContext)
                            .load(s[1])
                            .placeholder(R.mipmap.default_img)
                            .crossFade()
                            .into(iv2);
                    break;
                case 3:
                    Glide.with(mContext)
                            .load(s[0])
                            .placeholder(R.mipmap.default_img)
                            .crossFade()
                            .into(iv1);
                    Glide.with(mContext)
                            .load(s[1])
                            .placeholder(R.mipmap.default_img)
                            .crossFade()
                            .into(iv2);
                    Glide.with(mContext)
                            .load(s[2])
                            .placeholder(R.mipmap.default_img)
                            .crossFade()
                            .into(iv3);
                    break;
            }
        } else {
            ll_phone.setVisibility(View.GONE);
        }
        //问题类型1虚假车位；2车位被占；3强制结束；4其他举报
        switch (bean.getProblem_type()) {
            case "1":
                pro_type.setText("虚假车位");
                break;
            case "2":
                pro_type.setText("车位被占");
                break;
            case "3":
                pro_type.setText("强制结束");
                break;
            case "4":
                pro_type.setText("其他举报");
                break;
        }
        //车牌号
        car_num.setText(bean.getCar_no());
        //举报人
        switch (bean.getUser_type()) {
            // Only user types "1" and "2" have a label. Any other value keeps the reporter text of
            // the reused row.
            case "1":
                reporter.setText("出租人");
                break;
            case "2":
                reporter.setText("租借人");
                break;
        }
        return convertView;
    }
}
