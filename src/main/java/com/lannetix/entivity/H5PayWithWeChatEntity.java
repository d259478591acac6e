/*
 * Holds one amount as a double with a getter and a setter.
 */
package com.lannetix.entivity;

/**
 * H5 页要求微信支付的金额（元）
 */
public class H5PayWithWeChatEntity {
    private double amount;

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }
}
