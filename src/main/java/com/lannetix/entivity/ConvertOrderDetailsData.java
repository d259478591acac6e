/*
 * Holds one order's details under a response status and message. The details are an id, an order
 * status, a goods summary, the order type, score and money totals, a clothing model, the order
 * number, the quantity and the creation time. They also include the courier name and number, the
 * recipient's name, phone and address, and remarks. All three classes are Serializable and offer
 * getters only.
 */
package com.lannetix.entivity;

import java.io.Serializable;

/**
 * 兑换订单详情：orderType 1 为积分兑换（totalScore 积分加 postage 邮费），2 为现金购买（totalPrice）
 */
public class ConvertOrderDetailsData implements Serializable {
    private int status;
    private String msg;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private int sid;
        /**
         * This status belongs to the order and is separate from the response status on the outer
         * class, so the two can differ.
         */
        private int status;
        /**
         * goods can be null, so check it before reading the name or thumbnail.
         */
        private GoodsBean goods;
        private int orderType;
        /**
         * totalScore is an int while postage and totalPrice are doubles, so money values carry
         * floating-point rounding and should be formatted for display rather than compared
         * exactly.
         */
        private int totalScore;
        private double postage;
        private double totalPrice;
        private String clothesModel;
        private String orderNo;
        /**
         * Nothing here recomputes any total from goodsNum; each total is read as stored.
         */
        private int goodsNum;
        private String createTime;
        private String expressBusiness;
        private String expressNum;
        private String name;
        private String telphone;
        private String address;
        private String remarks;

        public int getSid() {
            return sid;
        }

        public int getStatus() {
            return status;
        }

        public GoodsBean getGoods() {
            return goods;
        }

        public int getOrderType() {
            return orderType;
        }

        public int getTotalScore() {
            return totalScore;
        }

        public double getPostage() {
            return postage;
        }

        public double getTotalPrice() {
            return totalPrice;
        }

        public String getClothesModel() {
            return clothesModel;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public int getGoodsNum() {
            return goodsNum;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getExpressBusiness() {
            return expressBusiness;
        }

        public String getExpressNum() {
            return expressNum;
        }

        public String getName() {
            return name;
        }

        public String getTelphone() {
            return telphone;
        }

        public String getAddress() {
            return address;
        }

        public String getRemarks() {
            return remarks;
        }

        /**
         * GoodsBean must be Serializable for a DataBean holding it to serialize.
         */
        public static class GoodsBean implements Serializable {
            private String goodsName;
            private String thumbnail;

            public String getGoodsName() {
                return goodsName;
            }

            public String getThumbnail() {
                return thumbnail;
            }
        }
    }
}
