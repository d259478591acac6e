/*
 * Carries the state of one article's detail as plain fields with getters and setters: its identity
 * and title, its counters, and three separate boolean flags. No setter checks a value or links it
 * to another, so like and dislike may both be true at once.
 */
package com.lannetix.school.entity;

public class SchoolDetailEntity {
    private int sid;
    private String title;
    private int tabId;
    /**
     * Counts are stored exactly as given; no setter derives one value from another, so changing
     * like leaves likeNo as it was.
     */
    private int commentNo;
    private int likeNo;
    private int score;
    private boolean like;
    private boolean dislike;
    private boolean collection;

    public int getSid() {
        return sid;
    }

    public void setSid(int sid) {
        this.sid = sid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getTabId() {
        return tabId;
    }

    public void setTabId(int tabId) {
        this.tabId = tabId;
    }

    public int getCommentNo() {
        return commentNo;
    }

    public void setCommentNo(int commentNo) {
        this.commentNo = commentNo;
    }

    public int getLikeNo() {
        return likeNo;
    }

    public void setLikeNo(int likeNo) {
        this.likeNo = likeNo;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public boolean isLike() {
        return like;
    }

    public void setLike(boolean like) {
        this.like = like;
    }

    public boolean isDislike() {
        return dislike;
    }

    public void setDislike(boolean dislike) {
        this.dislike = dislike;
    }

    public boolean isCollection() {
        return collection;
    }

    public void setCollection(boolean collection) {
        this.collection = collection;
    }
}
