/*
 * Renders a list of account transactions. The owner fills the public data list, and for each row
 * getView picks an icon, a label and a plus or minus sign from the record's type code. It then
 * shows the amount through StringUtil.twoDecimalPoint and the time the record was added. Rows are
 * inflated once and then reused, and their child views are fetched through ViewHolder.get.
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
import com.beltetix.parkinglot.bean.BillBean;
import com.beltetix.parkinglot.utils.StringUtil;
import com.beltetix.parkinglot.utils.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class BillAdapter extends BaseAdapter {

    /**
     * Public and mutable: callers fill or replace this list directly, and the ListView only
     * redraws after notifyDataSetChanged is called. getCount and getView read it with no null
     * check, so it must never be set to null.
     */
    public List<BillBean.DataBean.RecordItemBean> data = new ArrayList<>();
    private Context mContext;

    public BillAdapter(Context mContext) {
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
        // The id is just the position, so the same record gets a different id once items are
        // inserted or removed above it.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row arrives with the icon, label and amount of the record it showed before,
        // so each case below sets all three again. Inflating with a null parent means the root's
        // layout params from the XML are not applied.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_bill_list, null);
        }
        ImageView iv = ViewHolder.get(convertView, R.id.iv);
        TextView addtime = ViewHolder.get(convertView, R.id.tv_time);
        TextView tv_type = ViewHolder.get(convertView, R.id.tv_type);
        TextView price = ViewHolder.get(convertView, R.id.price);
        final BillBean.DataBean.RecordItemBean bean = data.get(position);
        // The switch compares strings, so getType must not return null, because switching on a
        // null String throws NullPointerException. A code outside "1" to "12" matches no case, and
        // the row keeps whatever icon, label and amount it already held. Money coming in gets a
        // "+" prefix (1, 2, 5, 8, 10, 12) and money going out gets "-" (3, 4, 6, 7, 9, 11). For
        // example, type "4" shows the pay icon, the refund label and "-" before the formatted
        // price.
        switch (bean.getType()) {

            case "1"://"1"表示"1充值账户"
                iv.setImageResource(R.mipmap.icon_sk);
                tv_type.setText("充值");
                price.setText("+" + StringUtil.twoDecimalPoint(bean.getPrice()));
                break;

            case "2"://"2"表示"租赁人缴纳押金"
                iv.setImageResource(R.mipmap.icon_yj);
                tv_type.setText("押金");
                price.setText("+" + StringUtil.twoDecimalPoint(bean.getPrice()));
                break;

            case "3"://"3”表示“租用人支付费用”
                iv.setImageResource(R.mipmap.icon_zf);
                tv_type.setText("支付");
                price.setText("-" + StringUtil.twoDecimalPoint(bean.getPrice()));
                break;

            case "4"://"4”表示“租用人取消车位“
                iv.setImageResource(R.mipmap.icon_zf);
                tv_type.setText("退款");
                price.setText("-" + StringUtil.twoDecimalPoint(bean.getPrice()));
                break;

            case "5"://"5表示“车位主收入”
                iv.setImageResource(R.mipmap.icon_sk);
                tv_type.setText("收款");
                price.setText("+" + StringUtil.twoDecimalPoint(bean.getPrice()));
                break;

            case "6"://"6表示“车位主支付预约费”
                iv.setImageResource(R.mipmap.icon_zf);
                tv_type.setText("预付费");
                price.setText("-" + StringUtil.twoDecimalPoint(bean.getPrice()));
                break;

            case "7"://7表示“后台仲裁扣除”
                iv.setImageResource(R.mipmap.icon_zf);
                tv_type.setText("争议扣除");
                price.setText("-" + StringUtil.twoDecimalPoint(bean.getPrice()));
                break;
            case "8"://8表示“后台仲裁返还”
                iv.setImageResource(R.mipmap.icon_zf);
                tv_type.setText("争议返还");
                price.setText("+" + StringUtil.twoDecimalPoint(bean.getPrice()));
                break;
            case "9"://9表示“提现申请”
                iv.setImageResource(R.mipmap.icon_zf);
                tv_type.setText("提现申请");
                price.setText("-" + StringUtil.twoDecimalPoint(bean.getPrice()));
                break;
            case "10"://10表示“提现驳回”
                iv.setImageResource(R.mipmap.icon_sk);
                tv_type.setText("提现驳回");
                price.setText("+" + StringUtil.twoDecimalPoint(bean.getPrice()));
                break;
            case "11"://11表示“车位主退还预约金”
                iv.setImageResource(R.mipmap.icon_zf);
                tv_type.setText("车位主退还预约金");
                price.setText("-" + StringUtil.twoDecimalPoint(bean.getPrice()));
                break;
            case "12"://12表示“租用人退还预约金”
                iv.setImageResource(R.mipmap.icon_sk);
                tv_type.setText("租用人退还预约金");
                price.setText("+" + StringUtil.twoDecimalPoint(bean.getPrice()));
                break;
        }
        // The time is set after the switch, so it is refreshed for every record, including records
        // whose type matched no case.
        addtime.setText(bean.getAddTime());
        return convertView;
    }
}
