/*
 * Wraps a code, a msg and a DataBean with a single gesture-password flag. Because data is null
 * until set, a caller must test getData() before reading isPattern_pwd_status().
 */
package com.lannetix.entity;

/**
 * 验证手势密码结果
 */
public class RedGestureLoginEntity {
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Defaults to false, so a missing flag looks the same as a failed result.
         */
        private boolean pattern_pwd_status;

        public boolean isPattern_pwd_status() {
            return pattern_pwd_status;
        }

        public void setPattern_pwd_status(boolean pattern_pwd_status) {
            this.pattern_pwd_status = pattern_pwd_status;
        }
    }
}
