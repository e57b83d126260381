/*
 * Caches a row's child views in a SparseArray stored as the row's tag, so a recycled row finds
 * each child by id without another findViewById.
 */
package com.beltetix.parkinglot.utils;

import android.util.SparseArray;
import android.view.View;

/**
 * 描述：列表项控件缓存，控件按 id 保存在行 View 的 tag 里，复用行时不再 findViewById
 */
public class ViewHolder {

    @SuppressWarnings("unchecked")
    public static <T extends View> T get(View convertView, int id) {
        // The row's tag must be free or already be this SparseArray, or the cast fails.
        SparseArray<View> viewHolder = (SparseArray<View>) convertView.getTag();
        if (viewHolder == null) {
            viewHolder = new SparseArray<>();
            convertView.setTag(viewHolder);
        }
        View childView = viewHolder.get(id);
        if (childView == null) {
            childView = convertView.findViewById(id);
            viewHolder.put(id, childView);
        }
        return (T) childView;
    }
}
