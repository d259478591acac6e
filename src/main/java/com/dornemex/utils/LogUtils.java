/*
 * Element 0 of a fresh Throwable's stack trace is e itself, so element 1 names the caller, and the
 * tag drops its package.
 */
package com.dornemex.utils;

import android.util.Log;

/**
 * 以调用者类名为标签的错误日志
 */
public class LogUtils {
    public static void e(String msg) {
        StackTraceElement caller = new Throwable().getStackTrace()[1];
        String className = caller.getClassName();
        Log.e(className.substring(className.lastIndexOf('.') + 1), msg);
    }
}
