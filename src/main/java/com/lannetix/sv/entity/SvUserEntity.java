/*
 * Pairs one user's profile (UserBean) with a list of DataBean video entries, each with its own
 * ids, a creator image, video and image URLs, and a play figure kept as text. Every accessor only
 * stores or returns its field, and nothing links DataBean.createUserId to UserBean.userId. The
 * outer fields stay null until their setters are called.
 */
package com.lannetix.sv.entity;

import java.util.List;

public class SvUserEntity {

    private UserBean user;
    /**
     * This is null until setData is called, so callers need to handle null as well as an empty
     * list.
     */
    private List<DataBean> data;

    public UserBean getUser() {
        return user;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * The two booleans default to false and the ints to 0 when never set.
     */
    public static class UserBean {

        private boolean follow;
        private String nickname;
        /**
         * num is a plain int, with no range check in this class.
         */
        private int num;
        private boolean official;
        private String picUrl;
        private int userId;

        public boolean isFollow() {
            return follow;
        }

        public void setFollow(boolean follow) {
            this.follow = follow;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public boolean isOfficial() {
            return official;
        }

        public void setOfficial(boolean official) {
            this.official = official;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }
    }

    /**
     * Holds one video entry with its creator's id and image.
     */
    public static class DataBean {

        private String createUserImg;
        private String videoUrl;
        /**
         * The play figure is stored as a String, so this class does no number formatting.
         */
        private String playNoStr;
        private int createUserId;
        private String imgUrl;
        /**
         * This defaults to 0 if never set.
         */
        private int videoId;

        public String getCreateUserImg() {
            return createUserImg;
        }

        public void setCreateUserImg(String createUserImg) {
            this.createUserImg = createUserImg;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public void setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
        }

        public String getPlayNoStr() {
            return playNoStr;
        }

        public void setPlayNoStr(String playNoStr) {
            this.playNoStr = playNoStr;
        }

        public int getCreateUserId() {
            return createUserId;
        }

        public void setCreateUserId(int createUserId) {
            this.createUserId = createUserId;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public int getVideoId() {
            return videoId;
        }

        public void setVideoId(int videoId) {
            this.videoId = videoId;
        }
    }
}
