/*
 * Lists the user's cars from a list handed in at construction. Each row shows brand, model,
 * colour, plate, and a length, width and height line built from the comma-separated car size.
 * Every row's delete and edit buttons carry the row position as their tag and share one listener,
 * the adapter itself. That listener passes the clicked view to the Callback, from which the
 * position tag and the view id can be read.
 */
package com.beltetix.parkinglot.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.beltetix.parkinglot.R;
import com.beltetix.parkinglot.bean.MycarBean;

import java.util.List;

public class MycarAdapter extends BaseAdapter implements View.OnClickListener {


    /**
     * These fields are shared by all rows and overwritten on every getView call, so they only ever
     * refer to the views of the row bound last.
     */
    private TextView pinpai;
    private TextView xinghao;
    private TextView yanse;
    private TextView lwh;
    private TextView chepai;
    /**
     * Kept by reference as given, so changes the caller makes to this list appear after
     * notifyDataSetChanged.
     */
    private final List<MycarBean.DataBean.ResultHmBean.CarItemBean> carItem;
    private MycarBean.DataBean.ResultHmBean.CarItemBean mycarBean;
    private Context context;
    private String size;
    private Callback callback;

    public MycarAdapter(Context context, List<MycarBean.DataBean.ResultHmBean.CarItemBean> carItem, Callback callback) {
        this.context = context;
        this.carItem = carItem;
        this.callback = callback;
    }

    @Override
    public int getCount() {
        return carItem.size();
    }

    @Override
    public Object getItem(int i) {
        return carItem.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {

        ViewHolder viewHolder;
        // The holder caches only the delete and edit buttons; the text views are looked up with
        // findViewById on every call.
        if (view == null) {
            viewHolder = new ViewHolder();
            view = View.inflate(context, R.layout.item_mycarlist, null);
            viewHolder.del = view.findViewById(R.id.delete);
            viewHolder.edi = view.findViewById(R.id.edit);
            view.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) view.getTag();
        }
        // look up the row's own views, a recycled row may differ from the last inflated one
        pinpai = view.findViewById(R.id.tv_brands);
        xinghao = view.findViewById(R.id.tv_format);
        yanse = view.findViewById(R.id.tv_color);
        chepai = view.findViewById(R.id.car_no);
        lwh = view.findViewById(R.id.size);

        mycarBean = carItem.get(position);
        pinpai.setText(mycarBean.getBrands());
        xinghao.setText(mycarBean.getFormat());
        yanse.setText(mycarBean.getColor());
        chepai.setText(mycarBean.getCar_no());
        // getCar_size needs at least three comma-separated parts, or s[2] throws
        // ArrayIndexOutOfBoundsException. For example, "4.5,1.8,1.5" becomes 长4.5宽1.8高1.5.
        String[] s = mycarBean.getCar_size().split(",");
        size = "长" + s[0] + "宽" + s[1] + "高" + s[2];
        lwh.setText(size);
        viewHolder.del.setOnClickListener(this);
        viewHolder.edi.setOnClickListener(this);
        // Set on every call because a recycled row's buttons still carry the position of the row
        // they showed before.
        viewHolder.del.setTag(position);
        viewHolder.edi.setTag(position);
        return view;
    }

    @Override
    public void onClick(View v) {
        callback.click(v);
    }

    public interface Callback {
        public void click(View v);
    }

    public static final class ViewHolder {
        TextView edi;
        TextView del;
    }

}
