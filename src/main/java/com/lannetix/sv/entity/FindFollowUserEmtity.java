/*
 * Data holder for a followed user, read by FindAdapter for the avatar, the nickname and the id
 * used to open that user's home page.
 */
package com.lannetix.sv.entity;

/**
 * 视界关注页顶部：我关注的用户
 */
public class FindFollowUserEmtity {
    private int userId;
    private String nickname;
    private String picUrl;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }
}
