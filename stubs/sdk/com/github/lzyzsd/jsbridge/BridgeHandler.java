// Stand-in for JsBridge (com.github.lzyzsd.jsbridge, served only by jitpack, not by the registry here): handles a message the page sends to a named handler.
package com.github.lzyzsd.jsbridge;

public interface BridgeHandler {
    void handler(String data, CallBackFunction function);
}
