/*
 * Holds a list of video tabs, each with an int vTId, a name and an int subCount. The outer class
 * only wraps that list, which stays null until setData is called.
 */
package com.lannetix.entity;

import java.util.List;

public class VideoTabBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Read and written through getVTId and setVTId, whose capital T differs from the field
         * name.
         */
        private int vTId;
        private String name;
        private int subCount;

        public int getVTId() {
            return vTId;
        }

        public void setVTId(int vTId) {
            this.vTId = vTId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getSubCount() {
            return subCount;
        }

        public void setSubCount(int subCount) {
            this.subCount = subCount;
        }

    }

}
