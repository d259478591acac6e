/*
 * A process-wide instance is created either by initClient, which also stores a Context, or lazily
 * by getInstance with a default client. execute enqueues a RequestCall's Call on OkHttp's threads.
 * It turns cancellation, a non-2xx status and parse exceptions into onError, and it posts both
 * outcomes to a main-looper Handler so callbacks run on the UI thread.
 */
package com.lannetix.okhttp;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.lannetix.okhttp.builder.RequestBuilder;
import com.lannetix.okhttp.callback.Callback;
import com.lannetix.okhttp.request.RequestCall;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Response;

/**
 * Holds the app's one OkHttpClient (with the server setting of {@link ServerUrl} applied to every
 * request) and runs the requests of the HTTP layer, delivering results on the main thread.
 */
public class OkHttpUtils {
    /**
     * volatile so the double-checked locking in getInstance never sees a partly built instance.
     */
    private static volatile OkHttpUtils mInstance;
    /**
     * Set only by initClient; stays null if only getInstance is used.
     */
    private static Context context;
    private final OkHttpClient mOkHttpClient;
    private final Handler mDelivery;

    public OkHttpUtils(OkHttpClient okHttpClient) {
        if (okHttpClient == null) {
            okHttpClient = new OkHttpClient();
        }
        // newBuilder leaves the passed client unchanged and returns a copy with the extra
        // interceptor.
        mOkHttpClient = okHttpClient.newBuilder().addInterceptor(new ServerUrl()).build();
        mDelivery = new Handler(Looper.getMainLooper());
    }

    public static OkHttpUtils initClient(OkHttpClient okHttpClient, Context ctx) {
        synchronized (OkHttpUtils.class) {
            context = ctx;
            // Each call replaces the instance, even one that getInstance already made, so later
            // callers get the new client.
            mInstance = new OkHttpUtils(okHttpClient);
        }
        return mInstance;
    }

    public static OkHttpUtils getInstance() {
        if (mInstance == null) {
            synchronized (OkHttpUtils.class) {
                if (mInstance == null) {
                    mInstance = new OkHttpUtils(null);
                }
            }
        }
        return mInstance;
    }

    static Context getContext() {
        return context;
    }

    public OkHttpClient getOkHttpClient() {
        return mOkHttpClient;
    }

    public static RequestBuilder get() {
        return new RequestBuilder("GET");
    }

    public static RequestBuilder put() {
        return new RequestBuilder("PUT");
    }

    public void execute(final RequestCall requestCall, final Callback callback) {
        requestCall.getCall().enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                sendFailResultCallback(call, e, callback);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // A call cancelled after its response arrived is reported as an error with the
                    // message "Canceled!", not as a success.
                    if (call.isCanceled()) {
                        sendFailResultCallback(call, new IOException("Canceled!"), callback);
                        return;
                    }
                    // Any status outside 200–299 becomes an error; for example, a 404 reports
                    // "request failed , response's code is : 404".
                    if (!response.isSuccessful()) {
                        sendFailResultCallback(call, new IOException("request failed , response's code is : " + response.code()), callback);
                        return;
                    }
                    // Parsing runs on OkHttp's background thread and only delivery is posted to
                    // the main thread; a parse exception is caught below and reported as an error.
                    Object o = callback.parseNetworkResponse(response, 0);
                    sendSuccessResultCallback(o, response.headers(), callback);
                } catch (Exception e) {
                    sendFailResultCallback(call, e, callback);
                } finally {
                    // Runs on every path, including the early returns, so parseNetworkResponse
                    // must finish reading the body before it returns.
                    if (response.body() != null) {
                        response.body().close();
                    }
                }
            }
        });
    }

    private void sendFailResultCallback(final Call call, final Exception e, final Callback callback) {
        mDelivery.post(new Runnable() {
            @Override
            public void run() {
                // The id passed to callbacks is always 0 here.
                callback.onError(call, e, 0);
            }
        });
    }

    private void sendSuccessResultCallback(final Object object, final Headers headers, final Callback callback) {
        mDelivery.post(new Runnable() {
            @Override
            public void run() {
                callback.onResponse(object, 0, headers);
            }
        });
    }
}
