/*
 * Saves images into a fixed folder under external storage and asks the media scanner to pick them
 * up. saveImage names the file after the MD5 of the image URL. When the network is up it downloads
 * the URL through OkHttpUtils, or reuses the file if it already exists. When offline it writes the
 * bitmap held in bitmapCache under that same URL. Callers must therefore put the bitmap into the
 * public cache, keyed by its URL, before the offline path can save anything. saveBitmap is a
 * separate helper that writes any bitmap as JPEG to a path the caller gives.
 */
package com.lannetix.school.browser;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.util.LruCache;
import android.widget.Toast;

import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.okhttp.OkHttpUtils;
import com.lannetix.okhttp.callback.FileCallBack;
import com.lannetix.utils.NetWorkUtils;
import com.lannetix.utils.StringUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Headers;

public class ImageSaver {
    public LruCache<String, Bitmap> bitmapCache;//图片缓存

    /**
     * 图片缓存
     */
    {
        //图片缓存
        bitmapCache = new LruCache<String, Bitmap>(5) {

            // Only the default behaviour runs, so evicted bitmaps are not recycled here.
            @Override
            protected void entryRemoved(boolean evicted, String key,
                                        Bitmap oldValue, Bitmap newValue) {
                //图片被移除时调用
                super.entryRemoved(evicted, key, oldValue, newValue);
            }
        };
    }

    /**
     * Raises the shared isNeedUpdatePicture flag first. Then it scans the single file, either with
     * an empty completion listener or through the scan-file broadcast, depending on the SDK level.
     */
    private void notifyMediaScanner(Context context, String filename) {
        int sdkVersion = Build.VERSION.SDK_INT;
        BaseApplinaction.isNeedUpdatePicture = true;
        if (sdkVersion >= Build.VERSION_CODES.KITKAT) {// 4.4及以上扫描该文件
            MediaScannerConnection.scanFile(context, new String[]{filename},
                    null, new MediaScannerConnection.OnScanCompletedListener() {
                        public void onScanCompleted(String path, Uri uri) {
                        }
                    });
        } else { //4.4以下调用广播通知刷新相册。
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri uri = Uri.parse("file://" + filename);
            intent.setData(uri);
            context.sendBroadcast(intent);
        }
    }

    /**
     * Writes nothing if the external storage directory is missing, and creates no parent folders.
     * Errors are printed and swallowed, so the caller gets no sign of failure.
     */
    public void saveBitmap(Bitmap bitmap, String path) {
        if (Environment.getExternalStorageDirectory().exists()) {
            File file = new File(path);
            FileOutputStream fos = null;
            try {
                // The stream opens in overwrite mode, so saving over an existing file replaces the
                // old bytes with the new JPEG.
                fos = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
                fos.flush();
                fos.close();
            } catch (FileNotFoundException e1) {
                e1.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The finally block closes the stream when compress or flush throws before the
                // close inside try is reached.
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    public void saveImage(final String photoUrl, final Activity activity) {
        final String fileDir = Environment.getExternalStorageDirectory()
                + "/sampleapp/image";
        // The same URL always gives the same name, so saving one image twice targets one file;
        // this is what lets the online branch skip a repeat download.
        final String fileName = StringUtils.md5(photoUrl) + ".jpg";
        final File file;
        if (NetWorkUtils.isNetworkAvailable(activity)) {
            File dir = new File(fileDir);
            file = new File(dir, fileName);
            // An existing file skips the download; the user is only told again and the file is
            // announced again.
            if (file == null || !file.exists()) {
                // The callback is built with the same folder and file name that were checked
                // above, so the download is aimed at that file.
                OkHttpUtils.get().url(photoUrl).build().execute(new FileCallBack(fileDir, fileName) {
                    public void handleResponse(File downloadedFile, int id, Headers headers) {
                        Toast.makeText(activity, "图片已保存至/storage/sampleapp/image/ 文件夹",
                                Toast.LENGTH_SHORT).show();
                        // 保存本地之后 通知相册刷新
                        activity.sendBroadcast(new Intent(
                                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri
                                .parse("file://" + file.getAbsolutePath())));

                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(activity, "保存失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(Object response, int id, Headers headers) {
                        // The response arrives as Object and is cast to File before the success
                        // handling runs.
                        handleResponse((File) response, id, headers);
                    }
                });
            } else {
                Toast.makeText(activity, "图片已保存至/storage/sampleapp/image/ 文件夹",
                        Toast.LENGTH_SHORT).show();
                activity.sendBroadcast(new Intent(
                        Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri
                        .parse("file://" + file.getAbsolutePath())));
            }
        } else {
            // Offline, the image can only come from the cache under the exact URL key; a missing
            // or recycled bitmap ends in the failure toast.
            Bitmap bitmap = bitmapCache.get(photoUrl);
            if (bitmap != null && !bitmap.isRecycled()) {
                File dir = new File(fileDir);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                file = new File(dir, fileName);
                // Any old file is deleted, then the bitmap is written as JPEG at quality 100.
                if (file.exists()) {
                    file.delete();
                }
                FileOutputStream out;
                try {
                    out = new FileOutputStream(file);

                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    out.flush();
                    out.close();
                    // The toast and scan run only after the stream has closed without an
                    // exception.
                    Toast.makeText(activity, "图片已保存至/storage/sampleapp/image/ 文件夹",
                            Toast.LENGTH_SHORT).show();
                    // 保存本地之后 通知相册刷新

                    notifyMediaScanner(activity, file.getAbsolutePath());
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    Toast.makeText(activity, "保存失败", Toast.LENGTH_SHORT).show();
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(activity, "保存失败", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(activity, "保存失败", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
