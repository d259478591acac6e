/*
 * Holds the result of a prepay order request as plain getters and setters. An outer envelope with
 * a code, a message and a timestamp wraps a nested DataBean. The DataBean carries the merchant id,
 * nonce, prepay id, signature, its own timestamp and a package string. Nothing is validated or
 * computed: every field keeps whatever was last set, and data stays null until setData is called.
 */
package com.lannetix.entivity;

/**
 * Description :微信预支付统一下单
 */

public class RedPackageWXPayResult {

    private int code;
    private DataBean data;
    /**
     * Typed as Object, so a string, null or any other value is kept as given, and callers must
     * check its type before casting.
     */
    private Object msg;
    /**
     * Stored as an int, so no value above 2147483647 can be held here.
     */
    private int timestamp;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public Object getMsg() {
        return msg;
    }

    public int getTimestamp() {
        return timestamp;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setMsg(Object msg) {
        this.msg = msg;
    }

    public void setTimestamp(int timestamp) {
        this.timestamp = timestamp;
    }

    public static class DataBean {

        private String mchId;
        private String nonceStr;
        private String prePayId;
        private String sign;
        /**
         * Kept separate from the outer timestamp, and this class never makes the two agree.
         */
        private int timestamp;
        private String wxPackage;

        public String getMchId() {
            return mchId;
        }

        public String getNonceStr() {
            return nonceStr;
        }

        public String getPrePayId() {
            return prePayId;
        }

        public String getSign() {
            return sign;
        }

        public int getTimestamp() {
            return timestamp;
        }

        public String getWxPackage() {
            return wxPackage;
        }

        public void setMchId(String mchId) {
            this.mchId = mchId;
        }

        public void setNonceStr(String nonceStr) {
            this.nonceStr = nonceStr;
        }

        public void setPrePayId(String prePayId) {
            this.prePayId = prePayId;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }

        public void setTimestamp(int timestamp) {
            this.timestamp = timestamp;
        }

        public void setWxPackage(String wxPackage) {
            this.wxPackage = wxPackage;
        }
    }
}
