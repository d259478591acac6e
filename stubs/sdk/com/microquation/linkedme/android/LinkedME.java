// Stand-in for the LinkedME deep-link SDK (com.microquation.linkedme.android, not served by any registry), with the
// obfuscated names the app calls: a(Context) = getInstance(Context), a() = getInstance(), a(boolean) = setImmediate.
// No deep link reaches this host, so none is ever opened.
package com.microquation.linkedme.android;

import android.content.Context;

public class LinkedME {
    private static LinkedME instance;
    private final Context context;
    private boolean immediate;

    private LinkedME(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized LinkedME a(Context context) {
        if (instance == null) {
            instance = new LinkedME(context);
        }
        return instance;
    }

    public static synchronized LinkedME a() {
        return instance;
    }

    public void a(boolean immediate) {
        this.immediate = immediate;
    }
}
