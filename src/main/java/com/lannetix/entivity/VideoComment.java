/*
 * Holds one page of comments on a video, in three layers: reply status and message, a page with a
 * total count, then one entry per comment. Every field is read-only, so instances only carry what
 * the parser put in.
 */
package com.lannetix.entivity;

import java.util.List;

/**
 * 视频评论一页：status 为 0 表示成功，totalCount 为评论总数
 */
public class VideoComment {
    private int status;
    private String msg;
    private DataEntity data;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public DataEntity getData() {
        return data;
    }

    /**
     * totalCount counts every comment while content holds only this page, so content.size() can be
     * smaller; for example 45 in total with 20 on the page.
     */
    public static class DataEntity {
        private int totalCount;
        private List<ContentEntity> content;

        public int getTotalCount() {
            return totalCount;
        }

        public List<ContentEntity> getContent() {
            return content;
        }

        /**
         * One comment: its id, the author's id, nickname and avatar, the text, and the creation
         * time as it arrived.
         */
        public static class ContentEntity {
            private int pid;
            private int userId;
            private String nickname;
            private String headPic;
            private String content;
            /**
             * The time is kept as the raw string, so any formatting or sorting by time must parse
             * it first.
             */
            private String createTime;

            public int getPid() {
                return pid;
            }

            public int getUserId() {
                return userId;
            }

            public String getNickname() {
                return nickname;
            }

            public String getHeadPic() {
                return headPic;
            }

            public String getContent() {
                return content;
            }

            public String getCreateTime() {
                return createTime;
            }
        }
    }
}
