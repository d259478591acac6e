/*
 * Holds the reply of a WeChat Pay order request: status, message and the data holding the
 * parameters needed to start payment. Every class is Serializable, so a parsed result can travel
 * in an Intent or Bundle. EntityBean is a sibling of DataBean, reached through data.getEntity(),
 * and its fields are read-only strings.
 */
package com.lannetix.lannetix.wxapi;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 微信支付下单结果：status 为 0 时 data.entity 是调起微信支付的参数
 */
public class WXPayInfoResult implements Serializable {
    private int status;
    private String msg;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * Only wraps the payment parameters.
     */
    public static class DataBean implements Serializable {
        private EntityBean entity;

        public EntityBean getEntity() {
            return entity;
        }
    }

    /**
     * Declared beside DataBean rather than inside it; values are kept as strings as delivered.
     */
    public static class EntityBean implements Serializable {
        private String appid;
        private String partnerid;
        private String prepayid;
        /**
         * package is a Java keyword, so the field is packageX and Gson maps it to the JSON key
         * "package".
         */
        @SerializedName("package")
        private String packageX;
        private String noncestr;
        /**
         * Kept as a string, so it is passed on unchanged.
         */
        private String timestamp;
        private String sign;

        public String getAppid() {
            return appid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getPackageX() {
            return packageX;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getSign() {
            return sign;
        }
    }
}
