/*
 * Join-request list. data holds DataBean entries, each with two int ids, a loosely typed reason, a
 * creation time kept as text, and a nested UserBean of picture, nickname and level name.
 */
package com.lannetix.entity;

import java.util.List;

/**
 * 舞队的入队申请列表
 */
public class JoinDanceFindAll {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * The accessors getDMId and getUId begin with two capitals, so bean introspection derives
         * the property names DMId and UId, not dMId and uId.
         */
        private int dMId;
        private int uId;
        /**
         * Typed Object, like nickname in UserBean, so any value is held. Check for null and the
         * actual type before casting or calling toString.
         */
        private Object reason;
        /**
         * Kept as unparsed text. Sorting by it as a string gives the right order only if every
         * value shares one fixed-width format.
         */
        private String createTime;
        private UserBean user;

        public int getDMId() {
            return dMId;
        }

        public void setDMId(int dMId) {
            this.dMId = dMId;
        }

        public int getUId() {
            return uId;
        }

        public void setUId(int uId) {
            this.uId = uId;
        }

        public Object getReason() {
            return reason;
        }

        public void setReason(Object reason) {
            this.reason = reason;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public UserBean getUser() {
            return user;
        }

        public void setUser(UserBean user) {
            this.user = user;
        }
    }

    /**
     * Declared beside DataBean rather than inside it, but in this file it is used only as
     * DataBean's user field.
     */
    public static class UserBean {
        private String picUrl;
        /**
         * Typed Object rather than String, so display code must convert it and handle null.
         */
        private Object nickname;
        private String levelName;

        public String getPicUrl() {
            return picUrl;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        public Object getNickname() {
            return nickname;
        }

        public void setNickname(Object nickname) {
            this.nickname = nickname;
        }

        public String getLevelName() {
            return levelName;
        }

        public void setLevelName(String levelName) {
            this.levelName = levelName;
        }
    }
}
