/*
 * Wraps a switch reply with an outer status and message, and a data part holding its own status
 * and a detail text. Every field has a getter and setter.
 */
package com.lannetix.entivity;

public class RedSwitchEntity {
    private int status;
    private String msg;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Separate from the outer status: a caller reads getData().getStatus() for the switch
         * itself and getStatus() for the reply, and the two can differ.
         */
        private int status;
        private String switchDetail;

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getSwitchDetail() {
            return switchDetail;
        }

        public void setSwitchDetail(String switchDetail) {
            this.switchDetail = switchDetail;
        }

    }

}
