/*
 * Holds the user's own team in my and the followed teams in data. DataBean extends MyBean and adds
 * a grade, so both share the id, name and image getters and one adapter can show either. All
 * fields are mutable.
 */
package com.lannetix.entivity;

import java.util.List;

/**
 * 我关注的舞队：my为自己所在舞队，data为关注的舞队
 */
public class MyAttDanceData {

    private MyBean my;
    /**
     * Null or empty when nothing is followed; check it separately from my.
     */
    private List<DataBean> data;

    public MyBean getMy() {
        return my;
    }

    public void setMy(MyBean my) {
        this.my = my;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class MyBean {
        private int dId;
        private String name;
        private String imgUrl;

        /**
         * The getter is named getDId, so reflective binding by property name depends on that exact
         * casing.
         */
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
    }

    /**
     * Inherits the three fields from MyBean through its getters and setters and adds only the
     * grade.
     */
    public static class DataBean extends MyBean {
        /**
         * A string, so the grade is shown as given and not used in numeric comparisons.
         */
        private String danceGrade;

        public String getDanceGrade() {
            return danceGrade;
        }

        public void setDanceGrade(String danceGrade) {
            this.danceGrade = danceGrade;
        }
    }
}
