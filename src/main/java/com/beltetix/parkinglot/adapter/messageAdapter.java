/*
 * Shows messages as rows, each with its content and creation time, read from the list given to the
 * constructor.
 */
package com.beltetix.parkinglot.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.beltetix.parkinglot.R;
import com.beltetix.parkinglot.bean.MessageBean;

import java.util.List;

public class messageAdapter extends BaseAdapter {
    private Context context;
    /**
     * These fields hold the views of the row bound last; getView overwrites them on every call.
     */
    private TextView xiaoxi;
    private TextView shijian;
    /**
     * The list is kept by reference, so changes the caller makes to it appear on the next getCount
     * or getView call.
     */
    private final List<MessageBean.DataBean.MessageItemBean> messageItem;

    public messageAdapter(Context context, List<MessageBean.DataBean.MessageItemBean> messageItem) {
        this.context = context;
        this.messageItem = messageItem;
    }

    @Override
    public int getCount() {
        return messageItem.size();
    }

    @Override
    public Object getItem(int i) {
        return messageItem.get(i);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int i, View view, ViewGroup parent) {
        if (view == null) {
            // A row view is inflated only when there is none to recycle.
            view = View.inflate(context, R.layout.item_messagelist, null);
        }
        // Look the views up on every call so a recycled row updates its own views
        xiaoxi = view.findViewById(R.id.message);
        shijian = view.findViewById(R.id.time);
        MessageBean.DataBean.MessageItemBean message = messageItem.get(i);
        xiaoxi.setText(message.getContent());
        shijian.setText(message.getCreate_time());
        return view;
    }
}
