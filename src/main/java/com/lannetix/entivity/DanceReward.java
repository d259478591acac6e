/*
 * Holds one record as boxed Integer, Date and String fields behind getters and setters. It is
 * built through a single ten-argument constructor and is Serializable with a fixed
 * serialVersionUID. Only setRemake alters its input; every other setter, and the constructor,
 * store values unchanged.
 */
package com.lannetix.entivity;

import java.io.Serializable;
import java.util.Date;

public class DanceReward implements Serializable {
    /**
     * Fields are Integer, not int, so any of them can be null. Unboxing a null into an int, for
     * example int s = getStatus(), throws NullPointerException.
     */
    private Integer rId;

    private Integer gRId;
    private Integer dId;
    private Integer userId;
    private Date createTime;

    private Integer status;
    private String remake;
    private Integer examinManagerId;

    private Date examinTime;

    private String shippingAddress;//发货地址；

    /**
     * Stores each argument unchanged, including remake, so text passed here keeps the surrounding
     * spaces that setRemake would trim.
     */
    public DanceReward(Integer rId, Integer gRId, Integer dId, Integer userId, Date createTime, Integer status, String remake, Integer examinManagerId, Date examinTime, String shippingAddress) {
        this.rId = rId;
        this.gRId = gRId;
        this.dId = dId;
        this.userId = userId;
        this.createTime = createTime;
        this.status = status;
        this.remake = remake;
        this.examinManagerId = examinManagerId;
        this.examinTime = examinTime;
        this.shippingAddress = shippingAddress;
    }

    /**
     * Fixed at 1L, so the serialized form is identified by this constant rather than by a value
     * computed from the class's shape.
     */
    private static final long serialVersionUID = 1L;

    public Date getCreateTime() {
        return createTime;
    }

    public Integer getExaminManagerId() {
        return examinManagerId;
    }

    public Date getExaminTime() {
        return examinTime;
    }

    public String getRemake() {
        return remake;
    }

    public Integer getStatus() {
        return status;
    }

    public Integer getUserId() {
        return userId;
    }

    public Integer getdId() {
        return dId;
    }

    public Integer getgRId() {
        return gRId;
    }

    public Integer getrId() {
        return rId;
    }

    /**
     * Stores the given Date object itself, not a copy, so a caller that later mutates that Date
     * also changes this record.
     */
    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public void setExaminManagerId(Integer examinManagerId) {
        this.examinManagerId = examinManagerId;
    }

    public void setExaminTime(Date examinTime) {
        this.examinTime = examinTime;
    }

    /**
     * Trims leading and trailing whitespace and passes null through, so "  ok " is stored as "ok"
     * and "   " becomes the empty string.
     */
    public void setRemake(String s) {
        this.remake = s == null ? null : s.trim();
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public void setdId(Integer dId) {
        this.dId = dId;
    }

    public void setgRId(Integer gRId) {
        this.gRId = gRId;
    }

    public void setrId(Integer rId) {
        this.rId = rId;
    }

}
