/*
 * Holds one page of transaction records: data gives the page's entries and the record id that the
 * next request should start before. Entries read from a reply carry the money fields. A month
 * label is a ListBean built with the two-argument constructor.
 */
package com.lannetix.entivity;

import java.util.List;

/**
 * 交易记录（明细）：data.list 一页记录，data.posId 下一页从哪条记录往前取
 */
public class PurseRecordEntity {
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * A long, so record ids beyond the int range still work as a cursor.
         */
        private long posId;
        private List<ListBean> list;

        public long getPosId() {
            return posId;
        }

        public List<ListBean> getList() {
            return list;
        }

        /**
         * 一条收支记录；time 为 true 时是月份分割标签，只有 timeInfo
         */
        public static class ListBean {
            private String createTime;
            private String operation;
            private int money;
            private int incomeStatus;
            private int status;
            private boolean time;
            private String timeInfo;

            /**
             * Sets only the two label fields; createTime and operation stay null and the ints stay
             * 0. The class has no no-argument constructor, so every ListBean made in code goes
             * through here, and setCreateTime is the only way to add a time afterwards.
             */
            public ListBean(boolean time, String timeInfo) {
                this.time = time;
                this.timeInfo = timeInfo;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public String getOperation() {
                return operation;
            }

            public int getMoney() {
                return money;
            }

            public int getIncomeStatus() {
                return incomeStatus;
            }

            public int getStatus() {
                return status;
            }

            public boolean isTime() {
                return time;
            }

            public String getTimeInfo() {
                return timeInfo;
            }
        }
    }
}
