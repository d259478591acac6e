/*
 * Decodes a fixed camera image from external storage at reduced size.
 */
package com.lannetix.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

public class BitmapZippingUtils {

    private Bitmap bitmap;

    /**
     * 图片抽样
     */
    private Bitmap samplingRateZipping() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A sample size of 2 halves width and height, so the bitmap holds a quarter of the pixels.
        options.inSampleSize = 2;
        bitmap = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory().getAbsolutePath() + "/DCIM/Camera/test.jpg", options);
        return bitmap;
    }

}
