/*
 * Wraps a msg string, an int status and a DataBean of five int values, four named as flags and one
 * as an id. All members only store and return their values; no flag is interpreted here.
 */
package com.lannetix.entivity;

public class JudgeudQuanXianCallBack {

    /**
     * Null until setData; reading a flag through getData() before that throws
     * NullPointerException.
     */
    private DataBean data;
    private String msg;
    /**
     * An unset status reads 0.
     */
    private int status;

    public DataBean getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public int getStatus() {
        return status;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public static class DataBean {

        /**
         * Ints rather than booleans, so values other than 0 and 1 are stored as given. A default
         * of 0 cannot be told apart from a 0 that was set.
         */
        private int fuserDanceFlag;
        private int fuserDanceId;
        private int userDanceFlag;
        private int userUserAttentFlag;
        private int userUserFriendFlag ;
        public int getFuserDanceFlag() {
            return fuserDanceFlag;
        }

        public int getFuserDanceId() {
            return fuserDanceId;
        }

        public int getUserDanceFlag() {
            return userDanceFlag;
        }

        public int getUserUserAttentFlag() {
            return userUserAttentFlag;
        }

        public int getUserUserFriendFlag() {
            return userUserFriendFlag;
        }

        public void setFuserDanceFlag(int fuserDanceFlag) {
            this.fuserDanceFlag = fuserDanceFlag;
        }

        public void setFuserDanceId(int fuserDanceId) {
            this.fuserDanceId = fuserDanceId;
        }

        public void setUserDanceFlag(int userDanceFlag) {
            this.userDanceFlag = userDanceFlag;
        }

        public void setUserUserAttentFlag(int userUserAttentFlag) {
            this.userUserAttentFlag = userUserAttentFlag;
        }

        public void setUserUserFriendFlag(int userUserFriendFlag) {
            this.userUserFriendFlag = userUserFriendFlag;
        }
    }
}
