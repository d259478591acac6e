// Stand-in for the app's copy of a multi-picture picker (com.multipic, the common Bimp/FileUtils sample; not served by
// any registry): the folder the chosen photos are saved to as JPEG before upload.
package com.multipic;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class PhotoCache {
    public static String cacheDirPath = Environment.getExternalStorageDirectory() + "/formats/";

    public static void saveBitmap(Bitmap bitmap, String name) throws IOException {
        File dir = new File(cacheDirPath);
        dir.mkdirs();
        FileOutputStream out = new FileOutputStream(new File(dir, name + ".JPEG"));
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } finally {
            out.close();
        }
    }

    public static void clearCache() {
        File[] files = new File(cacheDirPath).listFiles();
        if (files != null) {
            for (File f : files) {
                f.delete();
            }
        }
    }
}
