/*
 * Every public method builds an OkHttp Request.Builder with its method and body and passes it to
 * send. send attaches the shared headers, wraps the built request in a RequestCall and starts it
 * with the callback. get and delete put params in the query string; post and the redPackage
 * variants send a form; postJSON sends raw JSON; put picks its body from the argument's type.
 */
package com.lannetix.okhttp;

import com.alibaba.fastjson.JSON;
import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.PublicResource;
import com.lannetix.okhttp.callback.Callback;
import com.lannetix.okhttp.request.RequestCall;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.internal.Util;

/**
 * The app's request calls: each sends the request with the headers of
 * BaseApplinaction.mobileInfoMap (token refreshed from PublicResource) and returns the call so that
 * it can be cancelled.
 */
public class HWOkHttpUtil {
    /**
     * Shared by postJSON and by the non-Map branch of put.
     */
    private static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=utf-8");

    public static RequestCall get(String url, Map<String, String> params, Callback callback) {
        return send(new Request.Builder().url(withQuery(url, params)).get(), callback);
    }

    public static RequestCall post(String url, Map<String, String> params, Callback callback) {
        return send(new Request.Builder().url(url).post(form(params)), callback);
    }

    /** The older screens pass a fourth argument, always true; the request is the same form post. */
    public static RequestCall post(String url, Map<String, String> params, Callback callback, boolean flag) {
        return post(url, params, callback);
    }

    public static RequestCall postJSON(String url, String json, Callback callback) {
        return send(new Request.Builder().url(url).post(RequestBody.create(JSON_TYPE, json)), callback);
    }

    /** A Map goes as a form, any other object as its JSON, null as an empty body. */
    public static RequestCall put(String url, Object params, Callback callback) {
        RequestBody body;
        if (params == null) {
            body = Util.EMPTY_REQUEST;
        } else if (params instanceof Map) {
            // The cast is unchecked; form sends each value through String.valueOf, so an Integer 5
            // becomes "5".
            body = form((Map<String, ?>) params);
        } else {
            body = RequestBody.create(JSON_TYPE, JSON.toJSONString(params));
        }
        return send(new Request.Builder().url(url).put(body), callback);
    }

    public static RequestCall delete(String url, Map<String, String> params, Callback callback) {
        return send(new Request.Builder().url(withQuery(url, params)).delete(), callback);
    }

    /**
     * Delegates to get, so it uses the same headers and query handling; redPackagePost does the
     * same with post.
     */
    public static RequestCall redPackageGet(String url, Map<String, String> params, Callback callback) {
        return get(url, params, callback);
    }

    public static RequestCall redPackagePost(String url, Map<String, String> params, Callback callback) {
        return post(url, params, callback);
    }

    private static RequestCall send(Request.Builder builder, Callback callback) {
        // Request.Builder.headers replaces any headers already on the builder with the app
        // headers.
        RequestCall call = new RequestCall(builder.headers(appHeaders()).build());
        call.execute(callback);
        return call;
    }

    private static Headers appHeaders() {
        Map<String, String> map = BaseApplinaction.mobileInfoMap;
        // Writes the current token into the shared mobileInfoMap itself, so the map holds the
        // token of the latest request. A null token stays in the map but is skipped below.
        map.put("token", PublicResource.getInstance().getToken());
        Headers.Builder builder = new Headers.Builder();
        for (Map.Entry<String, String> e : map.entrySet()) {
            // Null values are skipped because OkHttp's Headers.Builder.add rejects null values.
            if (e.getValue() != null) {
                builder.add(e.getKey(), e.getValue());
            }
        }
        return builder.build();
    }

    private static HttpUrl withQuery(String url, Map<String, ?> params) {
        // HttpUrl.get throws IllegalArgumentException for a malformed URL, before any request is
        // sent.
        HttpUrl.Builder builder = HttpUrl.get(url).newBuilder();
        if (params != null) {
            for (Map.Entry<String, ?> e : params.entrySet()) {
                if (e.getValue() != null) {
                    // addQueryParameter percent-encodes each value. For example,
                    // {"status":"7","rows":"20"} appends status=7 and rows=20 in the map's
                    // iteration order, which HashMap does not fix.
                    builder.addQueryParameter(e.getKey(), String.valueOf(e.getValue()));
                }
            }
        }
        return builder.build();
    }

    private static RequestBody form(Map<String, ?> params) {
        FormBody.Builder builder = new FormBody.Builder();
        // Null params give an empty form body rather than an error; null values are left out.
        if (params != null) {
            for (Map.Entry<String, ?> e : params.entrySet()) {
                if (e.getValue() != null) {
                    builder.add(e.getKey(), String.valueOf(e.getValue()));
                }
            }
        }
        return builder.build();
    }
}
