/*
 * Holds one user's id, nickname and picture address together with a list of notices, each carrying
 * its own content, group id, creation time, notice id and user id.
 */
package com.lannetix.entity;

import java.util.List;

public class GroupNoticeEntity {

    private String nickname;
    private String picurl;
    private int userid;
    /**
     * Null until set; getGroupNoticeList returns this same list, so edits through it change this
     * object.
     */
    private List<GroupNoticeListBean> groupNoticeList;

    public List<GroupNoticeListBean> getGroupNoticeList() {
        return groupNoticeList;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPicurl() {
        return picurl;
    }

    public int getUserid() {
        return userid;
    }

    public void setGroupNoticeList(List<GroupNoticeListBean> groupNoticeList) {
        this.groupNoticeList = groupNoticeList;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPicurl(String picurl) {
        this.picurl = picurl;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public static class GroupNoticeListBean {
        private String content;
        /**
         * groupid is a String while groupnoticeid and userid are ints.
         */
        private String groupid;
        /**
         * A long, so an unset time reads as 0.
         */
        private long createtime;
        private int groupnoticeid;
        /**
         * Each notice's userid is its own field, separate from the outer userid; nothing here
         * requires them to match.
         */
        private int userid;

        public String getContent() {
            return content;
        }

        public String getGroupid() {
            return groupid;
        }

        public long getCreatetime() {
            return createtime;
        }

        public int getGroupnoticeid() {
            return groupnoticeid;
        }

        public int getUserid() {
            return userid;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setGroupid(String groupid) {
            this.groupid = groupid;
        }

        public void setCreatetime(long createtime) {
            this.createtime = createtime;
        }

        public void setGroupnoticeid(int groupnoticeid) {
            this.groupnoticeid = groupnoticeid;
        }

        public void setUserid(int userid) {
            this.userid = userid;
        }
    }
}
