/*
 * Mutable record of a bound WeChat account: its openid, nickname and picture, all strings with
 * plain accessors.
 */
package com.lannetix.entity;

/**
 * 绑定的微信支付账号
 */
public class BindWeChatEntity {
    /**
     * The openid is WeChat's per-app user identifier. Nickname and picture are display data only.
     */
    private String wechatOpenid;
    private String wechatNickname;
    private String wechatPic;

    public String getWechatOpenid() {
        return wechatOpenid;
    }

    public void setWechatOpenid(String wechatOpenid) {
        this.wechatOpenid = wechatOpenid;
    }

    public String getWechatNickname() {
        return wechatNickname;
    }

    public void setWechatNickname(String wechatNickname) {
        this.wechatNickname = wechatNickname;
    }

    public String getWechatPic() {
        return wechatPic;
    }

    public void setWechatPic(String wechatPic) {
        this.wechatPic = wechatPic;
    }
}
