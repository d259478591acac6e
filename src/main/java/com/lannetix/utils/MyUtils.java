/*
 * Static helpers: JSON encoding of a map with fastjson, a double-click guard, a network check, and
 * cache size and cache clearing. The cache helpers cover the internal cache folder, plus the
 * external one when external storage is mounted. getTotalCacheSize adds getFolderSize over both
 * folders and formats the sum with getFormatSize; clearAllCache removes both with deleteDir.
 */
package com.lannetix.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;

import com.alibaba.fastjson.JSON;

import java.io.File;
import java.math.BigDecimal;
import java.util.Map;

public class MyUtils {
    /**
     * Time of the last click that was let through; being static, it is shared by every caller of
     * isFastDoubleClick.
     */
    private static long lastClickTime;

    /** The map as a JSON object, for HWOkHttpUtil.postJSON. */
    public static String getMapToJson(Map<String, ?> map) {
        return JSON.toJSONString(map);
    }

    /** True for a second click within half a second of the previous one. */
    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        // A click 300 ms after the last accepted one returns true and leaves lastClickTime
        // unchanged, so the next click is still measured from the accepted one; a zero or negative
        // gap counts as a normal click.
        if (0 < timeD && timeD < 500) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Size of the internal and external cache folders, e.g. "0K", "12.5KB", "3.2MB". */
    public static String getTotalCacheSize(Context context) throws Exception {
        long cacheSize = getFolderSize(context.getCacheDir());
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            cacheSize += getFolderSize(context.getExternalCacheDir());
        }
        return getFormatSize(cacheSize);
    }

    public static void clearAllCache(Context context) {
        deleteDir(context.getCacheDir());
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            deleteDir(context.getExternalCacheDir());
        }
    }

    private static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            // Children go first because File.delete removes only an empty directory; the first
            // failure stops the walk and returns false.
            for (int i = 0; i < children.length; i++) {
                if (!deleteDir(new File(dir, children[i]))) {
                    return false;
                }
            }
        }
        return dir == null || dir.delete();
    }

    private static long getFolderSize(File file) {
        long size = 0;
        if (file == null) {
            return 0;
        }
        File[] fileList = file.listFiles();
        // listFiles gives null for a plain file, so its own length is the size.
        if (fileList == null) {
            return file.length();
        }
        for (File f : fileList) {
            size += f.isDirectory() ? getFolderSize(f) : f.length();
        }
        return size;
    }

    private static String getFormatSize(double size) {
        double kiloByte = size / 1024;
        // Example: 12800 bytes is 12.5 KB, below 1 MB, so the result is "12.50KB"; anything under
        // 1024 bytes is "0K".
        if (kiloByte < 1) {
            return "0K";
        }
        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            return new BigDecimal(Double.toString(kiloByte)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
        }
        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            return new BigDecimal(Double.toString(megaByte)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
        }
        return new BigDecimal(Double.toString(gigaByte)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
    }
}
