/*
 * Models one page of collected articles as a status, a message and a list of items, each with an
 * id, a title, a cover image, a page address and a time. The fields are read-only and are filled
 * by reflective binding.
 */
package com.lannetix.entivity;

import java.util.List;

/**
 * 我的学习（收藏的学堂文章）一页：status 为 0 表示成功
 */
public class MyStudyData {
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

        public List<ContentBean> getContent() {
            // Null or empty when nothing is collected; check it before reading items.
            return content;
        }

        public static class ContentBean {
            /**
             * Article id, named sid like the show id but a different field in a different class.
             */
            private int sid;
            private String title;
            private String imgUrl;
            /**
             * Address of the article's page, which a web view can open.
             */
            private String htmlUrl;
            private String createTime;

            public int getSid() {
                return sid;
            }

            public String getTitle() {
                return title;
            }

            public String getImgUrl() {
                return imgUrl;
            }

            public String getHtmlUrl() {
                return htmlUrl;
            }

            public String getCreateTime() {
                return createTime;
            }
        }
    }
}
