// Stand-in for an obfuscated ad SDK (com.a.a.a, unknown, not served by any registry): a(Context) returns its instance,
// which the app keeps and never calls.
package com.a.a;

import android.content.Context;

public class a {
    private static a instance;

    public static synchronized a a(Context context) {
        if (instance == null) {
            instance = new a();
        }
        return instance;
    }
}
