/*
 * A mutable bean for one comment: its text, ids, a creation time kept as text, the author's
 * nickname and picture, the puser fields, and a list of replies. Each reply is a ReplyListBeanX,
 * which has the same fields plus its own list of ReplyListBean. ReplyListBean declares no fields,
 * so only two levels carry data. Every accessor only stores or returns its field, and each setter
 * keeps the list reference it is given.
 */
package com.lannetix.sv.entity;

import java.util.List;

public class SvPlayEntity {

    private String content;
    /**
     * These int ids default to 0 when never set, so 0 cannot be told apart from a missing value.
     */
    private int commentId;
    private int parentId;
    private int userId;
    /**
     * The time is held as a String, so no parsing or time-zone handling happens here.
     */
    private String createTime;
    /**
     * puserId and puserNickname are stored next to userId and userNickname with no check that they
     * match each other.
     */
    private int puserId;
    private String userNickname;
    private String userPicUrl;
    private String puserNickname;
    /**
     * This stays null until setReplyList is called, so callers must handle null as well as an
     * empty list.
     */
    private List<ReplyListBeanX> replyList;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getCommentId() {
        return commentId;
    }

    public void setCommentId(int commentId) {
        this.commentId = commentId;
    }

    public int getParentId() {
        return parentId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getPuserId() {
        return puserId;
    }

    public void setPuserId(int puserId) {
        this.puserId = puserId;
    }

    public String getUserNickname() {
        return userNickname;
    }

    public void setUserNickname(String userNickname) {
        this.userNickname = userNickname;
    }

    public String getUserPicUrl() {
        return userPicUrl;
    }

    public void setUserPicUrl(String userPicUrl) {
        this.userPicUrl = userPicUrl;
    }

    public String getPuserNickname() {
        return puserNickname;
    }

    public void setPuserNickname(String puserNickname) {
        this.puserNickname = puserNickname;
    }

    public List<ReplyListBeanX> getReplyList() {
        return replyList;
    }

    public void setReplyList(List<ReplyListBeanX> replyList) {
        this.replyList = replyList;
    }

    /**
     * The reply level repeats every field of the outer comment, so a change to one class usually
     * needs the same change in the other.
     */
    public static class ReplyListBeanX {

        private String content;
        private int commentId;
        private int parentId;
        private int userId;
        private String createTime;
        private int puserId;
        private String userNickname;
        private String userPicUrl;
        private String puserNickname;
        /**
         * This list holds ReplyListBean items that carry no fields, so nothing below this level is
         * kept.
         */
        private List<ReplyListBean> replyList;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getCommentId() {
            return commentId;
        }

        public void setCommentId(int commentId) {
            this.commentId = commentId;
        }

        public int getParentId() {
            return parentId;
        }

        public void setParentId(int parentId) {
            this.parentId = parentId;
        }

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public int getPuserId() {
            return puserId;
        }

        public void setPuserId(int puserId) {
            this.puserId = puserId;
        }

        public String getUserNickname() {
            return userNickname;
        }

        public void setUserNickname(String userNickname) {
            this.userNickname = userNickname;
        }

        public String getUserPicUrl() {
            return userPicUrl;
        }

        public void setUserPicUrl(String userPicUrl) {
            this.userPicUrl = userPicUrl;
        }

        public String getPuserNickname() {
            return puserNickname;
        }

        public void setPuserNickname(String puserNickname) {
            this.puserNickname = puserNickname;
        }

        public List<ReplyListBean> getReplyList() {
            return replyList;
        }

        public void setReplyList(List<ReplyListBean> replyList) {
            this.replyList = replyList;
        }

        /**
         * It has no fields or methods, so every instance holds no data.
         */
        public static class ReplyListBean {
        }
    }
}
