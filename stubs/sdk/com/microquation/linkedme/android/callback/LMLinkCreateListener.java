// Stand-in for the LinkedME deep-link SDK (com.microquation.linkedme.android, not served by any registry):
// LMLinkCreateListener.
package com.microquation.linkedme.android.callback;

import com.microquation.linkedme.android.log.LMErrorCode;

public interface LMLinkCreateListener {
    void onLinkCreate(String url, LMErrorCode error);
}
