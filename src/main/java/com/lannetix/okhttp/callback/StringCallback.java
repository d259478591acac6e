package com.lannetix.okhttp.callback;

import java.io.IOException;

import okhttp3.Headers;
import okhttp3.Response;

/**
 * Hands the response body as a String. Each of the hooks below forwards to the next one, so a
 * caller overrides whichever it likes and exactly that override receives the response:
 * onResponse(Object,int,Headers) -> onResponse(String,int,Headers) -> handleResponse(String,int,Headers)
 * -> onSuccess(String,int,Headers) -> onResponse(Object,int) -> onResponse(String,int) -> parseResponse(String,int).
 */
public abstract class StringCallback extends Callback {

    @Override
    public String parseNetworkResponse(Response response, int id) throws IOException {
        // This reads the whole body into memory, decoded with the charset of its content type
        // (UTF-8 when none is given).
        return response.body().string();
    }

    @Override
    public void onResponse(Object response, int id, Headers headers) {
        // parseNetworkResponse here returns a String, so this cast receives that String.
        onResponse((String) response, id, headers);
    }

    public void onResponse(String response, int id, Headers headers) {
        handleResponse(response, id, headers);
    }

    public void handleResponse(String response, int id, Headers headers) {
        onSuccess(response, id, headers);
    }

    public void onSuccess(String response, int id, Headers headers) {
        // The cast to Object selects the (Object, int) overload. Without it, (String, int) would
        // be chosen and one link of the chain would be skipped. From here on the headers are no
        // longer passed.
        onResponse((Object) response, id);
    }

    public void onResponse(Object response, int id) {
        onResponse((String) response, id);
    }

    public void onResponse(String response, int id) {
        parseResponse(response, id);
    }

    /**
     * This is the end of the chain. If nothing along it is overridden, the response is dropped.
     */
    public void parseResponse(String response, int id) {
    }
}
