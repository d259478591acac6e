/*
 * Read-only reply with a status and a list of song lists, each holding an id, a name, a cover and
 * a background image. The msg field has no getter.
 */
package com.lannetix.entivity;

import java.util.List;

/**
 * 乐房详情（app_api/musicTwoList）：status 为 0 表示成功，data.content 是一页某分类下的歌单
 */
public class MusicTwoData {
    private DataBean data;
    private String msg;
    private int status;

    public DataBean getData() {
        return data;
    }

    public int getStatus() {
        return status;
    }

    public static class DataBean {
        private List<ContentBean> content;

        /**
         * Null when the reply has no data list; an empty list means this page holds nothing.
         */
        public List<ContentBean> getContent() {
            return content;
        }

        /**
         * 一个歌单：id、名称、封面和背景图
         */
        public static class ContentBean {
            /**
             * Id of the song list, which can be passed back to fetch its songs.
             */
            private int did;
            private String name;
            private String imgUrl;
            private String backgroundUrl;

            public int getDid() {
                return did;
            }

            public String getName() {
                return name;
            }

            public String getImgUrl() {
                return imgUrl;
            }

            public String getBackgroundUrl() {
                return backgroundUrl;
            }
        }
    }
}
