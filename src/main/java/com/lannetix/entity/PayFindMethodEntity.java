/*
 * Carries a money amount, an integral amount and a free-text remark as a Serializable bean with
 * getters and setters.
 */
package com.lannetix.entity;

import java.io.Serializable;
import java.util.List;

public class PayFindMethodEntity implements Serializable {
    /**
     * Both amounts are plain ints with no unit conversion or range checks in this class.
     */
    private int money;
    private int integral;
    private String remark;

    public int getMoney() {
        return money;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public int getIntegral() {
        return integral;
    }

    public void setIntegral(int integral) {
        this.integral = integral;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
