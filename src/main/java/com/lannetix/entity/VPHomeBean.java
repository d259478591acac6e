/*
 * Wraps a list of DataBean entries. Each entry holds a full and a smaller image URL plus link,
 * video and music fields. The beans only store values. Nothing here decides which of linkId,
 * linkUrl, videoUrl or the music fields applies to an entry, or checks that the ones needed are
 * filled.
 */
package com.lannetix.entity;

import java.util.List;

public class VPHomeBean {
    /**
     * Null until set; callers must handle a null or empty list.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * imgUrl and littleImgUrl are independent strings; nothing derives one from the other.
         */
        private String imgUrl;
        private String littleImgUrl;
        /**
         * linkType is a raw int with no constants here. linkId and linkUrl are separate fields,
         * and this class does not require either for a given type.
         */
        private int linkType;
        private int linkId;
        private String linkUrl;
        private String videoUrl;
        /**
         * musicId is a String, unlike the int linkId, so it is not parsed as a number here.
         */
        private String musicId;
        private String musicUrl;

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getLittleImgUrl() {
            return littleImgUrl;
        }

        public void setLittleImgUrl(String littleImgUrl) {
            this.littleImgUrl = littleImgUrl;
        }

        public int getLinkType() {
            return linkType;
        }

        public void setLinkType(int linkType) {
            this.linkType = linkType;
        }

        public int getLinkId() {
            return linkId;
        }

        public void setLinkId(int linkId) {
            this.linkId = linkId;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public void setLinkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public void setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
        }

        public String getMusicId() {
            return musicId;
        }

        public void setMusicId(String musicId) {
            this.musicId = musicId;
        }

        public String getMusicUrl() {
            return musicUrl;
        }

        public void setMusicUrl(String musicUrl) {
            this.musicUrl = musicUrl;
        }

    }

}
