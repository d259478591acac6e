/*
 * Wraps a success flag, a message and a user info object holding only a token, for handing back to
 * a page.
 */
package com.lannetix.entivity;

/**
 * 交给 H5 页的用户信息（token）
 */
public class H5ResultUserInfoJsonEntity {
    private boolean success;
    private String msg;
    private UserInfo data;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public UserInfo getData() {
        return data;
    }

    /**
     * Leave it null when success is false, as there is no token to give.
     */
    public void setData(UserInfo data) {
        this.data = data;
    }

    public static class UserInfo {
        private String token;

        /**
         * The only way to set the token, since UserInfo has no setter or no-arg constructor.
         */
        public UserInfo(String token) {
            this.token = token;
        }

        public String getToken() {
            return token;
        }
    }
}
