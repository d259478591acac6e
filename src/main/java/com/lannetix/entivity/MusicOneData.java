/*
 * Read-only reply with a status, a message and a list of categories holding an id and a name.
 * Status can also be set, but msg has no getter.
 */
package com.lannetix.entivity;

import java.util.List;

/**
 * 舞曲首页（app_api/musicOneList）：status 为 0 表示成功，data.content 是一页一级分类
 */
public class MusicOneData {
    private DataBean data;
    private String msg;
    private int status;

    public DataBean getData() {
        return data;
    }

    public int getStatus() {
        return status;
    }

    /**
     * The only setter, which lets code mark a reply's status, for example as failed, after it is
     * parsed.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public static class DataBean {
        private List<ContentBean> content;

        /**
         * Null or empty when there are no categories, so check it before reading.
         */
        public List<ContentBean> getContent() {
            return content;
        }

        /**
         * 一个分类：id 和名称
         */
        public static class ContentBean {
            private int did;
            private String name;

            public int getDid() {
                return did;
            }

            public String getName() {
                return name;
            }
        }
    }
}
