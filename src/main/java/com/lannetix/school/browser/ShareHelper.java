/*
 * Turns a web URL into a share URL that carries a LinkedME short deep link. It passes the result
 * to the caller through ShareCallback. Any params become control parameters on the link. On
 * success the short link is added to the URL as the openApp query parameter; on failure the caller
 * gets the original URL unchanged.
 */
package com.lannetix.school.browser;

import android.content.Context;
import android.util.Log;

import com.microquation.linkedme.android.indexing.LMUniversalObject;
import com.microquation.linkedme.android.util.LinkProperties;

import java.util.Map;

public class ShareHelper {
    /**
     * The callback is called from the LinkedME listener once link creation reports back, so
     * callers must not expect the URL when share returns.
     */
    public static void share(final Context context, final String url, Map<String, String> params, final ShareCallback callback) {
        LinkProperties linkProperties = new LinkProperties();
        linkProperties.setChannel("");
        linkProperties.setFeature("Share");
        linkProperties.addTag("LinkedME");
        linkProperties.addTag("Demo");
        linkProperties.setStage("Live");
        linkProperties.setH5Url(url);
        if (params != null) {
            for (String key : params.keySet()) {
                linkProperties.addControlParameter(key, params.get(key));
            }
        }

        LMUniversalObject linkedMEUniversalObject = new LMUniversalObject();
        linkedMEUniversalObject.setTitle("");
        linkedMEUniversalObject.generateShortUrl(context, linkProperties, new com.microquation.linkedme.android.callback.LMLinkCreateListener() {
            @Override
            public void onLinkCreate(String url1, com.microquation.linkedme.android.log.LMErrorCode error) {
                // This success log runs before error is checked, so it also appears when creation
                // failed.
                Log.e("linkedme","创建深度链接成功！创建的深度链接为：" + url1);
                if (error == null) {
                    // With short link L: "p" becomes "p?openApp=L", "p?x=1&" becomes
                    // "p?x=1&openApp=L", "p?x=1" becomes "p?x=1&openApp=L", and a URL that already
                    // has openApp is returned as it was.
                    if (url.indexOf("?") == -1) {
                        url1 = url + "?openApp=" + url1;
                    } else if (url.indexOf("&openApp=") != -1 || url.indexOf("?openApp=") != -1) {
                        url1 = url;
                    } else if (url.endsWith("&")) {
                        url1 = url + "openApp=" + url1;
                    } else {
                        url1 = url + "&openApp=" + url1;
                    }
                    callback.onUrlReady(url1);
                } else {
                    Log.e("创建深度链接失败", "创建深度链接失败！失败原因："
                            + error.getMessage());
                    callback.onUrlReady(url);
                }
            }
        });
    }

    public interface ShareCallback {
        /**
         * 分享链接准备好后通过这个方法回调给调用的地方
         * @param newUrl
         */
        void onUrlReady(String newUrl);
    }
}
