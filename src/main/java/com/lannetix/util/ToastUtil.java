/*
 * Shows a toast with the caller's text and duration and does nothing more.
 */
package com.lannetix.util;

import android.content.Context;
import android.widget.Toast;

/**
 * 弹出提示
 */
public class ToastUtil {

    public static void show(Context context, String text, int duration) {
        Toast.makeText(context, text, duration).show();
    }
}
