// Stand-in for Umeng's update SDK (com.umeng.update, not served by any registry; its service is gone): no update is offered.
package com.umeng.update;

import android.content.Context;

public class UmengUpdateAgent {
    public static void update(Context context) {
    }
}
