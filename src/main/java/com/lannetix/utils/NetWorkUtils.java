/*
 * Reports the active network's type, with -1 when no network is connected; isNetworkAvailable is
 * built on that value.
 */
package com.lannetix.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态
 */
public class NetWorkUtils {

    public static boolean isNetworkAvailable(Context context) {
        return getNetworkType(context) != -1;
    }

    /**
     * 当前连接的网络类型：-1 无网络，0 移动网络（ConnectivityManager.TYPE_MOBILE），1 Wi-Fi（TYPE_WIFI）
     */
    public static int getNetworkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return -1;
        }
        // The ConnectivityManager type constant is returned as is, so types other than mobile and
        // Wi-Fi come back with their own value.
        return info.getType();
    }
}
