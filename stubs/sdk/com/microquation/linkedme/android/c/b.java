// Stand-in for the LinkedME deep-link SDK (com.microquation.linkedme.android, not served by any registry): obfuscated
// LMLinkCreateListener; a(url, error) = onLinkCreate.
package com.microquation.linkedme.android.c;

import com.microquation.linkedme.android.f.a;

public interface b {
    void a(String url, a error);
}
