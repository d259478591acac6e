// Stand-in for the Hyphenate IM SDK's com.hyphenate.util.EMLog: logs through android.util.Log.
package com.hyphenate.util;

import android.util.Log;

public class EMLog {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
