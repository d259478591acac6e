/*
 * Models a video-list reply in three layers: status and message, a data holder, then one entry per
 * video. Unlike the other reply classes nearby, every field has a setter, so code can build,
 * change or refill instances as well as read parsed ones. Callers check status before walking
 * data.getContent().
 */
package com.lannetix.entivity;

import java.util.List;

/**
 * Status and msg can both be overwritten, for example to mark a local failure before the reply is
 * handed on.
 */
public class VideoEnter {
    private int status;
    private String msg;
    private DataEntity data;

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

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    /**
     * Holds the video list; setContent replaces the whole list reference.
     */
    public static class DataEntity {
        private List<ContentEntity> content;

        public List<ContentEntity> getContent() {
            return content;
        }

        public void setContent(List<ContentEntity> content) {
            this.content = content;
        }

        /**
         * One video: id, title, cover image address, the author's name and playNo, each readable
         * and writable.
         */
        public static class ContentEntity {
            private int vid;
            private String name;
            private String imgUrl;
            private String masterName;
            /**
             * Kept as an int, so the value can be shown or compared without parsing.
             */
            private int playNo;

            public int getVid() {
                return vid;
            }

            public void setVid(int vid) {
                this.vid = vid;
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

            public String getMasterName() {
                return masterName;
            }

            public void setMasterName(String masterName) {
                this.masterName = masterName;
            }

            public int getPlayNo() {
                return playNo;
            }

            public void setPlayNo(int playNo) {
                this.playNo = playNo;
            }
        }
    }
}
