/*
 * Models a response made of a status code, a CountBean of two int totals and a list of DataBean
 * rows. Each DataBean holds one log row with string times and integer amounts and ids. Its getTime
 * method cuts createTime to its first seven characters and hands them to TimeUtil.getTime. All
 * values arrive only through the setters.
 */
package com.lannetix.entity;

import android.text.TextUtils;

import com.lannetix.utils.TimeUtil;

import java.util.List;

public class RedRecordEntity {

    private CountBean count;
    private int status;
    /**
     * Stays null until setData runs, so callers must check it for null before iterating.
     */
    private List<DataBean> data;

    public CountBean getCount() {
        return count;
    }

    public void setCount(CountBean count) {
        this.count = count;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class CountBean {

        /**
         * Both totals are ints, so they cannot hold fractional amounts.
         */
        private int sr;//总收入
        private int zc;//总支出

        public int getSr() {
            return sr;
        }

        public void setSr(int sr) {
            this.sr = sr;
        }

        public int getZc() {
            return zc;
        }

        public void setZc(int zc) {
            this.zc = zc;
        }
    }

    public static class DataBean {

        private String createTime;
        private int enable;
        private int incomeStatus;
        /**
         * Kept as an int exactly as given, with no sign or range check.
         */
        private int money;
        private String operation;
        private int status;
        private String updateTime;
        private int userId;
        private int userMoneyLogId;
        private String bizId;

        public String getBizId() {
            return bizId;
        }

        public void setBizId(String bizId) {
            this.bizId = bizId;
        }

        public String getCreateTime() {
            return createTime;
        }

        // Formats the first seven characters of createTime
        public String getTime() {

            // TextUtils.isEmpty is true for both null and an empty string, so either one returns
            // "" instead of reaching substring and throwing a NullPointerException.
            if (TextUtils.isEmpty(createTime)) {
                return "";
            }
            // A non-empty createTime shorter than seven characters makes substring(0,7) throw
            // StringIndexOutOfBoundsException. For "abcdefghij" the value passed on is "abcdefg".
            return TimeUtil.getTime(createTime.substring(0,7));
        }



        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public int getEnable() {
            return enable;
        }

        public void setEnable(int enable) {
            this.enable = enable;
        }

        public int getIncomeStatus() {
            return incomeStatus;
        }

        public void setIncomeStatus(int incomeStatus) {
            this.incomeStatus = incomeStatus;
        }

        public int getMoney() {
            return money;
        }

        public void setMoney(int money) {
            this.money = money;
        }

        public String getOperation() {
            return operation;
        }

        public void setOperation(String operation) {
            this.operation = operation;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public int getUserMoneyLogId() {
            return userMoneyLogId;
        }

        public void setUserMoneyLogId(int userMoneyLogId) {
            this.userMoneyLogId = userMoneyLogId;
        }
    }
}
