/*
 * Holds one parsed comment together with its author, a CommentUser. Fields are filled either all
 * at once by the eleven-argument constructor or one by one after the no-arg constructor. toString
 * joins every field into one line, including all of the author's fields through the user's own
 * toString.
 */
package com.lannetix.entivity;

/**
 * 视频下面的评论
 * 这是经过解析的评论对象
 */
public class CommentData {
    private int id;
    private int type;
    private String comment;
    private String content;
    private String publisher;

    /**
     * Held as a String, not parsed into a date.
     */
    private String publicTime;

    private int state;
    private int videoId;
    private int showId;
    private int danceNoticeId;
    private CommentUser user;

    /**
     * Leaves the ints at 0 and the strings and user at null until the setters run.
     */
    public CommentData(){

    }
    /**
     * comment, content, publisher and publicTime are four adjacent Strings, and state, videoId,
     * showId and danceNoticeId are four adjacent ints, so a wrong order compiles and silently
     * stores values in the wrong fields.
     */
    public CommentData(int id, int type, String comment, String content,
                       String publisher, String publicTime, int state, int videoId,
                       int showId, int danceNoticeId, CommentUser user) {
        super();
        this.id = id;
        this.type = type;
        this.comment = comment;
        this.content = content;
        this.publisher = publisher;
        this.publicTime = publicTime;
        this.state = state;
        this.videoId = videoId;
        this.showId = showId;
        this.danceNoticeId = danceNoticeId;
        this.user = user;
    }

    public String getComment() {
        return comment;
    }

    public String getContent() {
        return content;
    }

    public int getDanceNoticeId() {
        return danceNoticeId;
    }

    public int getId() {
        return id;
    }

    public String getPublicTime() {
        return publicTime;
    }

    public String getPublisher() {
        return publisher;
    }

    public int getShowId() {
        return showId;
    }

    public int getState() {
        return state;
    }

    public int getType() {
        return type;
    }

    /**
     * Returns the stored CommentUser itself, so changes to it also change this comment's author.
     */
    public CommentUser getUser() {
        return user;
    }

    public int getVideoId() {
        return videoId;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDanceNoticeId(int danceNoticeId) {
        this.danceNoticeId = danceNoticeId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPublicTime(String publicTime) {
        this.publicTime = publicTime;
    }

    public void setPublisher(String publisher) {
        this.publisher = publisher;
    }

    public void setShowId(int showId) {
        this.showId = showId;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUser(CommentUser user) {
        this.user = user;
    }

    public void setVideoId(int videoId) {
        this.videoId = videoId;
    }

    @Override
    public String toString() {
        // A null user prints as the text null; otherwise CommentUser.toString is inlined, so the
        // line also carries the author's telephone and address fields.
        return "CommentData [id=" + id + ", type=" + type + ", comment="
                + comment + ", content=" + content + ", publisher=" + publisher
                + ", publicTime=" + publicTime + ", state=" + state
                + ", videoId=" + videoId + ", showId=" + showId
                + ", danceNoticeId=" + danceNoticeId + ", user=" + user + "]";
    }

}
