package com.ixdetec.sop.api.client;

import com.ixdetec.sop.api.models.ApiResult;

/**
 * Receives the parsed answer of one API call, or why it failed.
 */
public interface ResultCallback<T> {
    void onSuccess(ApiResult<T> result);

    /**
     * Also called for answers that arrive but cannot be parsed or have no content.
     */
    void onFailure(Throwable e);
}
