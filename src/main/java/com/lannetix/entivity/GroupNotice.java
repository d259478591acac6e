/*
 * Holds a nickname string, a picurl string and an int user id, alongside a list of DataBean
 * entries. Each entry carries its own content, picurl, nickname and userid fields. The outer
 * nickname and picurl are read through getNickname1 and getPicurl1, while their setters keep the
 * plain names. Only DataBean implements Serializable; the outer class does not.
 */
package com.lannetix.entivity;

import java.io.Serializable;
import java.util.List;

public class GroupNotice {

    private String nickname;
    private String picurl;
    private int userId;

    /**
     * The list reference is stored and returned as is, so adding to the list obtained from getData
     * changes this object's entries. It is null until setData.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Returns the String passed to setNickname. DataBean has its own nickname field, of type
     * Object, which this method does not read.
     */
    public String getNickname1() {
        return nickname;
    }

    public String getPicurl1() {
        return picurl;
    }

    public int getUserId() {
        return userId;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPicurl(String picurl) {
        this.picurl = picurl;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    /**
     * Static nested class, so an instance needs no enclosing GroupNotice and keeps its own
     * fields.
     */
    public static class DataBean implements Serializable {
        private String content;
        /**
         * Several fields are Object, so Java serialization of a DataBean fails with
         * NotSerializableException if a value put here is not itself serializable.
         */
        private Object createtime;
        private Object groupid;
        private Object groupnoticeid;
        private Object nickname;
        private String picurl;
        private int userid;

        public String getContent() {
            return content;
        }

        public Object getCreatetime() {
            return createtime;
        }

        public Object getGroupid() {
            return groupid;
        }

        public Object getGroupnoticeid() {
            return groupnoticeid;
        }

        /**
         * Returns the value given to setNickname on this bean.
         */
        public Object getNickname() {
            return nickname;
        }

        /**
         * Returns the value given to setPicurl on this bean.
         */
        public String getPicurl() {
            return picurl;
        }

        /**
         * Returns the value given to setUserid on this bean.
         */
        public int getUserid() {
            return userid;
        }
        public void setContent(String content) {
            this.content = content;
        }

        public void setCreatetime(Object createtime) {
            this.createtime = createtime;
        }

        public void setGroupid(Object groupid) {
            this.groupid = groupid;
        }

        public void setGroupnoticeid(Object groupnoticeid) {
            this.groupnoticeid = groupnoticeid;
        }

        public void setNickname(Object nickname) {
            this.nickname = nickname;
        }

        public void setPicurl(String picurl) {
            this.picurl = picurl;
        }

        public void setUserid(int userid) {
            this.userid = userid;
        }
    }
}
