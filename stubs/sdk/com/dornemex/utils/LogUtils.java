// Stand-in for the app's copy of a utility kit (com.dornemex.utils, not served by any registry; StringUtils and ImageUtil
// of it are in src/main/java): error logging tagged with the calling class, handing on to android.util.Log.
package com.dornemex.utils;

import android.util.Log;

public class LogUtils {
    public static void e(String msg) {
        StackTraceElement caller = new Throwable().getStackTrace()[1];
        String className = caller.getClassName();
        Log.e(className.substring(className.lastIndexOf('.') + 1), msg);
    }
}
