/*
 * Holds a status, a message and a list of type and count pairs; every class is Serializable and
 * offers getters only.
 */
package com.lannetix.entivity;

import java.io.Serializable;
import java.util.List;

/**
 * 兑换券张数：type 1 未使用，2 已使用，3 已过期
 */
public class CouponsTableData implements Serializable {
    private int status;
    private String msg;
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        /**
         * Nothing here stops a type from appearing twice or from being absent, so a caller that
         * totals counts by type must handle both cases.
         */
        private int type;
        private int num;

        public int getType() {
            return type;
        }

        public int getNum() {
            return num;
        }
    }
}
