// Stand-in for the Hyphenate IM SDK's com.hyphenate.EMCallBack (io.hyphenate:hyphenate-chat 3.x):
// the result callback of login and of sent messages.
package com.hyphenate;

public interface EMCallBack {
    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
