// Stand-in for the LinkedME deep-link SDK (com.microquation.linkedme.android, not served by any registry): the content a
// deep link points to. Short links are made by LinkedME's server, which can't be reached here, so the listener gets an
// error on the main thread.
package com.microquation.linkedme.android.indexing;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.microquation.linkedme.android.callback.LMLinkCreateListener;
import com.microquation.linkedme.android.log.LMErrorCode;
import com.microquation.linkedme.android.util.LinkProperties;

public class LMUniversalObject {
    private String title = "";

    public LMUniversalObject setTitle(String title) {
        this.title = title;
        return this;
    }

    public void generateShortUrl(Context context, LinkProperties properties, final LMLinkCreateListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onLinkCreate(null, new LMErrorCode("LinkedME server not reachable"));
            }
        });
    }
}
