// Stand-in for the Umeng share SDK (com.umeng.socialize, not served by any registry): its Base64 helper, handing on to
// android.util.Base64.
package com.umeng.socialize.net.utils;

public class Base64 {
    public static byte[] decodeBase64(String text) {
        return android.util.Base64.decode(text, android.util.Base64.DEFAULT);
    }
}
