/*
 * Wraps the region list response: one list of id and name pairs, mutable and unchecked.
 */
package com.lannetix.entity;

import java.util.List;

/**
 * 省市区街道列表（pro-city/find-all）
 */
public class Area {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Each entry holds only an id and a name. Nothing in it links an entry to a parent region.
     */
    public static class DataBean {
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
