/*
 * Contribution data split into the current user's entry, me, and a list of every entry, all.
 * AllBean extends MeBean and adds nothing, so both carry the same pm, integral, remarkName and
 * nested UserBean.
 */
package com.lannetix.entity;

import java.util.List;

/**
 * 舞队成员贡献（今日/累计）：me为当前用户，all为成员贡献列表
 */
public class DanceContrionBean {

    /**
     * me and all are separate fields that may each be null, so check each one before reading it.
     */
    private MeBean me;
    private List<AllBean> all;

    public MeBean getMe() {
        return me;
    }

    public void setMe(MeBean me) {
        this.me = me;
    }

    public List<AllBean> getAll() {
        return all;
    }

    public void setAll(List<AllBean> all) {
        this.all = all;
    }

    public static class MeBean {
        private int pm;
        private int integral;
        private String remarkName;
        /**
         * The nested UserBean holds the picture and nickname. It may be null, so guard before
         * reading through it.
         */
        private UserBean user;

        public int getPm() {
            return pm;
        }

        public void setPm(int pm) {
            this.pm = pm;
        }

        public int getIntegral() {
            return integral;
        }

        public void setIntegral(int integral) {
            this.integral = integral;
        }

        public String getRemarkName() {
            return remarkName;
        }

        public void setRemarkName(String remarkName) {
            this.remarkName = remarkName;
        }

        public UserBean getUser() {
            return user;
        }

        public void setUser(UserBean user) {
            this.user = user;
        }
    }

    /**
     * An empty subclass that shares every field and accessor with MeBean. A field added to MeBean
     * appears here too.
     */
    public static class AllBean extends MeBean {
    }

    /**
     * Used by both MeBean and AllBean through their user field.
     */
    public static class UserBean {
        private String picUrl;
        private String nickname;

        public String getPicUrl() {
            return picUrl;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }
    }
}
