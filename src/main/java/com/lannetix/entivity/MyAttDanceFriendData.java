/*
 * Holds one list of followed users, each with an id, a nickname, a level name and a picture, all
 * through paired getters and setters. The list is null until it is set, so callers guard before
 * showing it.
 */
package com.lannetix.entivity;

import java.util.List;

/**
 * 我关注的舞友
 */
public class MyAttDanceFriendData {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Numeric id of the followed user, which defaults to 0 when it is absent.
         */
        private int userId;
        private String nickname;
        /**
         * The level as a ready-made display name rather than a number.
         */
        private String levelName;
        private String picUrl;

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getLevelName() {
            return levelName;
        }

        public void setLevelName(String levelName) {
            this.levelName = levelName;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }
    }
}
