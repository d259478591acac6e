package com.lannetix.okhttp.request;

import com.lannetix.okhttp.OkHttpUtils;
import com.lannetix.okhttp.callback.Callback;

import okhttp3.Call;
import okhttp3.Request;

/**
 * One request of the HTTP layer: {@link #execute} sends it through the app's client, {@link #cancel}
 * stops it (the callback then gets onError).
 */
public class RequestCall {
    private final Request request;
    /**
     * Null until execute runs.
     */
    private Call call;

    public RequestCall(Request request) {
        this.request = request;
    }

    public Request getRequest() {
        return request;
    }

    public Call getCall() {
        return call;
    }

    public void execute(Callback callback) {
        // Each execute makes a new Call. Running it twice sends twice, and cancel reaches only the
        // latest call.
        call = OkHttpUtils.getInstance().getOkHttpClient().newCall(request);
        OkHttpUtils.getInstance().execute(this, callback);
    }

    public void cancel() {
        // Cancelling before execute does nothing, and a later execute still sends the request.
        if (call != null) {
            call.cancel();
        }
    }
}
