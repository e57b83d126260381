package com.beltetix.parkinglot.wheelview;

/**
 * 描述：滚轮选中项变化回调
 */
public interface OnItemSelectedListener {
    /**
     * @param index 新选中项在适配器 data 中的位置
     */
    void onItemSelected(int index);
}
