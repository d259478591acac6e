// Stand-in for JsBridge (com.github.lzyzsd.jsbridge, served only by jitpack, not by the registry here): the answer to one bridge message.
package com.github.lzyzsd.jsbridge;

public interface CallBackFunction {
    void onCallBack(String data);
}
