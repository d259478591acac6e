/*
 * Wraps one page of nearby users as a status, a message and a list of entries. Each entry holds an
 * id, nickname, avatar link, sex code and distance, all read-only through getters.
 */
package com.lannetix.entivity;

import java.util.List;

/**
 * 附近的人：status 为 0 时 data 为一页用户，近的在前
 */
public class NearbyData {
    private int status;
    private String msg;
    private List<DataEntity> data;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataEntity> getData() {
        return data;
    }

    public static class DataEntity {
        private int userId;
        private String nickname;
        private String picUrl;
        private int sex;
        /**
         * Stored as a double, so a distance may carry a fraction.
         */
        private double dist;

        public int getUserId() {
            return userId;
        }

        public String getNickname() {
            return nickname;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public int getSex() {
            return sex;
        }

        public double getDist() {
            return dist;
        }
    }
}
