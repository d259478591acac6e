/*
 * Groups four string values, pickey, token, videokey and bucketName, behind plain accessors.
 * Nothing is derived or checked, and each value stays null until its setter is called.
 */
package com.lannetix.entity;

public class QiNiuVideoToken {
    private String pickey;
    /**
     * The token is stored and returned exactly as given; nothing here parses it or handles expiry.
     */
    private String token;
    private String videokey;
    private String bucketName;

    public String getBucketName() {
        return bucketName;
    }

    public String getPickey() {
        return pickey;
    }

    public String getToken() {
        return token;
    }

    public String getVideokey() {
        return videokey;
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }

    public void setPickey(String pickey) {
        this.pickey = pickey;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setVideokey(String videokey) {
        this.videokey = videokey;
    }
}
