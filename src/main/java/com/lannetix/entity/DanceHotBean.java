/*
 * Team list wrapper. data holds DataBean entries with an id, a name, an image, two int counts and
 * two loosely typed fields.
 */
package com.lannetix.entity;

import java.util.List;

/**
 * 舞队列表（推荐、搜索）
 */
public class DanceHotBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * The accessors capitalise the D as getDId/setDId. Bean introspection keeps two leading
         * capitals, so the derived property name is DId, not dId.
         */
        private int dId;
        private String name;
        private String imgUrl;
        /**
         * danceGrade and city are typed Object, so whatever value is set is kept without a type.
         * Cast only after an instanceof check.
         */
        private Object danceGrade;
        /**
         * attentionNo and numberNo are plain ints that read 0 until set.
         */
        private int attentionNo;
        private int numberNo;
        private Object city;

        public int getDId() {
            return dId;
        }

        public void setDId(int dId) {
            this.dId = dId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public Object getDanceGrade() {
            return danceGrade;
        }

        public void setDanceGrade(Object danceGrade) {
            this.danceGrade = danceGrade;
        }

        public int getAttentionNo() {
            return attentionNo;
        }

        public void setAttentionNo(int attentionNo) {
            this.attentionNo = attentionNo;
        }

        public int getNumberNo() {
            return numberNo;
        }

        public void setNumberNo(int numberNo) {
            this.numberNo = numberNo;
        }

        public Object getCity() {
            return city;
        }

        public void setCity(Object city) {
            this.city = city;
        }
    }
}
