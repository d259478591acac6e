/*
 * Writes a bitmap as a full-quality JPEG into the public DCIM directory under a timestamped name
 * and returns its path, or an empty string when writing throws.
 */
package com.lannetix.view.moments.sightcapture;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 拍摄结果的保存
 */
public class FileUtil {

    /**
     * 把图片存到 DCIM，返回路径；失败时返回空串
     */
    public static String saveBitmap(Bitmap bitmap) {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The millisecond timestamp keeps names distinct unless two saves fall in the same
        // millisecond, in which case the later one overwrites the earlier file.
        File file = new File(dir, "picture_" + System.currentTimeMillis() + ".jpg");
        try {
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
            return file.getPath();
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }
}
