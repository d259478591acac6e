/*
 * Wraps a payment check reply: a code, a message, and a data part pairing a prepay id with a paid
 * flag, all settable.
 */
package com.lannetix.entivity;

/**
 * 微信预支付订单的支付状态
 */
public class SendRedPackageWXCheck {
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
        private String prepayId;
        /**
         * A primitive boolean, so it reads false until set, which a caller cannot tell apart from
         * unpaid.
         */
        private boolean paid;

        public String getPrepayId() {
            return prepayId;
        }

        public void setPrepayId(String prepayId) {
            this.prepayId = prepayId;
        }

        public boolean isPaid() {
            return paid;
        }

        public void setPaid(boolean paid) {
            this.paid = paid;
        }
    }
}
