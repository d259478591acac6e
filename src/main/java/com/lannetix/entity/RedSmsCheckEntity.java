/*
 * Wraps a code, a msg and a DataBean with one SMS-status flag. data is null until set, so check
 * getData() before calling isSms_status().
 */
package com.lannetix.entity;

/**
 * 短信验证码校验结果
 */
public class RedSmsCheckEntity {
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
         * Reads false when absent, so a missing flag counts as not passed.
         */
        private boolean sms_status;

        public boolean isSms_status() {
            return sms_status;
        }

        public void setSms_status(boolean sms_status) {
            this.sms_status = sms_status;
        }
    }
}
