/*
 * Each category has an id, a name and a list of music types, and each music type has an id, a
 * name, a cover image and a background image. Both levels are mutable beans with paired getters
 * and setters, so a parser can fill them and code can also build or change them. The nested type
 * has the same four fields as the standalone "more" bean.
 */
package com.lannetix.entivity;

import java.util.List;

/**
 * One category of the music home page and the music types (song lists) under it.
 */
public class MusicHomePageBean {

    /**
     * Category id, separate from the did of the music types nested inside it.
     */
    private int did;
    private String name;
    /**
     * Null until set; an empty category has an empty or missing list, so guard before looping.
     */
    private List<MusicTypeBean> musicType;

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

    public List<MusicTypeBean> getMusicType() {
        return musicType;
    }

    public void setMusicType(List<MusicTypeBean> musicType) {
        this.musicType = musicType;
    }

    /**
     * Shares its four field names with the standalone "more" bean, yet the two classes do not
     * inherit from each other, so converting between them means copying each field.
     */
    public static class MusicTypeBean {

        private int did;
        private String name;
        private String imgUrl;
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
}
