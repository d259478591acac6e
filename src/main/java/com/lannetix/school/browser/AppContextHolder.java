/*
 * Keeps one shared instance for the process; each getInstance call overwrites a static field with
 * the caller's application context.
 */
package com.lannetix.school.browser;

import android.content.Context;

public final class AppContextHolder {
    private static Context appContext = null;
    private static AppContextHolder INSTANCE = new AppContextHolder();

    private AppContextHolder() {

    }

    public static AppContextHolder getInstance(Context context) {
        appContext = context.getApplicationContext();
        return INSTANCE;
    }
}
