/*
 * Models one page of collected show entries as a status, a message and a list of posts, each with
 * ids, author data, text, an image and a time. The fields are read-only and filled by reflective
 * binding.
 */
package com.lannetix.entivity;

import java.util.List;

/**
 * 我的秀（收藏的秀场信息）一页：status 为 0 表示成功
 */
public class MyShowData {
    private int status;
    private String msg;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ContentBean> content;

        /**
         * Null or empty when nothing is collected, so guard it before showing the list.
         */
        public List<ContentBean> getContent() {
            return content;
        }

        public static class ContentBean {
            private int sid;// 秀场信息ID
            private int userId;// 发布人
            private String nickname;
            /**
             * Author's picture address, shown next to the nickname.
             */
            private String picUrl;
            /**
             * Body text of the post.
             */
            private String showcontent;
            /**
             * Image of the post, apart from picUrl, which belongs to the author.
             */
            private String imgUrl;
            /**
             * Kept as the raw string received, not parsed.
             */
            private String createTime;

            public int getSid() {
                return sid;
            }

            public int getUserId() {
                return userId;
            }

            public String getNickname() {
                return nickname;
            }

            public String getPicUrl() {
                return picUrl;
            }

            public String getShowcontent() {
                return showcontent;
            }

            public String getImgUrl() {
                return imgUrl;
            }

            public String getCreateTime() {
                return createTime;
            }
        }
    }
}
