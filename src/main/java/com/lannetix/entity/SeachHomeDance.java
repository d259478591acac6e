/*
 * Wraps a list of DataBean entries. Each entry holds an int did, several text fields, an image URL
 * and two int counts. All values are set and read field by field, with no checks.
 */
package com.lannetix.entity;

import java.util.List;

public class SeachHomeDance {

    /**
     * Null until setData runs, so callers must check it before iterating.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private int did;
        /**
         * levelName, manager, details and name are Strings stored as given, and each is null until
         * its setter runs.
         */
        private String levelName;
        private String manager;
        private String details;
        private String name;
        /**
         * attentionNo and numberNo are ints that read as 0 if never set, and nothing ties them to
         * the other fields.
         */
        private int attentionNo;
        private String imgUrl;
        private int numberNo;
        /**
         * establish is kept as a plain String and is never parsed.
         */
        private String establish;

        public int getNumberNo() {
            return numberNo;
        }

        public void setNumberNo(int numberNo) {
            this.numberNo = numberNo;
        }

        public String getEstablish() {
            return establish;
        }

        public void setEstablish(String establish) {
            this.establish = establish;
        }

        public int getDid() {
            return did;
        }

        public void setDid(int did) {
            this.did = did;
        }

        public String getLevelName() {
            return levelName;
        }

        public void setLevelName(String levelName) {
            this.levelName = levelName;
        }

        public String getManager() {
            return manager;
        }

        public void setManager(String manager) {
            this.manager = manager;
        }

        public String getDetails() {
            return details;
        }

        public void setDetails(String details) {
            this.details = details;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getAttentionNo() {
            return attentionNo;
        }

        public void setAttentionNo(int attentionNo) {
            this.attentionNo = attentionNo;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }
    }
}
