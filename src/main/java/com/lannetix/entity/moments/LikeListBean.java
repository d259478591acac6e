/*
 * Holds one user who liked a post: a long user id, a nickname, a picture URL and a level name.
 * Here userId is a long, while CommentListBean and MomentsBean hold userId as an int, so comparing
 * them needs a widening conversion.
 */
package com.lannetix.entity.moments;

/**
 * 朋友圈点赞的用户
 */
public class LikeListBean {
    private long userId;
    private String nickName;
    private String picUrl;
    private String levelName;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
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

    public String getLevelName() {
        return levelName;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }
}
