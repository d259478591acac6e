/*
 * Holds one record of eleven values, all set together through the only constructor and then read
 * or replaced through getters and setters that neither check nor change them. It is Serializable
 * with a fixed serialVersionUID. Its gRId, dId, userId, createTime and status fields have the same
 * names and types as in DanceReward.
 */
package com.lannetix.entivity;

import java.io.Serializable;
import java.util.Date;

public class DanceRewardExt implements Serializable {
    /**
     * All numeric fields are Integer, so each can be null, and unboxing a null to int throws
     * NullPointerException.
     */
    private Integer gRId;
    private Integer upperNum;
    private String stageDescribe;
    private Integer goodsId;
    private Integer mum;
    private Integer dId;
    private Integer userId;
    private Date createTime;
    private Integer status;
    /**
     * Unlike DanceReward.setRemake, no setter here trims, so strings such as name and
     * stageDescribe keep any surrounding spaces.
     */
    private String name;
    private String imgUrl;

    /**
     * Parameters follow the field order. gRId, upperNum, goodsId, mum, dId, userId and status are
     * all Integer, so passing two of them in swapped positions still compiles and stores them in
     * the wrong fields.
     */
    public DanceRewardExt(Integer gRId, Integer upperNum, String stageDescribe, Integer goodsId, Integer mum, Integer dId, Integer userId, Date createTime, Integer status, String name, String imgUrl) {
        this.gRId = gRId;
        this.upperNum = upperNum;
        this.stageDescribe = stageDescribe;
        this.goodsId = goodsId;
        this.mum = mum;
        this.dId = dId;
        this.userId = userId;
        this.createTime = createTime;
        this.status = status;
        this.name = name;
        this.imgUrl = imgUrl;
    }

    /**
     * Fixed at 1L, so serialized instances are matched by this constant rather than by a value
     * computed from the class's fields.
     */
    private static final long serialVersionUID = 1L;

    public Date getCreateTime() {
        return createTime;
    }

    public Integer getGoodsId() {
        return goodsId;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public Integer getMum() {
        return mum;
    }

    public String getName() {
        return name;
    }

    public String getStageDescribe() {
        return stageDescribe;
    }

    public Integer getStatus() {
        return status;
    }

    public Integer getUpperNum() {
        return upperNum;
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

    /**
     * Stores the caller's Date object itself, so mutating that Date afterwards changes the value
     * getCreateTime returns.
     */
    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public void setGoodsId(Integer goodsId) {
        this.goodsId = goodsId;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setMum(Integer mum) {
        this.mum = mum;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStageDescribe(String stageDescribe) {
        this.stageDescribe = stageDescribe;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setUpperNum(Integer upperNum) {
        this.upperNum = upperNum;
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
}
