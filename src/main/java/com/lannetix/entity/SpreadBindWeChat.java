/*
 * Carries a WeChat account's nickname, openId and picture URL as plain strings with getters and
 * setters; nothing here checks or reshapes them.
 */
package com.lannetix.entity;

public class SpreadBindWeChat {
    private String nickname;
    /**
     * Kept as the string received, null until set.
     */
    private String openId;
    private String wechatPic;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getWechatPic() {
        return wechatPic;
    }

    public void setWechatPic(String wechatPic) {
        this.wechatPic = wechatPic;
    }

}
