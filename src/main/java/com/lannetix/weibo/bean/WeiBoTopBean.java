/*
 * Wraps a list of DataBean ranking entries. Each entry holds a user id, nickname, photo URL,
 * ranking number and two flags, read and written through plain accessors.
 */
package com.lannetix.weibo.bean;

import java.util.List;

public class WeiBoTopBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private int userId;
        private boolean boolFollowRelation;

        /**
         * The accessor pair is spelled NikeName while the field is nickName, so mapping by
         * accessor names sees a property nikeName and mapping by fields sees nickName.
         */
        public String getNikeName() {
            return nickName;
        }

        public String getPhotoUrl() {
            return photoUrl;
        }

        /**
         * Returned as stored; the class neither sorts entries by it nor checks for duplicate
         * ranks.
         */
        public int getRankingNo() {
            return rankingNo;
        }

        public int getUserId() {
            return userId;
        }

        public boolean isBoolCertifica() {
            return boolCertifica;
        }

        public boolean isBoolFollowRelation() {
            return boolFollowRelation;
        }

        public void setBoolCertifica(boolean boolCertifica) {
            this.boolCertifica = boolCertifica;
        }

        public void setBoolFollowRelation(boolean boolFollowRelation) {
            this.boolFollowRelation = boolFollowRelation;
        }

        /**
         * These fields are declared below some accessors; placement does not change behaviour.
         */
        private boolean boolCertifica;
        private String nickName;
        private String photoUrl;
        private int rankingNo;

        public void setNikeName(String nikeName) {
            this.nickName = nikeName;
        }

        public void setPhotoUrl(String photoUrl) {
            this.photoUrl = photoUrl;
        }

        public void setRankingNo(int rankingNo) {
            this.rankingNo = rankingNo;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }
    }
}
