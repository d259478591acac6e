/*
 * Holds three integer totals (todayIntegral, pm, totalIntegral) and one nested GradeBean record,
 * each with a plain getter and setter. No logic sits between them. Values go in only through the
 * setters and come out through the getters. Nothing is computed, checked or kept in sync, so no
 * call order is needed: an unset int reads as 0 and an unset grade reads as null.
 */
package com.lannetix.entity;

public class DanceActiveDateBean {

    private int todayIntegral;
    private int pm;
    private int totalIntegral;
    /**
     * Stays null until setGrade runs, so a caller chaining getGrade().getName() must handle the
     * null case first.
     */
    private GradeBean grade;

    public int getTodayIntegral() {
        return todayIntegral;
    }

    public int getPm() {
        return pm;
    }

    public int getTotalIntegral() {
        return totalIntegral;
    }

    public GradeBean getGrade() {
        return grade;
    }

    public void setTodayIntegral(int todayIntegral) {
        this.todayIntegral = todayIntegral;
    }

    public void setPm(int pm) {
        this.pm = pm;
    }

    public void setTotalIntegral(int totalIntegral) {
        this.totalIntegral = totalIntegral;
    }

    public void setGrade(GradeBean grade) {
        this.grade = grade;
    }

    /**
     * Static nested class, so it can be created without a DanceActiveDateBean instance. It is a
     * different type from DanceActiveRankingDateBean.MeBean.GradeBean, which stores createTime as
     * a String rather than a long.
     */
    public static class GradeBean {

        private int id;
        private String name;
        /**
         * No check ties lowerLimit to upperLimit; the setters accept a lower bound above the upper
         * one, and both read as 0 until set.
         */
        private int lowerLimit;
        private int upperLimit;
        private String nextName;
        private long createTime;
        private Object description;
        private String captainCall;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getLowerLimit() {
            return lowerLimit;
        }

        public int getUpperLimit() {
            return upperLimit;
        }

        public String getNextName() {
            return nextName;
        }

        public long getCreateTime() {
            return createTime;
        }

        public Object getDescription() {
            return description;
        }

        public String getCaptainCall() {
            return captainCall;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setLowerLimit(int lowerLimit) {
            this.lowerLimit = lowerLimit;
        }

        public void setUpperLimit(int upperLimit) {
            this.upperLimit = upperLimit;
        }

        public void setNextName(String nextName) {
            this.nextName = nextName;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public void setDescription(Object description) {
            this.description = description;
        }

        public void setCaptainCall(String captainCall) {
            this.captainCall = captainCall;
        }
    }
}
