/*
 * Holds recommended users: recommendUserList carries entries with an id, nickname, photo URL and
 * certified flag, and it stays null until set.
 */
package com.lannetix.weibo.bean;

import java.util.List;

/**
 * 推荐用户
 */
public class WeiboHomeUserBean {

    private List<RecommendUserListBean> recommendUserList;

    public List<RecommendUserListBean> getRecommendUserList() {
        return recommendUserList;
    }

    public void setRecommendUserList(List<RecommendUserListBean> recommendUserList) {
        this.recommendUserList = recommendUserList;
    }

    /**
     * Unlike FindPersonData.DataBean, it has no follow flag and uses the regular getNickName
     * spelling.
     */
    public static class RecommendUserListBean {

        private int userId;
        private String nickName;
        private String photoUrl;
        private boolean boolCertifica;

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
    }
}
