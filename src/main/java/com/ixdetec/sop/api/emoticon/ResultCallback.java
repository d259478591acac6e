package com.ixdetec.sop.api.emoticon;

import com.ixdetec.sop.api.models.ApiResult;

/**
 * Receives the parsed answer of one request, or why it failed.
 */
public interface ResultCallback<T> {
    void onSuccess(ApiResult<T> result);

    /**
     * Named onError here, unlike onFailure in the client package's callback of the same name.
     */
    void onError(Throwable exception);
}
