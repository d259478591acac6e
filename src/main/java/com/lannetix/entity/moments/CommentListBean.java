/*
 * Holds one comment: a long id, the author's int id, nickname, picture URL and text, and the
 * creation time as a String. It also holds the nickname and int id of a replied-to user and an
 * official marker for each of the two users, all behind plain getters and setters.
 */
package com.lannetix.entity.moments;

/**
 * 朋友圈评论
 */
public class CommentListBean {
    /**
     * sCId is a long, while userId and replyUserId are ints, so converting between these ids needs
     * widening or narrowing.
     */
    private long sCId;
    private int userId;
    private String nickName;
    private String picUrl;
    private String content;
    private String createTime;
    private String replyNickName;
    /**
     * An int, so an unset reply user reads 0 rather than null, while replyNickName reads null.
     */
    private int replyUserId;
    /**
     * Both official markers read false when unset.
     */
    private boolean userIsOfficial;
    private boolean replyUserIsOfficial;

    public long getSCId() {
        return sCId;
    }

    /**
     * Returns the same field as getSCId; a change to either spelling must be made to the other.
     */
    public long getsCId() {
        return sCId;
    }

    public void setSCId(long sCId) {
        this.sCId = sCId;
    }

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

    public String getReplyNickName() {
        return replyNickName;
    }

    public void setReplyNickName(String replyNickName) {
        this.replyNickName = replyNickName;
    }

    public int getReplyUserId() {
        return replyUserId;
    }

    public void setReplyUserId(int replyUserId) {
        this.replyUserId = replyUserId;
    }

    public boolean isUserIsOfficial() {
        return userIsOfficial;
    }

    public void setUserIsOfficial(boolean userIsOfficial) {
        this.userIsOfficial = userIsOfficial;
    }

    public boolean isReplyUserIsOfficial() {
        return replyUserIsOfficial;
    }

    public void setReplyUserIsOfficial(boolean replyUserIsOfficial) {
        this.replyUserIsOfficial = replyUserIsOfficial;
    }
}
