/*
 * Wraps a code, a msg and a DataBean holding one password-status flag. Because data may be null,
 * getData().isPwd_status() needs a null check before the call.
 */
package com.lannetix.entity;

/**
 * 修改支付密码结果
 */
public class RedSavePwdEntity {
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
         * Reads false when not set, the same as an explicit false.
         */
        private boolean pwd_status;

        public boolean isPwd_status() {
            return pwd_status;
        }

        public void setPwd_status(boolean pwd_status) {
            this.pwd_status = pwd_status;
        }
    }
}
