/*
 * Holds the reply describing one user's role in a dance team, with a status, a message and a
 * DataBean. Status and message can also be set by code, so a caller can build or change a result
 * without a network reply. Callers should read data only once status has been checked.
 */
package com.lannetix.entivity;

/**
 * 用户在舞队中的身份：status 为 0 时 data 有效
 */
public class UserTypeByUserIdCallBack {
    private int status;
    private String msg;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * The team id, role type, team name and flag, plus the state of a join application, all
     * read-only.
     */
    public static class DataBean {
        /** 舞队ID，-1 表示没有加入舞队 */
        private int dId;
        /** 在舞队中的身份类型 */
        private int type;
        private String danceName;
        private String danceFlag;
        private String applyStatus;

        public int getDId() {
            return dId;
        }

        public int getType() {
            return type;
        }

        public String getDanceName() {
            return danceName;
        }

        public String getDanceFlag() {
            return danceFlag;
        }

        public String getApplyStatus() {
            return applyStatus;
        }
    }
}
