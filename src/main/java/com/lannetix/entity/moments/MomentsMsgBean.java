/*
 * Holds one message entry: a long joinUser, a nickname, a picture URL, the content text and the
 * creation time as a String, all with plain getters and setters.
 */
package com.lannetix.entity.moments;

/**
 * 朋友圈消息：谁对哪条动态点赞或评论，joinUser 为该动态的id
 */
public class MomentsMsgBean {
    private long joinUser;
    private String nickName;
    private String picUrl;
    private String content;
    /**
     * The creation time is text, so ordering entries by time needs parsing or relies on the
     * string's format.
     */
    private String createTime;

    public long getJoinUser() {
        return joinUser;
    }

    public void setJoinUser(long joinUser) {
        this.joinUser = joinUser;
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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
