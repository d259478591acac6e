package com.lannetix.okhttp.callback;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.Response;

/**
 * Base of every request callback. The HTTP layer parses a successful response on the network thread
 * with {@link #parseNetworkResponse} and hands the result to {@link #onResponse(Object, int, Headers)}
 * on the main thread; a transport error, a cancel or a non-2xx status goes to {@link #onError}.
 */
public abstract class Callback {

    /**
     * Runs on the network thread. Whatever it throws goes to onError, and what it returns goes to
     * onResponse.
     */
    public abstract Object parseNetworkResponse(Response response, int id) throws Exception;

    /**
     * Runs on the main thread. The HTTP layer always passes id 0.
     */
    public abstract void onError(Call call, Exception e, int id);

    /**
     * Runs on the main thread with the parsed object and the response headers.
     */
    public abstract void onResponse(Object response, int id, Headers headers);
}
