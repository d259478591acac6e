/*
 * Bridges the low-level ResponseCallback to the caller's ResultCallback for batch emoji lookups. A
 * raw response is parsed by the owning EmoticonCodesApi, tested with hasContent, and delivered as
 * a success or a failure; transport errors pass straight through unchanged.
 */
package com.ixdetec.sop.api.a.a.a.emojicode;

import com.ixdetec.sop.api.client.ResponseCallback;
import com.ixdetec.sop.api.client.ResultCallback;
import com.ixdetec.sop.api.models.ApiResult;
import com.ixdetec.sop.api.models.RawResponse;
import com.ixdetec.sop.api.models.open.modelinfos.Emoticon;

import org.json.JSONException;

class EmoticonCodesCallback  implements ResponseCallback {

    final EmoticonCodesApi api;
    final  ResultCallback callback;

    EmoticonCodesCallback(EmoticonCodesApi api, ResultCallback callback) {
        this.api = api;
        this.callback = callback;
    }

    @Override
    public void onResponse(RawResponse response) {
        try
        {
            // Parsing and the content check both run on the api instance that created this
            // callback, so their rules decide what counts as success.
            ApiResult<Emoticon> result=api.parseResponse(response);
            if(api.hasContent(result))
            {
                callback.onSuccess(result);
            }
            else
                callback.onFailure(new Exception("response is empty or not right"));
        }catch (JSONException ex)
        {
            // JSON errors reach the caller as an ordinary failure, the same path as an empty
            // reply.
            callback.onFailure(ex);
        }
    }

    @Override
    public void onFailure(Throwable e) {

        // Network or transport failures bypass parsing entirely.
        callback.onFailure(e);
    }
}
