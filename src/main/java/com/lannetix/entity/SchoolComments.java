/*
 * Models one comment together with its replies. The outer class holds the content, a numeric and a
 * string creation time, a topTime string, and the user's id, nickname, picture URL and official
 * flag, plus a list of ReplyListBean. Each reply carries two separate user groups, the reply
 * fields and the user fields, and each group has its own official flag. No method links any
 * fields: createTime and createTimeStr are set separately, and neither is derived from the other.
 */
package com.lannetix.entity;

import java.util.List;

public class SchoolComments {

    private String content;
    private long createTime;
    private String createTimeStr;
    /**
     * Reads false until it is set, and its getter is isIsMyself because the full field name
     * follows the is prefix.
     */
    private boolean isMyself;
    private int scid;
    private String topTime;
    private int userId;
    private boolean userIsOfficial;
    private String userNickname;
    private String userPicUrl;
    /**
     * Stays null until setReplyList runs, so an empty reply list and a missing one are different
     * states, and callers must check for null before iterating.
     */
    private List<ReplyListBean> replyList;

    public String getContent() {
        return content;
    }

    public long getCreateTime() {
        return createTime;
    }

    /**
     * Returns the stored string as given and does not format createTime.
     */
    public String getCreateTimeStr() {
        return createTimeStr;
    }

    public List<ReplyListBean> getReplyList() {
        return replyList;
    }

    public int getScid() {
        return scid;
    }

    public String getTopTime() {
        return topTime;
    }

    public int getUserId() {
        return userId;
    }

    public String getUserNickname() {
        return userNickname;
    }

    public String getUserPicUrl() {
        return userPicUrl;
    }

    public boolean isIsMyself() {
        return isMyself;
    }

    public boolean isUserIsOfficial() {
        return userIsOfficial;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setCreateTimeStr(String createTimeStr) {
        this.createTimeStr = createTimeStr;
    }

    public void setIsMyself(boolean isMyself) {
        this.isMyself = isMyself;
    }

    public void setReplyList(List<ReplyListBean> replyList) {
        this.replyList = replyList;
    }

    public void setScid(int scid) {
        this.scid = scid;
    }

    public void setTopTime(String topTime) {
        this.topTime = topTime;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setUserIsOfficial(boolean userIsOfficial) {
        this.userIsOfficial = userIsOfficial;
    }

    public void setUserNickname(String userNickname) {
        this.userNickname = userNickname;
    }

    public void setUserPicUrl(String userPicUrl) {
        this.userPicUrl = userPicUrl;
    }

    /**
     * Holds one reply entry. Its reply fields and its user fields are set independently, and
     * nothing checks that they name different users.
     */
    public static class ReplyListBean {

        private String content;
        private boolean isMyself;
        private String replyNickname;
        private int replyUserId;
        private boolean replyUserIsOfficial;
        /**
         * This scid also exists on the outer class, and no code keeps the two values equal.
         */
        private int scid;
        private int userId;
        private boolean userIsOfficial;
        private String userNickname;

        public String getContent() {
            return content;
        }

        public String getReplyNickname() {
            return replyNickname;
        }

        public int getReplyUserId() {
            return replyUserId;
        }

        public int getScid() {
            return scid;
        }

        public int getUserId() {
            return userId;
        }

        public String getUserNickname() {
            return userNickname;
        }

        /**
         * As in the outer class, the boolean accessors keep the field name after the is prefix, so
         * isMyself is read through isIsMyself. Both official flags read false until set.
         */
        public boolean isIsMyself() {
            return isMyself;
        }

        public boolean isReplyUserIsOfficial() {
            return replyUserIsOfficial;
        }

        public boolean isUserIsOfficial() {
            return userIsOfficial;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setIsMyself(boolean isMyself) {
            this.isMyself = isMyself;
        }

        public void setReplyNickname(String replyNickname) {
            this.replyNickname = replyNickname;
        }

        public void setReplyUserId(int replyUserId) {
            this.replyUserId = replyUserId;
        }

        public void setReplyUserIsOfficial(boolean replyUserIsOfficial) {
            this.replyUserIsOfficial = replyUserIsOfficial;
        }

        public void setScid(int scid) {
            this.scid = scid;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public void setUserIsOfficial(boolean userIsOfficial) {
            this.userIsOfficial = userIsOfficial;
        }

        public void setUserNickname(String userNickname) {
            this.userNickname = userNickname;
        }
    }
}
