/*
 * Wraps a reply with two booleans, whether a payment password exists and the state of a switch,
 * each with a getter and setter.
 */
package com.lannetix.entivity;

/**
 * 是否设置过支付密码
 */
public class RedPackageIsHasPassWord {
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
         * The underscore names carry over into the accessors as isPwd_status and isSwitch_status.
         * switch_status matches the single field in RedPackageStatusEntity.
         */
        private boolean pwd_status;
        private boolean switch_status;

        public boolean isPwd_status() {
            return pwd_status;
        }

        public void setPwd_status(boolean pwd_status) {
            this.pwd_status = pwd_status;
        }

        public boolean isSwitch_status() {
            return switch_status;
        }

        public void setSwitch_status(boolean switch_status) {
            this.switch_status = switch_status;
        }
    }
}
