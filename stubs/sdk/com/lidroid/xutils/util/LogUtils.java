// Stand-in for xUtils 2 (com.lidroid.xutils.util.LogUtils): writes to android.util.Log.
package com.lidroid.xutils.util;

import android.util.Log;

public class LogUtils {
    public static void e(String content) {
        Log.e("xUtils", content);
    }
}
