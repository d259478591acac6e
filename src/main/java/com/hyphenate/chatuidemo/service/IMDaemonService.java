/*
 * Android service that, each time it is started, starts the Hyphenate EMChatService; it refuses
 * binding and returns START_REDELIVER_INTENT so the start intent is delivered again after a
 * restart.
 */
package com.hyphenate.chatuidemo.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.hyphenate.chat.EMChatService;

/**
 * 用来启动环信IM的service
 */
public class IMDaemonService extends Service {

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Intent intentLocal = new Intent(this, EMChatService.class);
        startService(intentLocal);
        return START_REDELIVER_INTENT;
    }

}
