package com.beltetix.parkinglot.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 描述：图片工具（读取压缩、叠加水印、保存）
 */
public class BitmapUtils {

    /**
     * Longest side of a bitmap read by getBitmap; larger photos are sampled down.
     */
    private static final int MAX_SIDE = 1280;
    /**
     * JPEG quality used when writing a photo back.
     */
    private static final int JPEG_QUALITY = 80;

    /**
     * Reads the image at path, sampled down by powers of two until its longest side is at most
     * MAX_SIDE, and turned upright by its EXIF orientation.
     *
     * @throws IOException when the file is missing, empty or not a decodable image
     */
    public static Bitmap getBitmap(String path) throws IOException {
        // The camera screen creates an empty file before taking the photo; still empty means no
        // photo was written.
        if (path == null || !new File(path).isFile() || new File(path).length() == 0) {
            throw new IOException("图片不存在: " + path);
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        decode(path, options);
        int sampleSize = 1;
        int longest = Math.max(options.outWidth, options.outHeight);
        while (longest / sampleSize > MAX_SIDE) {
            sampleSize *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        Bitmap bitmap = decode(path, options);
        if (bitmap == null) {
            throw new IOException("图片无法解析: " + path);
        }
        int degree = readDegree(path);
        if (degree != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(degree);
            Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            if (rotated != bitmap) {
                bitmap.recycle();
            }
            bitmap = rotated;
        }
        return bitmap;
    }

    private static Bitmap decode(String path, BitmapFactory.Options options) throws IOException {
        FileInputStream in = new FileInputStream(path);
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
    }

    private static int readDegree(String path) {
        try {
            ExifInterface exif = new ExifInterface(path);
            switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Draws overlay over base, both from the top-left corner, into a new bitmap of base's size.
     */
    public static Bitmap combineBitmap(Bitmap base, Bitmap overlay) {
        if (base == null) {
            return overlay;
        }
        Bitmap result = Bitmap.createBitmap(base.getWidth(), base.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(base, 0, 0, null);
        if (overlay != null) {
            canvas.drawBitmap(overlay, 0, 0, null);
        }
        return result;
    }

    /**
     * Writes bitmap over the file at path, keeping that file's kind: PNG for a ".png" name, JPEG
     * otherwise. Returns the written file.
     */
    public static File saveBitmapToFileWithFilePathWithOriginParams(String path, Bitmap bitmap) throws IOException {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        Bitmap.CompressFormat format = path.toLowerCase().endsWith(".png")
                ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        FileOutputStream out = new FileOutputStream(file);
        try {
            if (!bitmap.compress(format, JPEG_QUALITY, out)) {
                throw new IOException("图片保存失败: " + path);
            }
            out.flush();
        } finally {
            out.close();
        }
        return file;
    }
}
