// Stand-in (not the real library) for Umeng share's com.umeng.socialize.utils.Log, which no registry here
// serves: passes the message on to android.util.Log.
package com.umeng.socialize.utils;

public final class Log {
    private Log() {
    }

    public static void e(String tag, String msg) {
        android.util.Log.e(tag, msg);
    }
}
