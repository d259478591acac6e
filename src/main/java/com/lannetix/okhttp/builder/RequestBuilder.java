/*
 * Collects an HTTP method, URL, headers and an optional body through chained setters, then turns
 * them into an okhttp Request wrapped in a RequestCall. The setters may be called in any order,
 * and build uses the last value set for each. A url must be set before build, because okhttp's
 * Request.Builder rejects a request without one.
 */
package com.lannetix.okhttp.builder;

import com.lannetix.okhttp.OkHttpUtils;
import com.lannetix.okhttp.request.RequestCall;

import java.util.Map;

import okhttp3.Headers;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.internal.Util;

/**
 * Builds one request for {@link OkHttpUtils#get()} / {@link OkHttpUtils#put()} with the caller's
 * url, headers and body.
 */
public class RequestBuilder {
    private final String method;
    private String url;
    private RequestBody requestBody;
    private Map<String, String> headers;

    public RequestBuilder(String method) {
        this.method = method;
    }

    public RequestBuilder url(String url) {
        this.url = url;
        return this;
    }

    public RequestBuilder requestBody(RequestBody requestBody) {
        this.requestBody = requestBody;
        return this;
    }

    public RequestBuilder headers(Map<String, String> headers) {
        this.headers = headers;
        return this;
    }

    public RequestCall build() {
        Headers.Builder hb = new Headers.Builder();
        if (headers != null) {
            for (Map.Entry<String, String> e : headers.entrySet()) {
                // Entries with a null value are skipped here, because okhttp's Headers.Builder.add
                // rejects a null value.
                if (e.getValue() != null) {
                    hb.add(e.getKey(), e.getValue());
                }
            }
        }
        RequestBody body = requestBody;
        // Any method other than GET and DELETE gets an empty body when none was given, so a
        // bodiless PUT or POST still builds. okhttp's method() rejects a null body for methods
        // that need one.
        if (body == null && !"GET".equals(method) && !"DELETE".equals(method)) {
            body = Util.EMPTY_REQUEST;
        }
        return new RequestCall(new Request.Builder().url(url).headers(hb.build()).method(method, body).build());
    }
}
