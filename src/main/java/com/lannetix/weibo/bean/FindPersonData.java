/*
 * Holds user search results: data is a list of DataBean entries, each with a user id, nickname,
 * photo URL, certified flag and follow-relation flag.
 */
package com.lannetix.weibo.bean;

import java.util.List;

/**
 * 找人
 */
public class FindPersonData {

    /**
     * Null until set.
     */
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
        private boolean boolCertifica;
        /**
         * Follow state held as a boolean, whereas FollowBean.Follow uses a String attentFlag and
         * PraiseBean an int.
         */
        private boolean boolFollowRelation;

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        /**
         * The accessor is spelled getNikeName while the field is nickName; code reading this bean
         * must call getNikeName.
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

        public boolean isBoolCertifica() {
            return boolCertifica;
        }

        public void setBoolCertifica(boolean boolCertifica) {
            this.boolCertifica = boolCertifica;
        }

        public boolean isBoolFollowRelation() {
            return boolFollowRelation;
        }

        public void setBoolFollowRelation(boolean boolFollowRelation) {
            this.boolFollowRelation = boolFollowRelation;
        }
    }
}
