/*
 * Turns a raw ResponseCallback event into a ResultCallback outcome. onResponse has api parse the
 * body into an ApiResult of EmoticonPackage. The result goes to onSuccess only if api.hasContent
 * accepts it; otherwise a failure is reported. Transport failures are passed on as they come, and
 * each of these paths calls the caller's callback once.
 */
package com.ixdetec.sop.api.a.a.a.emoticonpackage;

import com.ixdetec.sop.api.client.ResponseCallback;
import com.ixdetec.sop.api.client.ResultCallback;
import com.ixdetec.sop.api.models.ApiResult;
import com.ixdetec.sop.api.models.RawResponse;
import com.ixdetec.sop.api.models.open.modelinfos.EmoticonPackage;

import org.json.JSONException;

/**
 * Routes the single package response to the caller's callback, calling exactly one outcome per
 * response.
 */
class EmoticonPackageCallback implements ResponseCallback {

    /**
     * Parsing and the content check are both delegated to this api.
     */
    final EmoticonPackageApi api;
    final ResultCallback callback;

    EmoticonPackageCallback(EmoticonPackageApi api, ResultCallback callback) {
        this.api = api;
        this.callback = callback;
    }

    @Override
    public void onResponse(RawResponse response) {

        try
        {
            // Only JSONException is caught here, and a parse failure goes to onFailure.
            ApiResult<EmoticonPackage>result=api.parseResponse(response);
            // A result that parses but has no content is reported as a failure with a generic
            // exception, not as success.
            if(api.hasContent(result))
            {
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
