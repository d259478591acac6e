/*
 * A mutable bean for one subtitle entry: an int id, name, URL, thumbnail and lic strings, and two
 * Integer values, array and warp.
 */
package com.lannetix.sv.entity;

/**
 * 字幕实体类
 */

public class SvZmDate {
    private String thumbnail;
    private String subtitleName;
    private String subtitleUrl;
    private String licUrl;
    /**
     * array and warp are boxed Integers, so they can be null, unlike subtitleId, which defaults to
     * 0.
     */
    private Integer array;
    private int subtitleId;
    private Integer warp;

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public int getSubtitleId() {
        return subtitleId;
    }

    public void setSubtitleId(int subtitleId) {
        this.subtitleId = subtitleId;
    }

    public String getSubtitleName() {
        return subtitleName;
    }

    public void setSubtitleName(String subtitleName) {
        this.subtitleName = subtitleName;
    }

    public String getSubtitleUrl() {
        return subtitleUrl;
    }

    public void setSubtitleUrl(String subtitleUrl) {
        this.subtitleUrl = subtitleUrl;
    }

    public String getLicUrl() {
        return licUrl;
    }

    public void setLicUrl(String licUrl) {
        this.licUrl = licUrl;
    }

    /**
     * This may return null, and unboxing that null into an int throws a NullPointerException.
     */
    public Integer getArray() {
        return array;
    }

    public void setArray(Integer array) {
        this.array = array;
    }

    public Integer getWarp() {
        return warp;
    }

    public void setWarp(Integer warp) {
        this.warp = warp;
    }
}
