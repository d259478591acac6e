/*
 * Rewrites the value of a named query parameter in a URL, returning the URL unchanged if it or the
 * new token is null or empty.
 */
package com.hyphenate.easeui.utils;

import android.text.TextUtils;

public class UrlUtils {

    /**
     * Replaces only the first "name=". For example, "a?t=old&x=1" with t and "new" gives
     * "a?t=new&x=1"; without a later '&' the URL ends at the new token.
     */
    public static String replaceAccessToken(String url, String accessTokenName, String accessToken) {
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(accessToken)) {
            int startIndex = url.indexOf(accessTokenName + "=");
            if (startIndex != -1) {
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append(url.substring(0, startIndex)).append(accessTokenName + "=").append(accessToken);
                int endIndex = url.indexOf("&", startIndex);
                if (endIndex != -1) {
                    stringBuilder.append(url.substring(endIndex));
                }
                url = stringBuilder.toString();
            }
        }
        return url;
    }

    public static String replaceAccessTokenReg(String url, String accessTokenName, String token) {
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(token)) {
            String replace = "(" + accessTokenName + "=[^&]*)";
            // Replaces every match. The name is read as a regex and the token as a replacement
            // string, where '$' and '\' are special.
            url = url.replaceAll(replace, accessTokenName + "=" + token);
        }
        return url;
    }
}
