/*
 * A mutable bean for one effect entry: an id and name, path, URL, thumbnail and lic strings, a
 * sign, a size as text, a click flag and a dowsize count. Each accessor only stores or returns its
 * field, and no check ties the values together.
 */
package com.lannetix.sv.entity;

/**
 * 添加特效实体类
 */

public class SvTxDate {

    private String path;
    private String effectsUrl;
    private String thumbnail;
    private String licUrl;
    private String sign;
    /**
     * size is kept as text, unlike dowsize, which is numeric; nothing here converts between them.
     */
    private String size;
    private String effectsName;
    private int effectsId;
    /**
     * This defaults to false; its getter is named isclick() rather than isIsclick().
     */
    private boolean isclick;
    /**
     * This defaults to 0 until setDowsize is called.
     */
    private long dowsize ;

    public long getDowsize() {
        return dowsize;
    }

    public void setDowsize(long dowsize) {
        this.dowsize = dowsize;
    }

    public boolean isclick() {
        return isclick;
    }

    public void setIsclick(boolean isclick) {
        this.isclick = isclick;
    }

    public String getEffectsName() {
        return effectsName;
    }

    public void setEffectsName(String effectsName) {
        this.effectsName = effectsName;
    }

    public int getEffectsId() {
        return effectsId;
    }

    public void setEffectsId(int effectsId) {
        this.effectsId = effectsId;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getEffectsUrl() {
        return effectsUrl;
    }

    public void setEffectsUrl(String effectsUrl) {
        this.effectsUrl = effectsUrl;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getLicUrl() {
        return licUrl;
    }

    public void setLicUrl(String licUrl) {
        this.licUrl = licUrl;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }
}
