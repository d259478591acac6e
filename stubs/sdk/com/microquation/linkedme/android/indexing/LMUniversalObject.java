// Stand-in for the LinkedME deep-link SDK (com.microquation.linkedme.android, not served by any registry): the content a
// deep link points to; a(String) = setTitle, a(Context, LinkProperties, listener) = generateShortUrl. Short links are
// made by LinkedME's server, which can't be reached here, so the listener gets an error on the main thread.
package com.microquation.linkedme.android.indexing;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.microquation.linkedme.android.c.b;
import com.microquation.linkedme.android.f.a;
import com.microquation.linkedme.android.util.LinkProperties;

public class LMUniversalObject {
    private String title = "";

    public LMUniversalObject a(String title) {
        this.title = title;
        return this;
    }

    public void a(Context context, LinkProperties properties, final b listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.a(null, new a("LinkedME server not reachable"));
            }
        });
    }
}
