/*
 * Holds a list of top-level comments. Each DataBean has its author, text, times, an own-comment
 * flag and a list of ReplyListBean replies one level deep. A reply carries both the user who wrote
 * it and the user it answers. All classes only store and return what was set: nothing orders
 * comments, counts replies or links a reply to its comment beyond the nesting.
 */
package com.lannetix.entity;

import java.util.List;

/**
 * 视频评论列表：每条评论带它的回复
 */
public class VideoComments {
    /**
     * Null until set; an empty list and a null one both mean no comments to show.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Numeric id of this comment as an int; 0 when unset.
         */
        private int scid;
        private int userId;
        private String userNickname;
        private String userPicUrl;
        /**
         * A boxed Boolean, unlike isMyself, so it reads null when unset. Unboxing a null into
         * boolean throws NullPointerException, so Boolean.TRUE.equals(...) is the safe test.
         */
        private Boolean userIsOfficial;
        private String content;
        /**
         * createTime and topTime are unparsed strings; topTime may be null when not set.
         */
        private String createTime;
        private String topTime;
        /**
         * Primitive boolean that reads false when unset; its accessors are named isIsMyself and
         * setIsMyself.
         */
        private boolean isMyself;
        /**
         * May be null or empty when a comment has no replies, and callers need to handle both.
         */
        private List<ReplyListBean> replyList;

        public int getScid() {
            return scid;
        }

        public void setScid(int scid) {
            this.scid = scid;
        }

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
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

        public Boolean getUserIsOfficial() {
            return userIsOfficial;
        }

        public void setUserIsOfficial(Boolean userIsOfficial) {
            this.userIsOfficial = userIsOfficial;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getTopTime() {
            return topTime;
        }

        public void setTopTime(String topTime) {
            this.topTime = topTime;
        }

        public boolean isIsMyself() {
            return isMyself;
        }

        public void setIsMyself(boolean isMyself) {
            this.isMyself = isMyself;
        }

        public List<ReplyListBean> getReplyList() {
            return replyList;
        }

        public void setReplyList(List<ReplyListBean> replyList) {
            this.replyList = replyList;
        }

        /**
         * One reply under a comment: the user fields name who wrote it, and the reply fields name
         * who it answers.
         */
        public static class ReplyListBean {
            /**
             * Numeric id of the reply, 0 when unset.
             */
            private int scid;
            private int userId;
            private String userNickname;
            private Boolean userIsOfficial;
            /**
             * Together with replyNickname, this names the user being answered. For user 12
             * replying to user 34, the bean holds userId 12 and replyUserId 34.
             */
            private int replyUserId;
            private String replyNickname;
            /**
             * Another nullable Boolean, to be read like userIsOfficial so that a null does not
             * throw on unboxing.
             */
            private Boolean replyUserIsOfficial;
            /**
             * Reply text kept as received, null when unset.
             */
            private String content;
            /**
             * Reads false when unset, with the same isIsMyself accessor naming as in DataBean.
             */
            private boolean isMyself;

            public int getScid() {
                return scid;
            }

            public void setScid(int scid) {
                this.scid = scid;
            }

            public int getUserId() {
                return userId;
            }

            public void setUserId(int userId) {
                this.userId = userId;
            }

            public String getUserNickname() {
                return userNickname;
            }

            public void setUserNickname(String userNickname) {
                this.userNickname = userNickname;
            }

            public Boolean getUserIsOfficial() {
                return userIsOfficial;
            }

            public void setUserIsOfficial(Boolean userIsOfficial) {
                this.userIsOfficial = userIsOfficial;
            }

            public int getReplyUserId() {
                return replyUserId;
            }

            public void setReplyUserId(int replyUserId) {
                this.replyUserId = replyUserId;
            }

            public String getReplyNickname() {
                return replyNickname;
            }

            public void setReplyNickname(String replyNickname) {
                this.replyNickname = replyNickname;
            }

            public Boolean getReplyUserIsOfficial() {
                return replyUserIsOfficial;
            }

            public void setReplyUserIsOfficial(Boolean replyUserIsOfficial) {
                this.replyUserIsOfficial = replyUserIsOfficial;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public boolean isIsMyself() {
                return isMyself;
            }

            public void setIsMyself(boolean isMyself) {
                this.isMyself = isMyself;
            }

        }
    }
}
