/*
 * Plain holder of an unread count, a content string and a long update time, with getters and
 * setters and no logic; unlike the mall entities, it is not Serializable.
 */
package com.lannetix.message.entity;

public class MessageHome {
    private int unreadNum;
    private String content;
    private long updateTime;

    public int getUnreadNum() {
        return unreadNum;
    }

    public void setUnreadNum(int unreadNum) {
        this.unreadNum = unreadNum;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

}
