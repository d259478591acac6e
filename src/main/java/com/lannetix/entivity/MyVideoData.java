/*
 * Models one page of collected videos as a status, a message and a list of videos, each with an
 * id, a name, a cover, a play count and a time. The fields can only be read.
 */
package com.lannetix.entivity;

import java.util.List;

/**
 * 我的视频（收藏的视频）一页：status 为 0 表示成功
 */
public class MyVideoData {
    private int status;
    private String msg;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ContentBean> content;

        /**
         * Null or empty when no video is collected, so guard it before showing the list.
         */
        public List<ContentBean> getContent() {
            return content;
        }

        public static class ContentBean {
            private int vid;
            private String name;
            private String imgUrl;
            /**
             * A play count stored in an int, which defaults to 0 when it is absent.
             */
            private int playNo;
            private String createTime;

            /**
             * Video id, used to refer to the collected video.
             */
            public int getVid() {
                return vid;
            }

            public String getName() {
                return name;
            }

            public String getImgUrl() {
                return imgUrl;
            }

            public int getPlayNo() {
                return playNo;
            }

            public String getCreateTime() {
                return createTime;
            }
        }
    }
}
