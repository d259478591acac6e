// Stand-in for the old WeChat SDK (com.tencent.mm.sdk, libammsdk, not served by any registry): a request to WeChat.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
    public String transaction;
    public String openId;

    public abstract int getType();
}
