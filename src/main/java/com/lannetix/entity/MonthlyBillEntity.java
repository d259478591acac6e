/*
 * Holds two views of points. scoreList has one ScoreListBean per month with that month's score.
 * monthsMap holds a total plus per-type ListBean rows for the chosen month. The beans only store
 * values: nothing here sorts the months, fills in missing ones or checks that the per-type scores
 * add up to totalScore.
 */
package com.lannetix.entity;

import java.util.List;

/**
 * 积分月账单 (userScoreinfo/findHalfYear)：近半年每月积分，及所选月份按类型的合计
 */
public class MonthlyBillEntity {
    private List<ScoreListBean> scoreList;
    private MonthsMapBean monthsMap;

    public List<ScoreListBean> getScoreList() {
        return scoreList;
    }

    public void setScoreList(List<ScoreListBean> scoreList) {
        this.scoreList = scoreList;
    }

    public MonthsMapBean getMonthsMap() {
        return monthsMap;
    }

    public void setMonthsMap(MonthsMapBean monthsMap) {
        this.monthsMap = monthsMap;
    }

    public static class ScoreListBean {
        /**
         * yyyy-MM
         */
        private String months;
        /**
         * Points for that month as a plain int; reads 0 when unset.
         */
        private int score;

        public String getMonths() {
            return months;
        }

        public void setMonths(String months) {
            this.months = months;
        }

        public int getScore() {
            return score;
        }

        public void setScore(int score) {
            this.score = score;
        }
    }

    public static class MonthsMapBean {
        /**
         * Not derived from list. With rows scoring 30 and 20 a caller might expect 50, but this
         * class keeps whatever value is set.
         */
        private int totalScore;
        private List<ListBean> list;

        public int getTotalScore() {
            return totalScore;
        }

        public void setTotalScore(int totalScore) {
            this.totalScore = totalScore;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {
            private String typeName;
            /**
             * Points for one type within the chosen month; unset reads 0.
             */
            private int score;

            public String getTypeName() {
                return typeName;
            }

            public void setTypeName(String typeName) {
                this.typeName = typeName;
            }

            public int getScore() {
                return score;
            }

            public void setScore(int score) {
                this.score = score;
            }
        }
    }
}
