/*
 * Holds one entry with an int id, mianTitle and subTitle texts, an address, a remark, a spare text
 * field and a creation time, as plain fields with no logic.
 */
package com.lannetix.entity;

public class InviEnityt {

    private int mid;
    private String remark;
    /**
     * A long, so an unset time reads as 0 while the String fields read as null.
     */
    private long createTime;
    /**
     * Stored as given; no URL parsing or validation happens here.
     */
    private String invUrl;
    private String spare;
    private String subTitle;
    private String mianTitle;

    public int getMid() {
        return mid;
    }

    public String getRemark() {
        return remark;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getInvUrl() {
        return invUrl;
    }

    public String getSpare() {
        return spare;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getMianTitle() {
        return mianTitle;
    }

    public void setMid(int mid) {
        this.mid = mid;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setInvUrl(String invUrl) {
        this.invUrl = invUrl;
    }

    public void setSpare(String spare) {
        this.spare = spare;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setMianTitle(String mianTitle) {
        this.mianTitle = mianTitle;
    }
}
