// Stand-in for an obfuscated channel reader (com.b.a.b.a; most likely Walle's WalleChannelReader, not served by any
// registry): a(Context) = getChannel. The channel is written into a release APK's signing block; no APK here carries one,
// so there is no channel (null), as the reader answers for an unmarked APK.
package com.b.a.b;

import android.content.Context;

public class a {
    public static String a(Context context) {
        return null;
    }
}
