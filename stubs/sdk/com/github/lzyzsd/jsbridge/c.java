// Stand-in for JsBridge (com.github.lzyzsd.jsbridge, served only by jitpack, not by the registry here): the obfuscated name (c) some callers use for BridgeWebViewClient.
package com.github.lzyzsd.jsbridge;

public class c extends BridgeWebViewClient {
    public c(BridgeWebView webView) {
        super(webView);
    }
}
