// Stand-in for the old WeChat SDK (com.tencent.mm.sdk, libammsdk, not served by any registry): the link to the WeChat app.
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {
    boolean registerApp(String appId);

    boolean sendReq(BaseReq req);
}
