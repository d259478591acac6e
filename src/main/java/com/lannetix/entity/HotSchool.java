/*
 * List wrapper whose entries each pair an int sid with a title string.
 */
package com.lannetix.entity;

import java.util.List;

public class HotSchool {
    /**
     * Stays null until setData is called, so readers must handle both a null list and an empty
     * one.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * The nested class is static, so entries can be built without a HotSchool instance.
     */
    public static class DataBean {
        private int sid;
        private String title;

        public int getSid() {
            return sid;
        }

        public void setSid(int sid) {
            this.sid = sid;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

    }

}
