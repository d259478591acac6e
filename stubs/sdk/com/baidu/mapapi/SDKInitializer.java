// Stand-in for the Baidu map SDK (com.baidu.mapapi, not served by any registry; the real one is native): nothing to load.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    public static void initialize(Context context) {
    }
}
