/*
 * Carries a single payId string with plain accessors. It stays null until set.
 */
package com.lannetix.entity;

/**
 * 网页发起支付时传来的订单
 */
public class H5SendPayEntity {
    private String payId;

    public String getPayId() {
        return payId;
    }

    public void setPayId(String payId) {
        this.payId = payId;
    }
}
