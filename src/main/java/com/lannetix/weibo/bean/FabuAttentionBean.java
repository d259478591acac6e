/*
 * Describes one followed user who can be picked as a mention when publishing: an id, nickname,
 * picture URL, position text and certified flag, with plain getters and setters. Its fields match
 * those of FollowBean.Follow except attentFlag.
 */
package com.lannetix.weibo.bean;

/**
 * 发布时@的关注用户
 */
public class FabuAttentionBean {

    private int userId;
    private String nickName;
    private String picUrl;
    private String position;
    private boolean boolCertifica;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public boolean isBoolCertifica() {
        return boolCertifica;
    }

    public void setBoolCertifica(boolean boolCertifica) {
        this.boolCertifica = boolCertifica;
    }
}
