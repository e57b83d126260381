package com.beltetix.parkinglot.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * 描述：缓存目录工具
 */
public class CacheUtils {

    /**
     * Returns the cache sub-directory subDir (created if needed) as a path ending in the separator,
     * so a file name can be appended directly. With preferExternal the app's external cache is
     * used when storage is mounted, otherwise the internal cache.
     */
    public static String getCacheDirectory(Context context, boolean preferExternal, String subDir) {
        File cacheDir = null;
        if (preferExternal && Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            cacheDir = context.getExternalCacheDir();
        }
        if (cacheDir == null) {
            cacheDir = context.getCacheDir();
        }
        File dir = subDir == null || subDir.length() == 0 ? cacheDir : new File(cacheDir, subDir);
        if (!dir.exists() && !dir.mkdirs()) {
            LogUtil.e("CacheUtils", "无法创建目录 " + dir.getAbsolutePath());
        }
        return dir.getAbsolutePath() + File.separator;
    }
}
