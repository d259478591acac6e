// Stand-in for gzsll's WebViewJavascriptBridge (com.gzsll.jsbridge, not served by any registry): the WVJBWebViewClient.
// It answers the page's wvjbscheme:// calls: when the bridge has loaded it injects the bridge script (an asset of the
// app, WebViewJavascriptBridge.js) and sends the queued messages; when the page has messages it fetches them.
package com.gzsll.jsbridge;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class WVJBWebViewClient extends WebViewClient {
    private static final String SCHEME = "wvjbscheme://";
    private static final String QUEUE_HAS_MESSAGE = "__WVJB_QUEUE_MESSAGE__";
    private static final String BRIDGE_LOADED = "__BRIDGE_LOADED__";

    private final WVJBWebView webView;

    public WVJBWebViewClient(WVJBWebView webView) {
        this.webView = webView;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.startsWith(SCHEME)) {
            if (url.contains(BRIDGE_LOADED)) {
                injectJavascriptFile();
            } else if (url.contains(QUEUE_HAS_MESSAGE)) {
                webView.flushMessageQueue();
            }
            return true;
        }
        return super.shouldOverrideUrlLoading(view, url);
    }

    private void injectJavascriptFile() {
        try {
            InputStream in = webView.getContext().getAssets().open("WebViewJavascriptBridge.js");
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
                webView.evaluateJavascript(out.toString("UTF-8"), null);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            // the app carries no bridge script: the page's bridge stays unloaded
            return;
        }
        List<JSONObject> startup = webView.startupMessageQueue;
        webView.startupMessageQueue = null;
        if (startup != null) {
            for (JSONObject message : startup) {
                webView.dispatchMessage(message);
            }
        }
    }
}
