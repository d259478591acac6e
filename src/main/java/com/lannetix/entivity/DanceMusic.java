/*
 * Models the reply of a song list or a song search as a status, a message and a data object with a
 * page count and that page's songs. Each song reuses the fields of the inherited song item type.
 */
package com.lannetix.entivity;

import java.util.List;

/**
 * 舞曲列表/搜索结果（app_api/danceMusicList、app_api/searchMusic）：status、msg 与一页歌曲
 */
public class DanceMusic {

    private int status;
    private String msg;
    private DataEntity data;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {
        /**
         * Lets a pager stop asking once the page it requested reaches this count. It stays 0 if
         * the reply leaves it out.
         */
        private int totalPage;
        private List<ContentEntity> content;

        public int getTotalPage() {
            return totalPage;
        }

        /**
         * May be null or empty when no song matched, so check it before looping.
         */
        public List<ContentEntity> getContent() {
            return content;
        }

        /** 一首舞曲，与歌单里的歌曲同样的字段，可交给播放界面 */
        public static class ContentEntity extends MusicThreeData.DataBean.ContentBean {
        }
    }
}
