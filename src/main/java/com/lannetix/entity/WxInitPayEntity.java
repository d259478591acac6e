/*
 * Carries the values for starting a WeChat payment: the app and merchant ids, prepay id, package,
 * nonce string, timestamp and signature, each with a plain getter and setter and no checks.
 */
package com.lannetix.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Implements Serializable without declaring a serialVersionUID. The runtime therefore derives one
 * from the class shape, so adding or removing a field stops earlier serialized instances from
 * being read back.
 */
public class WxInitPayEntity implements Serializable {
    private String appId;
    private String mchId;
    private String prePayId;
    /**
     * Holds the package value; the plain name package is a reserved word in Java.
     */
    private String wxPackage;
    private String nonceStr;
    /**
     * Unlike the other fields, this is a long, so it reads 0 rather than null when unset.
     */
    private long timestamp;
    private String sign;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getMchId() {
        return mchId;
    }

    public void setMchId(String mchId) {
        this.mchId = mchId;
    }

    public String getPrePayId() {
        return prePayId;
    }

    public void setPrePayId(String prePayId) {
        this.prePayId = prePayId;
    }

    public String getWxPackage() {
        return wxPackage;
    }

    public void setWxPackage(String wxPackage) {
        this.wxPackage = wxPackage;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public void setNonceStr(String nonceStr) {
        this.nonceStr = nonceStr;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
