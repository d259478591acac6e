package com.ixdetec.sop.api.client;

import com.ixdetec.sop.api.models.RawResponse;

/**
 * Receives the raw answer of one request, or why it could not be had.
 */
public interface ResponseCallback {
    /**
     * When a request is sent through BaseApi, both methods run on the main thread.
     */
    void onResponse(RawResponse response);

    void onFailure(Throwable e);
}
