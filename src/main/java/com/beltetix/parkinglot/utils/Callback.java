package com.beltetix.parkinglot.utils;

import android.view.View;

/**
 * 描述：列表项按钮点击回调，点击的 View 原样传回（id 区分按钮，tag 放行号）
 */
public interface Callback {
    void click(View v);
}
