/*
 * Holds one article entry: an HTML page URL, an image URL, a title, an int sid and a long
 * createTime, each set and read on its own.
 */
package com.lannetix.entity;

public class SchoolAboutArticle {
    private String htmlUrl;
    /**
     * Stored as a long and never formatted or converted here, so readers must apply any time
     * conversion themselves.
     */
    private long createTime;
    private String imgUrl;
    private String title;
    private int sid;

    public long getCreateTime() {
        return createTime;
    }

    public String getHtmlUrl() {
        return htmlUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public int getSid() {
        return sid;
    }

    public String getTitle() {
        return title;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setHtmlUrl(String htmlUrl) {
        this.htmlUrl = htmlUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setSid(int sid) {
        this.sid = sid;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
