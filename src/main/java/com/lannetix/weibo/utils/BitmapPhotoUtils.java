/*
 * Prepares images for upload: bitmapToPath decodes a scaled-down copy and saves it as a JPEG in
 * the app's file directory, and deleteImgTmp removes such copies afterwards.
 */
package com.lannetix.weibo.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.lannetix.lannetix.PublicResource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * 上传前把图片缩小后写成临时文件
 */
public class BitmapPhotoUtils {

    /**
     * 把图片按宽高不超过 1280 缩小，写到临时文件，返回其路径
     */
    public static String bitmapToPath(String path) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // This pass only fills outWidth and outHeight; no pixels are decoded.
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Doubles the sample size until both sides fit in 1280, e.g. 4000x3000 goes 1, 2, 4 and
        // decodes at 1000x750.
        while (options.outWidth / sample > 1280 || options.outHeight / sample > 1280) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        File dir = new File(PublicResource.FILE_PATH);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, "tmp_" + System.currentTimeMillis() + ".jpg");
        FileOutputStream out = new FileOutputStream(file);
        try {
            // If decoding failed, an empty file is still created and its path returned.
            if (bitmap != null) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            }
        } finally {
            out.close();
        }
        return file.getPath();
    }

    /**
     * 删除临时文件
     */
    public static void deleteImgTmp(List<String> paths) {
        if (paths == null) {
            return;
        }
        // Paths whose file is already gone are skipped.
        for (String path : paths) {
            File file = new File(path);
            if (file.exists()) {
                file.delete();
            }
        }
    }
}
