/*
 * Holds one intro entry: a createTime, HTML and image URLs, a title, a sid and an optional score.
 * Values are stored and returned without checks.
 */
package com.lannetix.entity;

public class SchoolIntro {
    private long createTime;

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    private String htmlUrl;
    private String imgUrl;
    private String title;
    private int sid;
    /**
     * The score is a boxed Integer, so both the field and getScore give null until setScore runs.
     * Unboxing that null into an int throws a NullPointerException.
     */
    private Integer score;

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

    public Integer getScore() {
        return score;
    }

    /**
     * Because the parameter is an int, this setter can never put the score back to null.
     */
    public void setScore(int score) {
        this.score = score;
    }
}
