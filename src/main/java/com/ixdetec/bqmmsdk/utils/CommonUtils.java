package com.ixdetec.bqmmsdk.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.ixdetec.bqmmsdk.sdk.BQMM;

/**
 * Small helpers of the keyboard's store.
 */
public class CommonUtils {

    /** Packages can be downloaded only once the app has given its emoticon app id. */
    public static boolean isDownloadBlocked() {
        // A null and an empty app id both count as missing.
        return TextUtils.isEmpty(BQMM.getInstance().getAppId());
    }

    /**
     * Short toast.
     */
    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
