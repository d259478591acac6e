/*
 * Holds a status, a message and a list of regions, each with an int pId and a name, all through
 * plain getters and setters.
 */
package com.lannetix.entivity;

import java.util.List;

/**
 * 省市区街道列表：{status, msg, data}
 */
public class Area {

    private int status;
    private String msg;
    /**
     * Stays null until set, so a caller must check it before iterating.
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

    public static class DataEntity {
        /**
         * Exposed as getPId and setPId with a capital P, while the field itself is the lower-case
         * pId.
         */
        private int pId;
        private String name;

        public int getPId() {
            return pId;
        }

        public void setPId(int pId) {
            this.pId = pId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
