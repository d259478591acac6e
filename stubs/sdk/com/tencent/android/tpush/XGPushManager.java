// Stand-in for Tencent's push SDK (com.tencent.android.tpush, XG/TPNS, not served by any registry; the real one is
// native): registration with the push service, which can't be reached here, so no push arrives.
package com.tencent.android.tpush;

import android.content.Context;

public class XGPushManager {
    public static void registerPush(Context context) {
    }

    public static void registerPush(Context context, String account) {
    }

    public static void unregisterPush(Context context) {
    }
}
