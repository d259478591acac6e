/*
 * Wraps the system crop screen for an Activity. crop starts it for a result and returns the file
 * Uri it will write, decodeUriAsBitmap reads that Uri back into a Bitmap, and saveBitmapFile
 * writes a Bitmap as PNG into the app's external cache. Callers match the result by PHOTO_RESOULT
 * and must keep the returned Uri, because return-data is false, so the image is not in the result
 * Intent.
 */
package com.lannetix.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * 图片裁剪：系统裁剪界面裁成指定大小，结果写入文件Uri（requestCode PHOTO_RESOULT）
 */
public class CutPictureUtils {

    public final int PHOTO_RESOULT = 3;

    private Activity activity;

    public CutPictureUtils(Activity activity) {
        this.activity = activity;
    }

    /**
     * 启动裁剪，返回裁剪结果将写入的Uri
     */
    public Uri crop(Uri uri, int width, int height) {
        // The timestamped name gives each crop its own file in the external cache directory.
        Uri output = Uri.fromFile(new File(activity.getExternalCacheDir(), "crop_" + System.currentTimeMillis() + ".png"));
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // The 1:1 aspect fixes a square crop frame, while outputX and outputY set the pixel size
        // of the result.
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", width);
        intent.putExtra("outputY", height);
        intent.putExtra("return-data", false);
        intent.putExtra("output", output);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString());
        activity.startActivityForResult(intent, PHOTO_RESOULT);
        return output;
    }

    public Bitmap decodeUriAsBitmap(Uri uri) {
        try {
            InputStream in = activity.getContentResolver().openInputStream(uri);
            try {
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            // Any failure, including a missing file, returns null.
            return null;
        }
    }

    /**
     * 把图片存成PNG文件，返回路径（失败返回""）
     */
    public String saveBitmapFile(Bitmap bitmap) {
        File file = new File(activity.getExternalCacheDir(), "upload_" + System.currentTimeMillis() + ".png");
        try {
            FileOutputStream out = new FileOutputStream(file);
            try {
                // The quality value 100 has no effect for lossless PNG.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } finally {
                out.close();
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            return "";
        }
    }
}
