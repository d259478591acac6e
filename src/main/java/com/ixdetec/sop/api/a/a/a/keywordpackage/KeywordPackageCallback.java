/*
 * Bridges the low-level ResponseCallback to the caller's ResultCallback for keyword package loads.
 * The raw response is parsed by the owning KeywordPackageApi, checked with hasContent, and
 * delivered as a success or a failure; transport errors are forwarded unchanged.
 */
package com.ixdetec.sop.api.a.a.a.keywordpackage;

import com.ixdetec.bqmmsdk.bean.KeywordPackage;
import com.ixdetec.sop.api.client.ResponseCallback;
import com.ixdetec.sop.api.client.ResultCallback;
import com.ixdetec.sop.api.models.ApiResult;
import com.ixdetec.sop.api.models.RawResponse;

import org.json.JSONException;

class KeywordPackageCallback implements ResponseCallback {

    final KeywordPackageApi api;
    final ResultCallback callback;

    KeywordPackageCallback(KeywordPackageApi api, ResultCallback callback) {
        this.api = api;
        this.callback = callback;
    }

    @Override
    public void onResponse(RawResponse response) {
        try
        {
            // The parsed result carries expires_in alongside the package, so the caller receives
            // both on success.
            ApiResult<KeywordPackage> result=api.parseResponse(response);
            if(api.hasContent(result))
            {
               callback.onSuccess(result);
            }
            else
                callback.onFailure(new Exception("response is empty or not right"));
        }
        catch (JSONException e) {
            // A JSON error, such as a data_list that is neither an empty string nor an object,
            // becomes a failure.
            callback.onFailure(e);
        }

    }

    @Override
    public void onFailure(Throwable e) {
        // Transport failures skip parsing and reach the caller directly.
        callback.onFailure(e);

    }
}
