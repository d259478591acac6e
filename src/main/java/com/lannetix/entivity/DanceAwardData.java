/*
 * Holds a status, a message, an int specialField and a list of award tiers. Each tier has an int
 * wid, a name, an int upperLimit and a reward flag, and every class offers getters only.
 */
package com.lannetix.entivity;

import java.util.List;

/**
 * 舞队奖励：status 为 0 时 data 是各档奖励，specialField 为舞队当前可用于兑换的活跃值
 */
public class DanceAwardData {
    private int status;
    private String msg;
    /**
     * Lives on the outer class rather than on each tier, so one value serves every entry in data.
     * For example, with specialField at 120, a tier whose upperLimit is 100 is within reach and
     * one at 150 is not.
     */
    private int specialField;
    private List<DataEntity> data;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public int getSpecialField() {
        return specialField;
    }

    public List<DataEntity> getData() {
        return data;
    }

    public static class DataEntity {
        private int wid;
        private String name;
        /** 兑换所需的舞队活跃值 */
        private int upperLimit;
        /** 已兑换 */
        private boolean reward;

        public int getWid() {
            return wid;
        }

        public String getName() {
            return name;
        }

        public int getUpperLimit() {
            return upperLimit;
        }

        public boolean isReward() {
            return reward;
        }
    }
}
