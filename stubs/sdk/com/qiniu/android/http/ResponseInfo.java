// Stand-in for the Qiniu Android SDK (com.qiniu.android.http.ResponseInfo). The served SDK
// (com.qiniu:qiniu-android-sdk) uploads with its own client to Qiniu's hosts; this stand-in's
// UploadManager posts through the app's OkHttp client instead, so the app's server setting applies.
package com.qiniu.android.http;

public final class ResponseInfo {
    public static final int NetworkError = -1;
    public static final int Cancelled = -2;
    public static final int CannotConnectToHost = -1004;

    public final int statusCode;
    public final String error;

    public ResponseInfo(int statusCode, String error) {
        this.statusCode = statusCode;
        this.error = error;
    }

    public boolean isOK() {
        return statusCode == 200 && error == null;
    }

    public boolean isCancelled() {
        return statusCode == Cancelled;
    }

    @Override
    public String toString() {
        return "{ResponseInfo: status:" + statusCode + ", error:" + error + "}";
    }
}
