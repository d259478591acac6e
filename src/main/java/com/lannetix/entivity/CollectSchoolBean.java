/*
 * Five independent fields (two URL strings, a title and two int ids), filled through setters after
 * the implicit no-arg constructor; unset strings read null and unset ids 0.
 */
package com.lannetix.entivity;

/** 请求学舞收藏数据时的实体类 */
public class CollectSchoolBean {

    private String htmlUrl;
    private String imgUrl;
    private int scid;
    private int sid;
    private String title;

    /**
     * Returns the string exactly as stored; no URL check or decoding happens here.
     */
    public String getHtmlUrl() {
        return htmlUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public int getScid() {
        return scid;
    }

    public int getSid() {
        return sid;
    }

    public String getTitle() {
        return title;
    }

    public void setHtmlUrl(String htmlUrl) {
        this.htmlUrl = htmlUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setScid(int scid) {
        this.scid = scid;
    }

    public void setSid(int sid) {
        this.sid = sid;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
