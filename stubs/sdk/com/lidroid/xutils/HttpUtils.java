// Stand-in for xUtils 2 (com.lidroid.xutils.HttpUtils), which no registry serves: sends through the
// app's OkHttp client (so the app's server setting applies) and calls back on the main thread.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lannetix.okhttp.OkHttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends each request through the app's OkHttp client and calls back on the main thread; unlike
 * xUtils, whose send returns an HttpHandler, send here returns nothing.
 */
public class HttpUtils {
    private final Handler handler = new Handler(Looper.getMainLooper());

    public <T> void send(HttpRequest.HttpMethod method, String url, RequestCallBack<T> callBack) {
        send(method, url, null, callBack);
    }

    public <T> void send(HttpRequest.HttpMethod method, String url, RequestParams params, final RequestCallBack<T> callBack) {
        Request.Builder builder = new Request.Builder();
        if (method == HttpRequest.HttpMethod.POST) {
            FormBody.Builder form = new FormBody.Builder();
            if (params != null) {
                for (Map.Entry<String, String> e : params.getBodyParams().entrySet()) {
                    form.add(e.getKey(), e.getValue());
                }
            }
            builder.url(url).post(form.build());
        } else {
            HttpUrl.Builder u = HttpUrl.get(url).newBuilder();
            if (params != null) {
                for (Map.Entry<String, String> e : params.getBodyParams().entrySet()) {
                    u.addQueryParameter(e.getKey(), e.getValue());
                }
            }
            builder.url(u.build()).get();
        }
        OkHttpUtils.getInstance().getOkHttpClient().newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onFailure(new HttpException(e), e.getMessage());
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final int code = response.code();
                final String reason = response.message();
                final String body;
                try {
                    body = response.body().string();
                } finally {
                    response.close();
                }
                handler.post(new Runnable() {
                    @Override
                    @SuppressWarnings("unchecked")
                    public void run() {
                        if (code < 300) {
                            callBack.onSuccess(new ResponseInfo<T>((T) body, code));
                        } else {
                            callBack.onFailure(new HttpException(code, reason), reason);
                        }
                    }
                });
            }
        });
    }
}
