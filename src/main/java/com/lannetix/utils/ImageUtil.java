/*
 * Bitmap file helpers. saveImageToSD writes JPEG at full quality, parseHeadBitmapToLittle decodes
 * a file downscaled by a power of two, and readBitMap decodes a raw resource in RGB_565. Save
 * errors are only printed; the decode methods return whatever BitmapFactory returns.
 */
package com.lannetix.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片读取、缩小和保存
 */
public class ImageUtil {

    /**
     * 把 bitmap 以 JPEG 存到 filePath（目录不存在时创建）
     */
    public static void saveImageToSD(String filePath, Bitmap bitmap) {
        File file = new File(filePath);
        if (file.getParentFile() != null) {
            // mkdirs also creates any missing ancestor folders.
            file.getParentFile().mkdirs();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 按大约 width x height 的大小读入本地图片（按 2 的幂缩小），避免大图占满内存
     */
    public static Bitmap parseHeadBitmapToLittle(String path, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only width and height and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        // Doubles while one more halving still covers the target on both sides: 1000x800 toward
        // 240x240 reaches 2, then stops because 800/4 = 200 < 240, giving a 500x400 decode.
        while (options.outWidth / (sampleSize * 2) >= width && options.outHeight / (sampleSize * 2) >= height) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * 缩略图大小（240 x 240）
     */
    public static Bitmap parseHeadBitmapToLittle(String path) {
        return parseHeadBitmapToLittle(path, 240, 240);
    }

    /**
     * 以省内存的 RGB_565 读入图片资源
     */
    public static Bitmap readBitMap(Context context, int resId) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // RGB_565 uses 2 bytes per pixel instead of 4 and has no alpha.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        return BitmapFactory.decodeStream(context.getResources().openRawResource(resId), null, options);
    }
}
