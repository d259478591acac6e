/*
 * Wraps a list of DataBean records, each a flat set of flags, limits, names and ids exposed
 * through matching getters and setters with no logic. The outer bean keeps whatever List reference
 * setData receives. Changes made through that list after the call show up in getData, and data is
 * null until set.
 */
package com.lannetix.entity;

import java.util.List;

public class DanceAwardDateBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Booleans default to false and int fields to 0, so an unset can, reward or enabled reads
         * the same as an explicit false.
         */
        private boolean can;
        private String captainCall;
        private String name;
        private boolean reward;
        private boolean enabled;
        private int id;
        private int upperLimit;
        /**
         * An int here, while the GradeBean types in the ranking bean hold goodsId as an Object, so
         * copying between them needs a conversion.
         */
        private int goodsId;
        private String createTime;
        /**
         * Typed as Object, so any value can be stored and readers must cast before use.
         */
        private Object description;
        private int lowerLimit;
        private String nextName;

        /**
         * Boolean properties use the JavaBeans is-prefix for their getters, unlike the
         * get-prefixed int and String accessors.
         */
        public boolean isCan() {
            return can;
        }

        public String getName() {
            return name;
        }

        public boolean isReward() {
            return reward;
        }

        public boolean isEnabled() {
            return enabled;
        }

        public int getId() {
            return id;
        }

        public int getUpperLimit() {
            return upperLimit;
        }

        public int getGoodsId() {
            return goodsId;
        }

        public String getCreateTime() {
            return createTime;
        }

        public Object getDescription() {
            return description;
        }

        public int getLowerLimit() {
            return lowerLimit;
        }

        public String getNextName() {
            return nextName;
        }

        public void setCan(boolean can) {
            this.can = can;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setReward(boolean reward) {
            this.reward = reward;
        }

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setUpperLimit(int upperLimit) {
            this.upperLimit = upperLimit;
        }

        public void setGoodsId(int goodsId) {
            this.goodsId = goodsId;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setDescription(Object description) {
            this.description = description;
        }

        public void setLowerLimit(int lowerLimit) {
            this.lowerLimit = lowerLimit;
        }

        public void setNextName(String nextName) {
            this.nextName = nextName;
        }

        public String getCaptainCall() {
            return captainCall;
        }

        public void setCaptainCall(String captainCall) {
            this.captainCall = captainCall;
        }
    }
}
