/*
 * Models the reply of a login as a status, a message and a data object with a token, a numeric uid
 * and a string id.
 */
package com.lannetix.entivity;

/**
 * 登录返回：status、msg 与用户凭证
 */
public class LoginCallBcak {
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
        private int uid;
        /**
         * A string, unlike the int uid, so a missing value is null rather than 0.
         */
        private String daceId;

        public String getToken() {
            return token;
        }

        public int getUid() {
            // Defaults to 0 if the reply lacks it.
            return uid;
        }

        public String getDaceId() {
            return daceId;
        }
    }
}
