/*
 * Holds the parsed reply of the star-user list as three nested read-only layers: reply, data, then
 * one entry per user. Callers check status before reading data, then walk getContent(). The follow
 * flag is the only field code can change after parsing.
 */
package com.lannetix.entivity;

import java.util.List;

/**
 * 联盟之星列表：status 为 0 时 data.content 是一页明星用户
 */
public class Stars {
    private int status;
    private String msg;
    private DataEntity data;

    public int getStatus() {
        return status;
    }

    public DataEntity getData() {
        return data;
    }

    /**
     * Middle layer; its only job is to hold the list of user entries.
     */
    public static class DataEntity {
        private List<ContentEntity> content;

        public List<ContentEntity> getContent() {
            return content;
        }

        /**
         * One user: id, nickname, avatar address, dance name and follow state.
         */
        public static class ContentEntity {
            private int uid;
            private String nickname;
            private String picUrl;
            private String danceName;
            /** 1 已关注，0 未关注 */
            private int amid;

            public int getUid() {
                return uid;
            }

            public String getNickname() {
                return nickname;
            }

            public String getPicUrl() {
                return picUrl;
            }

            public String getDanceName() {
                return danceName;
            }

            public int getAmid() {
                return amid;
            }

            /**
             * Lets a caller flip the follow flag in place, for example from 0 to 1, so a list can
             * show the new state without a fresh reply.
             */
            public void setAmid(int amid) {
                this.amid = amid;
            }
        }
    }
}
