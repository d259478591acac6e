/*
 * Plain data holder for one top-level item and its replies. Each private field has a matching
 * getter and setter that read or write it directly, with no validation or conversion. Unset fields
 * stay at Java defaults (0, false, null). The nested ReplyListBean repeats the same user fields
 * and adds a second set prefixed reply.
 */
package com.lannetix.school.entity;

import java.util.List;

public class AtlasAllEntity {
    private int scId;
    private int userId;
    private String userPicUrl;
    private String userNickname;
    private boolean userIsOfficial;
    private boolean isMyself;
    /**
     * num is stored as given; nothing here ties it to the size of replyList.
     */
    private int num;
    /**
     * The creation time is kept as a ready-made string; no parsing or formatting happens in this
     * class.
     */
    private String createTimeStr;
    private String content;
    /**
     * Null until setReplyList is called, so callers iterating it need a null check when no list
     * was set.
     */
    private List<ReplyListBean> replyList;

    public int getScId() {
        return scId;
    }

    public void setScId(int scId) {
        this.scId = scId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getUserPicUrl() {
        return userPicUrl;
    }

    public void setUserPicUrl(String userPicUrl) {
        this.userPicUrl = userPicUrl;
    }

    public String getUserNickname() {
        return userNickname;
    }

    public void setUserNickname(String userNickname) {
        this.userNickname = userNickname;
    }

    public boolean isUserIsOfficial() {
        return userIsOfficial;
    }

    public void setUserIsOfficial(boolean userIsOfficial) {
        this.userIsOfficial = userIsOfficial;
    }

    public boolean isIsMyself() {
        return isMyself;
    }

    public void setIsMyself(boolean isMyself) {
        this.isMyself = isMyself;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getCreateTimeStr() {
        return createTimeStr;
    }

    public void setCreateTimeStr(String createTimeStr) {
        this.createTimeStr = createTimeStr;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing elements through the
     * result changes this entity.
     */
    public List<ReplyListBean> getReplyList() {
        return replyList;
    }

    /**
     * Keeps the caller's list reference; later changes the caller makes to that list show up here.
     */
    public void setReplyList(List<ReplyListBean> replyList) {
        this.replyList = replyList;
    }

    /**
     * Static nested class, so instances need no enclosing AtlasAllEntity and can be built on their
     * own.
     */
    public static class ReplyListBean {

        private int scId;
        private int userId;
        private String userPicUrl;
        private String userNickname;
        private boolean userIsOfficial;
        private boolean isMyself;
        /**
         * Fields from replyUserId to replyUserIsOfficial form a user set separate from userId to
         * userIsOfficial; both sets are stored independently and nothing checks that they differ.
         */
        private int replyUserId;
        private String replyUserPicUrl;
        private String replyNickname;
        private boolean replyUserIsOfficial;
        /**
         * content and createTimeStr mirror the outer entity's fields of the same names but are
         * stored per reply.
         */
        private String content;
        private String createTimeStr;

        public int getScId() {
            return scId;
        }

        public void setScId(int scId) {
            this.scId = scId;
        }

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public String getUserPicUrl() {
            return userPicUrl;
        }

        public void setUserPicUrl(String userPicUrl) {
            this.userPicUrl = userPicUrl;
        }

        public String getUserNickname() {
            return userNickname;
        }

        public void setUserNickname(String userNickname) {
            this.userNickname = userNickname;
        }

        public boolean isUserIsOfficial() {
            return userIsOfficial;
        }

        public void setUserIsOfficial(boolean userIsOfficial) {
            this.userIsOfficial = userIsOfficial;
        }

        /**
         * Same accessor naming as the outer class: the field isMyself is read by isIsMyself and
         * written by setIsMyself.
         */
        public boolean isIsMyself() {
            return isMyself;
        }

        public void setIsMyself(boolean isMyself) {
            this.isMyself = isMyself;
        }

        public int getReplyUserId() {
            return replyUserId;
        }

        public void setReplyUserId(int replyUserId) {
            this.replyUserId = replyUserId;
        }

        public String getReplyUserPicUrl() {
            return replyUserPicUrl;
        }

        public void setReplyUserPicUrl(String replyUserPicUrl) {
            this.replyUserPicUrl = replyUserPicUrl;
        }

        public String getReplyNickname() {
            return replyNickname;
        }

        public void setReplyNickname(String replyNickname) {
            this.replyNickname = replyNickname;
        }

        public boolean isReplyUserIsOfficial() {
            return replyUserIsOfficial;
        }

        public void setReplyUserIsOfficial(boolean replyUserIsOfficial) {
            this.replyUserIsOfficial = replyUserIsOfficial;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getCreateTimeStr() {
            return createTimeStr;
        }

        public void setCreateTimeStr(String createTimeStr) {
            this.createTimeStr = createTimeStr;
        }
    }
}
