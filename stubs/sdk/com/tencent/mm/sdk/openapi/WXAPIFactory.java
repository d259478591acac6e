// Stand-in for the old WeChat SDK (com.tencent.mm.sdk, libammsdk, not served by any registry). Billing stand-in: no WeChat
// app is on this host, so a request is never handed to WeChat (sendReq answers false) and nothing is ever paid through it.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class WXAPIFactory {
    public static IWXAPI createWXAPI(Context context, final String appId, boolean checkSignature) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                return true;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                return false;
            }
        };
    }
}
