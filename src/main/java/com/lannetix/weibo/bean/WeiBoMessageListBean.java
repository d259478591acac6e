/*
 * Plain data for one message: the sender's id and nickname, an attention flag, the creation time,
 * and the content and source text, each read or written by a single accessor.
 */
package com.lannetix.weibo.bean;

public class WeiBoMessageListBean {
    private int userId;
    private String nickName;
    private int attentFlag;
    /**
     * Kept as a long and returned unchanged, with no formatting here.
     */
    private long createTime;
    private String messageContent;
    /**
     * The accessors keep the messageSouce spelling, so any mapping by field or accessor name must
     * use that exact name.
     */
    private String messageSouce;

    public int getAttentFlag() {
        return attentFlag;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getMessageContent() {
        return messageContent;
    }

    public String getMessageSouce() {
        return messageSouce;
    }

    public String getNickName() {
        return nickName;
    }

    public int getUserId() {
        return userId;
    }

    public void setAttentFlag(int attentFlag) {
        this.attentFlag = attentFlag;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setMessageContent(String messageContent) {
        this.messageContent = messageContent;
    }

    public void setMessageSouce(String messageSouce) {
        this.messageSouce = messageSouce;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
