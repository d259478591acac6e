/*
 * Holds a status, a message and a list of image entries. Each entry has an image URL, a link URL,
 * an int videoId, an int type and two Object fields, zbt and fbt, all behind plain getters and
 * setters.
 */
package com.lannetix.entivity;

import java.util.List;

public class Autoimg {
    private int status;
    private String msg;
    /**
     * Null until set; a null list and an empty list are distinct states for a caller to handle.
     */
    private List<DataEntity> data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<DataEntity> getData() {
        return data;
    }

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    /**
     * Nothing here enforces which of linkUrl or videoId is filled, so both may be set at once or
     * both left empty.
     */
    public static class DataEntity {
        private String imgUrl;
        private String linkUrl;
        private int videoId;
        private int type;
        /**
         * zbt and fbt are typed Object, so callers must test or cast the value before use.
         */
        private Object zbt;
        private Object fbt;

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public void setLinkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
        }

        public int getVideoId() {
            return videoId;
        }

        public void setVideoId(int videoId) {
            this.videoId = videoId;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public Object getZbt() {
            return zbt;
        }

        public void setZbt(Object zbt) {
            this.zbt = zbt;
        }

        public Object getFbt() {
            return fbt;
        }

        public void setFbt(Object fbt) {
            this.fbt = fbt;
        }

    }

}
