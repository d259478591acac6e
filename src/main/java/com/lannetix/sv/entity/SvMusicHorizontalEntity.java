/*
 * Data holder for the music page header, filled through its setters and read through its getters.
 * Nothing is computed, so each getter returns exactly what was last set, and a field never set
 * stays null or 0.
 */
package com.lannetix.sv.entity;

import java.util.List;

/**
 * 视界音乐页顶部：音乐名、用过这首音乐的人数和其中的用户
 */
public class SvMusicHorizontalEntity {
    private String musicName;
    /**
     * Nothing ties this count to the size of users; the two are set separately, so they can
     * differ.
     */
    private int musicUserNum;
    private List<UsersBean> users;

    public String getMusicName() {
        return musicName;
    }

    public void setMusicName(String musicName) {
        this.musicName = musicName;
    }

    public int getMusicUserNum() {
        return musicUserNum;
    }

    public void setMusicUserNum(int musicUserNum) {
        this.musicUserNum = musicUserNum;
    }

    public List<UsersBean> getUsers() {
        return users;
    }

    public void setUsers(List<UsersBean> users) {
        this.users = users;
    }

    /**
     * One entry of users, holding an id, a nickname and a picture address, with the same plain
     * getters and setters.
     */
    public static class UsersBean {
        private int userId;
        private String nickname;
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

        public String getPicUrl() {
            return picUrl;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }
    }
}
