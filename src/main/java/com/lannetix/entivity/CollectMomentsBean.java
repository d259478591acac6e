/*
 * Holds one collected item as a flat set of strings and numbers: text, image and video links, a
 * poster name and photo, a share flag with share-source fields, and several int ids. It has only
 * the implicit no-arg constructor, so an instance starts empty and is filled through the setters
 * in any order; unset strings read null and unset numbers 0.
 */
package com.lannetix.entivity;

public class CollectMomentsBean {

    /**
     * Held as a String, not parsed into a date; sorting by time needs parsing first, since text
     * order matches time order only for fixed-width formats that put the largest unit first.
     */
    private String collectionTime;
    private String content;
    private String imgUrl;
    private String name;
    private String photoUrl;
    private int scid;
    /**
     * An int flag whose values are not checked here; it reads 0 if never set, which cannot be told
     * apart from a stored 0.
     */
    private int shareFlag;
    private String shareSourcedescribe;
    /**
     * The only long id, wider than the int ids around it; narrowing it to int loses values above
     * 2147483647.
     */
    private long shareSourceid;
    private String shareSourcetitle;
    private String shareSourceurl;
    private int sid;
    private int userId;
    private String videoUrl;

    public String getCollectionTime() {
        return collectionTime;
    }

    public String getContent() {
        return content;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getName() {
        return name;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public int getScid() {
        return scid;
    }

    public int getShareFlag() {
        return shareFlag;
    }

    public String getShareSourcedescribe() {
        return shareSourcedescribe;
    }

    public long getShareSourceid() {
        return shareSourceid;
    }

    public String getShareSourcetitle() {
        return shareSourcetitle;
    }

    public String getShareSourceurl() {
        return shareSourceurl;
    }

    public int getSid() {
        return sid;
    }

    public int getUserId() {
        return userId;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setCollectionTime(String collectionTime) {
        this.collectionTime = collectionTime;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public void setScid(int scid) {
        this.scid = scid;
    }

    public void setShareFlag(int shareFlag) {
        this.shareFlag = shareFlag;
    }

    public void setShareSourcedescribe(String shareSourcedescribe) {
        this.shareSourcedescribe = shareSourcedescribe;
    }

    public void setShareSourceid(long shareSourceid) {
        this.shareSourceid = shareSourceid;
    }

    public void setShareSourcetitle(String shareSourcetitle) {
        this.shareSourcetitle = shareSourcetitle;
    }

    public void setShareSourceurl(String shareSourceurl) {
        this.shareSourceurl = shareSourceurl;
    }

    public void setSid(int sid) {
        this.sid = sid;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }
}
