package com.lannetix.utils;

import android.util.Log;

/**
 * Debug and info logging tagged with the calling class, handing on to android.util.Log.
 */
public class LogUtils {
    /**
     * Stack frame 0 is tag(), 1 is d() or i(), 2 is their caller, so the tag is the caller's
     * simple class name.
     */
    private static String tag() {
        String className = new Throwable().getStackTrace()[2].getClassName();
        return className.substring(className.lastIndexOf('.') + 1);
    }

    public static void d(String msg) {
        Log.d(tag(), msg);
    }

    public static void i(String msg) {
        Log.i(tag(), msg);
    }
}
