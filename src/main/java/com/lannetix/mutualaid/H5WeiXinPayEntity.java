/*
 * Holds a user id, an amount stored as a double, a remark and a donation id. All four are set
 * together by the only constructor and can then be changed through setters. With no no-argument
 * constructor, an instance can only be created by passing all four values.
 */
package com.lannetix.mutualaid;

/**
 * 微信支付信息的json对象
 */

public class H5WeiXinPayEntity {
    private String uid;          //用户id
    private double money;         //金钱
    private String remark;       //备注
    private String donation;    //捐赠的id

    /**
     * Parameters follow the field order: uid, money, remark, donation.
     */
    public H5WeiXinPayEntity(String uid,double money,String remark,String donation){
        this.uid=uid;
        this.money=money;
        this.remark=remark;
        this.donation=donation;
    }

    public String getDonation() {
        return donation;
    }

    public double getMoney() {
        return money;
    }

    public String getRemark() {
        return remark;
    }

    public String getUid() {
        return uid;
    }

    public void setDonation(String donation) {
        this.donation = donation;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
