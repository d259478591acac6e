/*
 * Models a list of evaluation entries. Each entry has a user name, avatar text, content, a float
 * star value, an evaluation time and its own list of replies, and each reply carries content and a
 * reply time. The outer class wraps only the entry list, and all three levels implement
 * Serializable, so a full entry can be serialized together with its replies.
 */
package com.lannetix.mall.entity;

import java.io.Serializable;
import java.util.List;

public class EvaluateDetailEntity implements Serializable {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean implements Serializable {
        private String userName;
        private String userAvatar;
        private String content;
        /**
         * Kept as a float, so fractional values such as 4.5 are held as given; no range is
         * enforced.
         */
        private float star;
        private String evaluationTime;
        /**
         * Null until set, which differs from an empty list, so an entry with no replies may hold
         * either.
         */
        private List<ReplyContentBean> replyContent;

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getUserAvatar() {
            return userAvatar;
        }

        public void setUserAvatar(String userAvatar) {
            this.userAvatar = userAvatar;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public float getStar() {
            return star;
        }

        public void setStar(float star) {
            this.star = star;
        }

        public String getEvaluationTime() {
            return evaluationTime;
        }

        public void setEvaluationTime(String evaluationTime) {
            this.evaluationTime = evaluationTime;
        }

        public List<ReplyContentBean> getReplyContent() {
            return replyContent;
        }

        public void setReplyContent(List<ReplyContentBean> replyContent) {
            this.replyContent = replyContent;
        }

        /**
         * Has no link back to its parent entry; a reply belongs to an entry only by sitting in
         * that entry's list.
         */
        public static class ReplyContentBean implements Serializable {
            private String content;
            private String replyTime;

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getReplyTime() {
                return replyTime;
            }

            public void setReplyTime(String replyTime) {
                this.replyTime = replyTime;
            }
        }
    }
}
