package com.beltetix.parkinglot.wheelview;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：滚轮的字符串数据
 */
public class StringWheelAdapter {

    /**
     * The wheel copies this list when setAdapter is called; after changing it, call setAdapter
     * again to show the change.
     */
    public List<String> data = new ArrayList<>();

    public StringWheelAdapter() {
    }
}
