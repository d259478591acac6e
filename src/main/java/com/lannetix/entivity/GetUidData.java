/*
 * Models the reply of a third-party login as a status, a message and a data object with a token
 * and a numeric user id.
 */
package com.lannetix.entivity;

/**
 * 第三方登录返回：status、msg 与用户凭证
 */
public class GetUidData {
    private DataEntity data;
    private String msg;
    private int status;

    public DataEntity getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public int getStatus() {
        return status;
    }

    public static class DataEntity {
        private String token;
        /**
         * Stored as an int, so a missing value reads as 0 rather than null.
         */
        private int uid;

        public String getToken() {
            return token;
        }

        public int getUid() {
            return uid;
        }
    }
}
