/*
 * Holds a list of users; each DataBean has an id, nickname, photo URL, time, certified flag and
 * int attentFlag, with plain getters and setters.
 */
package com.lannetix.weibo.bean;

import java.util.List;

/**
 * 点赞/转发列表
 */
public class PraiseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private int userId;
        private String nickName;
        private String photoUrl;
        /**
         * The time is stored as a long.
         */
        private long createTime;
        private boolean boolCertifica;
        /**
         * An int here, while FollowBean.Follow holds attentFlag as a String, so code comparing the
         * two must convert one of them.
         */
        private int attentFlag;

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        /**
         * The accessors are spelled getNikeName/setNikeName over the field nickName.
         */
        public String getNikeName() {
            return nickName;
        }

        public void setNikeName(String nickName) {
            this.nickName = nickName;
        }

        public String getPhotoUrl() {
            return photoUrl;
        }

        public void setPhotoUrl(String photoUrl) {
            this.photoUrl = photoUrl;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public boolean isBoolCertifica() {
            return boolCertifica;
        }

        public void setBoolCertifica(boolean boolCertifica) {
            this.boolCertifica = boolCertifica;
        }

        public int getAttentFlag() {
            return attentFlag;
        }

        public void setAttentFlag(int attentFlag) {
            this.attentFlag = attentFlag;
        }
    }
}
