/*
 * Reads an asset file fully into memory and decodes it as UTF-8, returning an empty string on any
 * IOException.
 */
package com.beltetix.parkinglot.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 描述：文件工具，读取 assets 下的文本文件
 */
public class FileUtil {

    /**
     * Reads a file under assets as UTF-8 text. Returns "" when the file is missing or unreadable.
     */
    public static String readAssets(Context context, String fileName) {
        InputStream in = null;
        try {
            in = context.getAssets().open(fileName);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            // Copies in 4096-byte blocks until read returns -1; decoding once at the end keeps
            // multi-byte characters that are split between blocks intact.
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        } finally {
            // in stays null when open fails.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
