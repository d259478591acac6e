/*
 * Bridges the low-level ResponseCallback to the caller's ResultCallback for single-code emoji
 * lookups. A raw response is parsed by the owning EmoticonCodeApi and checked with hasContent,
 * then delivered as a success or a failure; transport failures are passed straight through.
 */
package com.ixdetec.sop.api.a.a.a.emojicode;

import com.ixdetec.sop.api.client.ResponseCallback;
import com.ixdetec.sop.api.client.ResultCallback;
import com.ixdetec.sop.api.models.ApiResult;
import com.ixdetec.sop.api.models.RawResponse;
import com.ixdetec.sop.api.models.open.modelinfos.Emoticon;

import org.json.JSONException;

class EmoticonCodeCallback implements ResponseCallback {

    final EmoticonCodeApi api;
    final ResultCallback callback;

    EmoticonCodeCallback(EmoticonCodeApi api, ResultCallback callback) {
        this.api = api;
        this.callback = callback;
    }

    @Override
    public void onResponse(RawResponse response) {
        try
        {
            // A JSONException from a bad body or a missing required key lands in the catch below
            // instead of escaping to the caller of onResponse.
            ApiResult<Emoticon>result=api.parseResponse(response);
            if(api.hasContent(result))
            {
                // The whole ApiResult is delivered, so the caller also sees the status code and
                // message.
                callback.onSuccess(result);
            }
            else
                callback.onFailure(new Exception("response is empty or not right"));
        }
        catch (JSONException e) {
            callback.onFailure(e);
        }

    }

    @Override
    public void onFailure(Throwable e) {
        callback.onFailure(e);
    }
}
