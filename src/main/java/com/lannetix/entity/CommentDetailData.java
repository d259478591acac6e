/*
 * A comment's replies as a list of ReplyListBean. Each reply gives its people by both nickname and
 * user id, plus its content, an scid and an isMyself flag.
 */
package com.lannetix.entity;

import java.util.List;

/**
 * One comment of a school article with its replies.
 */
public class CommentDetailData {
    /**
     * Stays null until setReplyList is called, so readers must null-check before iterating.
     */
    private List<ReplyListBean> replyList;

    public List<ReplyListBean> getReplyList() {
        return replyList;
    }

    public void setReplyList(List<ReplyListBean> replyList) {
        this.replyList = replyList;
    }

    public static class ReplyListBean {
        /**
         * The nickname and id fields pair by prefix: replyNickname goes with replyUserId, and
         * userNickname with userId. Keep each pair in step when changing one.
         */
        private String replyNickname;
        private String userNickname;
        private String content;
        private int userId;
        private int replyUserId;
        private int scid;
        private boolean isMyself;

        public String getReplyNickname() {
            return replyNickname;
        }

        public void setReplyNickname(String replyNickname) {
            this.replyNickname = replyNickname;
        }

        public String getUserNickname() {
            return userNickname;
        }

        public void setUserNickname(String userNickname) {
            this.userNickname = userNickname;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public int getReplyUserId() {
            return replyUserId;
        }

        public void setReplyUserId(int replyUserId) {
            this.replyUserId = replyUserId;
        }

        public int getScid() {
            return scid;
        }

        public void setScid(int scid) {
            this.scid = scid;
        }

        /**
         * The getter is named isIsMyself because the field already begins with "is". Bean
         * introspection therefore derives a property named isMyself from it.
         */
        public boolean isIsMyself() {
            return isMyself;
        }

        public void setIsMyself(boolean isMyself) {
            this.isMyself = isMyself;
        }
    }
}
