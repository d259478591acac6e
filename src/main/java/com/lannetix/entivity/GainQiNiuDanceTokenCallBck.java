/*
 * Models the upload ticket reply, with a status, a message and a data object holding three
 * strings. The data object can only be read.
 */
package com.lannetix.entivity;

/**
 * 获取七牛上传凭证的返回：status 为 0 时 data 有上传 token、文件 key 与上传后的图片地址
 */
public class GainQiNiuDanceTokenCallBck {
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

    public static class DataEntity {
        /**
         * Read together with key from the same reply, because both come from one data object.
         */
        private String token;
        private String key;
        /**
         * Null when the data object or this field is missing from the reply.
         */
        private String imgUrl;

        public String getToken() {
            return token;
        }

        public String getKey() {
            return key;
        }

        public String getImgUrl() {
            return imgUrl;
        }
    }
}
