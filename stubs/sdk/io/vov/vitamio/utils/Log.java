// Stand-in for Vitamio (io.vov.vitamio, not served by any registry): its log helper, handing on to android.util.Log.
package io.vov.vitamio.utils;

public class Log {
    public static void e(String tag, String msg) {
        android.util.Log.e(tag, msg);
    }
}
