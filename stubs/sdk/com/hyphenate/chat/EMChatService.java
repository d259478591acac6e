// Stand-in for the Hyphenate IM SDK's com.hyphenate.chat.EMChatService, the service that keeps the
// SDK's server connection. The stand-in's server is in-process (see ImServer), so there is no
// connection to keep: the service only runs.
package com.hyphenate.chat;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class EMChatService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
