/*
 * Holds a status, a message and a list of goods entries. Each entry has an int sid, a name, a
 * thumbnail, an int price and a double discountPrice, and every class offers getters only.
 */
package com.lannetix.entivity;

import java.io.Serializable;
import java.util.List;

/**
 * 兑换商品列表（积分区、折扣区）：status 为 0 时 data 为一页商品
 */
public class ConvertCommListData implements Serializable {
    /**
     * Both the outer class and DataBean implement Serializable, because serializing an instance
     * also serializes each element of its list.
     */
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
        private int sid;
        private String goodsName;
        private String thumbnail;
        /**
         * price is an int and discountPrice a double, so arithmetic mixing them promotes to
         * double, and exact equality checks on discountPrice are exposed to floating-point
         * rounding.
         */
        private int price;
        private double discountPrice;

        public int getSid() {
            return sid;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public String getThumbnail() {
            return thumbnail;
        }

        public int getPrice() {
            return price;
        }

        public double getDiscountPrice() {
            return discountPrice;
        }
    }
}
