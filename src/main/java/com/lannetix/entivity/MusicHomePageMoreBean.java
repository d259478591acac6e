/*
 * Mutable bean with an id, a name, a cover image and a background image, with paired getters and
 * setters. Its fields match the nested music type of the home page bean.
 */
package com.lannetix.entivity;

/**
 * One music type (song list) under a home page category (music/findchildMusicPage).
 */
public class MusicHomePageMoreBean {

    private int did;
    private String name;
    private String imgUrl;
    /**
     * The background image, kept apart from the cover image in imgUrl.
     */
    private String backgroundUrl;

    public int getDid() {
        return did;
    }

    public void setDid(int did) {
        this.did = did;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getBackgroundUrl() {
        return backgroundUrl;
    }

    public void setBackgroundUrl(String backgroundUrl) {
        this.backgroundUrl = backgroundUrl;
    }
}
