/*
 * Holds the response to a send request: an int status and a msg string wrap a DataBean. The
 * DataBean holds the ints rid, rnum, type, flag and uid, a double totalPrice, and a few strings
 * and Objects. Fields are only stored and returned; no amount is split, summed or checked here.
 */
package com.hyphenate.chatuidemo.domain;

public class SendRedPackageEntity {

    /**
     * Null until setData is called, so check it before reading any DataBean field.
     */
    private DataBean data;
    private String msg;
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

    /**
     * Every field keeps the Java default (null, 0 or 0.0) until its setter runs.
     */
    public static class DataBean {

        private String createTime;
        private int flag;
        private String identification;
        /**
         * redList and rremark are typed Object, so they keep whatever was assigned; check the type
         * before casting.
         */
        private Object redList;
        private int rid;
        private String rlanguage;
        private int rnum;
        private Object rremark;
        /**
         * A double, so values like 0.1 + 0.2 are not exact; round when comparing or adding
         * amounts.
         */
        private double totalPrice;
        private int type;
        private int uid;

        public String getCreateTime() {
            return createTime;
        }

        public int getFlag() {
            return flag;
        }

        public String getIdentification() {
            return identification;
        }

        public Object getRedList() {
            return redList;
        }

        public int getRid() {
            return rid;
        }

        public String getRlanguage() {
            return rlanguage;
        }

        public int getRnum() {
            return rnum;
        }

        public Object getRremark() {
            return rremark;
        }

        public double getTotalPrice() {
            return totalPrice;
        }

        public int getType() {
            return type;
        }

        public int getUid() {
            return uid;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setFlag(int flag) {
            this.flag = flag;
        }

        public void setIdentification(String identification) {
            this.identification = identification;
        }

        public void setRedList(Object redList) {
            this.redList = redList;
        }

        public void setRid(int rid) {
            this.rid = rid;
        }

        public void setRlanguage(String rlanguage) {
            this.rlanguage = rlanguage;
        }

        public void setRnum(int rnum) {
            this.rnum = rnum;
        }

        public void setRremark(Object rremark) {
            this.rremark = rremark;
        }

        public void setTotalPrice(double totalPrice) {
            this.totalPrice = totalPrice;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }
    }

    /**
     * data is printed with the Object.toString that DataBean inherits, since DataBean does not
     * override it. The output therefore shows a class name and hash code, not the DataBean's
     * fields.
     */
    @Override
    public String toString() {
        return "SendRedPackageEntity{" +
                "data=" + data +
                ", msg='" + msg + '\'' +
                ", status=" + status +
                '}';
    }
}
