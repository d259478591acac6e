package com.ixdetec.sop.api.emoticon;

import com.ixdetec.sop.api.client.BaseApi;
import com.ixdetec.sop.api.client.ResponseCallback;
import com.ixdetec.sop.api.models.RawResponse;

/**
 * A request of the emoticon API named by its command (the path it is sent to).
 */
public class BaseRequest extends BaseApi {

    /**
     * The command is sent as a GET path on BaseApi's host. The listener gets the raw answer or the
     * failure on the main thread.
     */
    protected void sendRequest(String command, final ResponseListener listener) {
        get(command, new ResponseCallback() {
            @Override
            public void onResponse(RawResponse response) {
                listener.onResponse(response);
            }

            @Override
            public void onFailure(Throwable e) {
                listener.onFailure(e);
            }
        });
    }
}
