/*
 * Read-only pair of image URL and nickname. Nothing in this class assigns them.
 */
package com.lannetix.entity;

/**
 * 邀请的人：头像与昵称
 */
public class InviEntityUser {
    private String imgUrl;
    private String nickName;

    public String getImgUrl() {
        return imgUrl;
    }

    public String getNickName() {
        return nickName;
    }
}
