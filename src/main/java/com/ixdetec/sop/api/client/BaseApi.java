/*
 * Wraps the shared OkHttp client for a single API host. get and post build a request from a path,
 * post serialises its body to JSON with fastjson, and send enqueues the request. OkHttp calls back
 * on its own threads, so send reads the whole body there and posts both outcomes to the main
 * thread through delivery.
 */
package com.ixdetec.sop.api.client;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.ixdetec.sop.api.models.RawResponse;
import com.lannetix.okhttp.OkHttpUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Sends the requests of the emoticon API through the app's HTTP client and hands each answer to
 * its callback on the main thread.
 */
public class BaseApi {
    /**
     * Paths are appended to this directly, so each path must begin with a slash.
     */
    static final String HOST = "https://open-api.bqmm.example";
    private static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=utf-8");
    /**
     * Bound to the main looper, so every callback runs on the UI thread.
     */
    private final Handler delivery = new Handler(Looper.getMainLooper());

    protected void get(String path, ResponseCallback callback) {
        send(new Request.Builder().url(HOST + path).get().build(), callback);
    }

    protected void post(String path, Object body, ResponseCallback callback) {
        RequestBody requestBody = RequestBody.create(JSON_TYPE, JSON.toJSONString(body));
        send(new Request.Builder().url(HOST + path).post(requestBody).build(), callback);
    }

    private void send(Request request, final ResponseCallback callback) {
        OkHttpUtils.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                delivery.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailure(e);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final RawResponse raw;
                try {
                    // Every HTTP status, error codes included, reaches onResponse with its code;
                    // only transport and body-read failures go to onFailure, and the response is
                    // closed either way.
                    raw = new RawResponse(response.code(), response.message(), response.body().string());
                } catch (IOException e) {
                    onFailure(call, e);
                    return;
                } finally {
                    response.close();
                }
                delivery.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResponse(raw);
                    }
                });
            }
        });
    }
}
