/*
 * Wraps the reply to opening a red packet as a code, a message and a DataBean holding a got-it
 * flag and the amount. Every field has a getter and setter.
 */
package com.lannetix.entivity;

/**
 * 拆红包结果：是否抢到、抢到的金额（分）
 */
public class RedPackageApartEntity {
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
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
         * The accessors are isIsGet and setIsGet, named from the field as it stands. money is in
         * fen, so 88 means 0.88 yuan.
         */
        private boolean isGet;
        private int money;

        public boolean isIsGet() {
            return isGet;
        }

        public void setIsGet(boolean isGet) {
            this.isGet = isGet;
        }

        public int getMoney() {
            return money;
        }

        public void setMoney(int money) {
            this.money = money;
        }
    }
}
