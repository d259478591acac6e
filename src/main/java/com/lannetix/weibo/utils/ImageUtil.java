/*
 * Decides whether a Weibo image is long, meaning its height exceeds three times its width.
 */
package com.lannetix.weibo.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

/**
 * 微博图片：判断长图
 */
public class ImageUtil extends com.lannetix.utils.ImageUtil {

    /**
     * 高超过宽的 3 倍算长图；尺寸取自缓存文件，读不出时取已加载的图
     */
    public static boolean isLongImg(File file, Bitmap bitmap) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        // A size of 0 or less means the file could not be read, so the bitmap's size is used; e.g.
        // 600x2000 is long, since 2000 > 1800.
        int width = options.outWidth > 0 ? options.outWidth : bitmap.getWidth();
        int height = options.outHeight > 0 ? options.outHeight : bitmap.getHeight();
        return height > width * 3;
    }
}
