// Stand-in for the LinkedME deep-link SDK (com.microquation.linkedme.android, not served by any registry).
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

    public static synchronized LinkedME getInstance(Context context) {
        if (instance == null) {
            instance = new LinkedME(context);
        }
        return instance;
    }

    public static synchronized LinkedME getInstance() {
        return instance;
    }

    public void setImmediate(boolean immediate) {
        // Only stored; in LinkedME it sets whether a deep link opens at once.
        this.immediate = immediate;
    }
}
