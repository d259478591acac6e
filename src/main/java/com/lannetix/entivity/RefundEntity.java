/*
 * Holds a reply listing refund reasons, each a DataBean with one text. Both levels are
 * Serializable, so the list can travel in an Intent extra.
 */
package com.lannetix.entivity;

import java.io.Serializable;
import java.util.List;

/**
 * 退款理由列表
 */
public class RefundEntity implements Serializable {
    private int status;
    private String msg;
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String reason;

        public String getReason() {
            return reason;
        }
    }
}
