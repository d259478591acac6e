/*
 * Lazily built singleton holding the app-wide emoticon settings; the context and app id getters
 * return null until initConfig runs.
 */
package com.ixdetec.bqmmsdk.sdk;

import android.content.Context;

/**
 * Entry point of the emoticon keyboard: holds the app's emoticon id and secret from the manifest meta-data.
 */
public class BQMM {
    private static BQMM instance;
    private Context context;
    private String appId;
    private String appSecret;
    private UnicodeEmojiProvider unicodeEmojiProvider;

    public static synchronized BQMM getInstance() {
        if (instance == null) {
            instance = new BQMM();
        }
        return instance;
    }

    public void initConfig(Context context, String appId, String appSecret) {
        // Keeps the application context rather than the caller's, so the singleton never holds an
        // Activity alive.
        this.context = context.getApplicationContext();
        this.appId = appId;
        this.appSecret = appSecret;
    }

    public Context getApplicationContext() {
        return context;
    }

    /**
     * CommonUtils blocks package downloads while this is null or empty.
     */
    public String getAppId() {
        return appId;
    }

    public UnicodeEmojiProvider getUnicodeEmojiProvider() {
        return unicodeEmojiProvider;
    }
}
