/*
 * Forwards debug and error messages to android.util.Log only while DEBUG is true, logging a null
 * message as the text null.
 */
package com.beltetix.parkinglot.utils;

import android.util.Log;

/**
 * 描述：日志工具，DEBUG 为 false 时不输出
 */
public class LogUtil {

    private static final boolean DEBUG = true;

    public static void d(String tag, String msg) {
        if (DEBUG) {
            Log.d(tag, msg == null ? "null" : msg);
        }
    }

    public static void e(String tag, String msg) {
        if (DEBUG) {
            Log.e(tag, msg == null ? "null" : msg);
        }
    }
}
