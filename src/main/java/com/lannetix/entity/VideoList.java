/*
 * Holds a list of video entries, each with an int id, a name, video and image URLs, a label, a
 * play count kept as text, two untyped master fields and four ad fields. VideoList only wraps the
 * list, and DataBean exposes every value through plain getters and setters with no checks, so null
 * strings and zero ids pass through unchanged.
 */
package com.lannetix.entity;

import java.util.List;

public class VideoList {
    /**
     * Starts null rather than empty until setData is called, so code iterating getData must handle
     * null.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private int vId;
        private String name;
        private String videoUrl;
        private String imgUrl;
        private String label;
        /**
         * masterName and masterImgUrl are typed Object, so a reader must test or cast the value
         * before treating it as text.
         */
        private Object masterName;
        private Object masterImgUrl;
        /**
         * The play count is a String, so it must be parsed before it can be compared or summed.
         */
        private String playNoStr;
        /**
         * ad, adType, adUrl and objectId match the four ad fields on MomentsBean by name and type.
         */
        private boolean ad;
        private int adType;
        private String adUrl;
        private String objectId;

        public int getVId() {
            return vId;
        }

        public void setVId(int vId) {
            this.vId = vId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public void setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public Object getMasterName() {
            return masterName;
        }

        public void setMasterName(Object masterName) {
            this.masterName = masterName;
        }

        public Object getMasterImgUrl() {
            return masterImgUrl;
        }

        public void setMasterImgUrl(Object masterImgUrl) {
            this.masterImgUrl = masterImgUrl;
        }

        public String getPlayNoStr() {
            return playNoStr;
        }

        public void setPlayNoStr(String playNoStr) {
            this.playNoStr = playNoStr;
        }

        public boolean isAd() {
            return ad;
        }

        public void setAd(boolean ad) {
            this.ad = ad;
        }

        public int getAdType() {
            return adType;
        }

        public void setAdType(int adType) {
            this.adType = adType;
        }

        public String getAdUrl() {
            return adUrl;
        }

        public void setAdUrl(String adUrl) {
            this.adUrl = adUrl;
        }

        public String getObjectId() {
            return objectId;
        }

        public void setObjectId(String objectId) {
            this.objectId = objectId;
        }

    }

}
