/*
 * Holds a follow list: data is a list of Follow entries that FollowAdapter shows as rows. Each
 * entry has an id, nickname, picture URL, position text, certified flag and a String attentFlag,
 * and its accessors only read or write fields.
 */
package com.lannetix.weibo.bean;

import java.util.List;

/**
 * 关注/粉丝列表
 */
public class FollowBean {

    /**
     * Null until set; FollowAdapter.setData turns a null list into an empty one.
     */
    private List<Follow> data;

    public List<Follow> getData() {
        return data;
    }

    public void setData(List<Follow> data) {
        this.data = data;
    }

    public static class Follow {

        private int userId;
        private String nickName;
        private String picUrl;
        /**
         * A non-empty position alone is enough for FollowAdapter to show the verified badge.
         */
        private String position;
        private boolean boolCertifica;
        /**
         * A String, not an int: FollowAdapter compares it with "0" to show the follow label and
         * shows unfollow for any other value, null included.
         */
        private String attentFlag;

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

        public String getAttentFlag() {
            return attentFlag;
        }

        public void setAttentFlag(String attentFlag) {
            this.attentFlag = attentFlag;
        }
    }
}
