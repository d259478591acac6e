package com.ixdetec.sop.api.emoticon;

import com.ixdetec.sop.api.models.RawResponse;

/**
 * Receives the raw answer of one request, or why it could not be had.
 */
public interface ResponseListener {
    void onResponse(RawResponse response);

    /**
     * Only for transport failures. A non-200 status still arrives through onResponse.
     */
    void onFailure(Throwable exception);
}
