/*
 * Adapter for a list of time ranges, one plain text row per string in data. Each row is a TextView
 * built in code, with no layout file; a recycled row is reused whenever it is a TextView. Callers
 * fill the public data list and then call notifyDataSetChanged().
 */
package com.beltetix.parkinglot.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：车位已占用时间段列表，每行一个 "开始 ~ 结束" 文本
 */
public class OrderTimeAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * getView reads this list directly; call notifyDataSetChanged() after changing it.
     */
    public List<String> data = new ArrayList<>();

    /**
     * The context is kept to build rows and to read the display metrics for padding.
     */
    public OrderTimeAdapter(Context context) {
        mContext = context;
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
        // The id is just the position, so it changes when rows move and does not name an item.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView;
        // The type check also handles a null convertView: instanceof is false for null, so a new
        // row is built.
        if (convertView instanceof TextView) {
            textView = (TextView) convertView;
        } else {
            textView = new TextView(mContext);
            // 8 dp becomes pixels at the screen's density; at density 2.0 that is 16 px of padding
            // on each side.
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
                    mContext.getResources().getDisplayMetrics());
            textView.setPadding(padding, padding, padding, padding);
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            textView.setTextColor(Color.parseColor("#333333"));
            // AbsListView.LayoutParams is the type a list parent uses for its rows; the row fills
            // the list width and is as tall as its text.
            textView.setLayoutParams(new AbsListView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // The text is set on every call, so a reused row never shows the old text.
        textView.setText(data.get(position));
        return textView;
    }
}
