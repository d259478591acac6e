/*
 * Describes one order in full. Order-level values such as id, number, status, order time,
 * consignee details, remark, totals and logistics text sit on the outer class, and each product
 * line sits in an OrderProductsBean inside orderProducts. Money amounts are strings while the
 * order's total score and each line's score and quantity are ints, so anything that sums or
 * compares prices must parse them first. Both classes implement Serializable, so an order and its
 * lines can be serialized as one object graph.
 */
package com.lannetix.mall.entity;

import java.io.Serializable;
import java.util.List;

public class OrderDetailEntity implements Serializable {
    private int id;
    private String orderNo;
    /**
     * A plain int; this class defines no allowed values or checks for it.
     */
    private int status;
    private String placeOrderTime;
    private String consigneeName;
    private String consigneeTel;
    private String detaileAddress;
    private String remark;
    /**
     * Stored as text exactly as set; nothing here recomputes it from the product lines or from
     * totalFreight.
     */
    private String paymentTotalPrice;
    /**
     * An integer total that is independent of the per-line score values; nothing keeps it equal to
     * their sum.
     */
    private int totalScore;
    private String totalFreight;
    private String logisticsMessage;
    private String logisticsTime;
    /**
     * Null until set; the getter returns the stored list itself, so adding to it changes this
     * order.
     */
    private List<OrderProductsBean> orderProducts;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getPlaceOrderTime() {
        return placeOrderTime;
    }

    public void setPlaceOrderTime(String placeOrderTime) {
        this.placeOrderTime = placeOrderTime;
    }

    public String getConsigneeName() {
        return consigneeName;
    }

    public void setConsigneeName(String consigneeName) {
        this.consigneeName = consigneeName;
    }

    public String getConsigneeTel() {
        return consigneeTel;
    }

    public void setConsigneeTel(String consigneeTel) {
        this.consigneeTel = consigneeTel;
    }

    public String getDetaileAddress() {
        return detaileAddress;
    }

    public void setDetaileAddress(String detaileAddress) {
        this.detaileAddress = detaileAddress;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getPaymentTotalPrice() {
        return paymentTotalPrice;
    }

    public void setPaymentTotalPrice(String paymentTotalPrice) {
        this.paymentTotalPrice = paymentTotalPrice;
    }

    public int getTotalScore() {
        return totalScore;
    }

    public void setTotalScore(int totalScore) {
        this.totalScore = totalScore;
    }

    public String getTotalFreight() {
        return totalFreight;
    }

    public void setTotalFreight(String totalFreight) {
        this.totalFreight = totalFreight;
    }

    public String getLogisticsMessage() {
        return logisticsMessage;
    }

    public void setLogisticsMessage(String logisticsMessage) {
        this.logisticsMessage = logisticsMessage;
    }

    public String getLogisticsTime() {
        return logisticsTime;
    }

    public void setLogisticsTime(String logisticsTime) {
        this.logisticsTime = logisticsTime;
    }

    public List<OrderProductsBean> getOrderProducts() {
        return orderProducts;
    }

    public void setOrderProducts(List<OrderProductsBean> orderProducts) {
        this.orderProducts = orderProducts;
    }

    /**
     * Carries the fields of OrderEntity.OrderProductsBeanX plus productPrice and score, but the
     * two types are unrelated, so a line of one type cannot be passed where the other is expected.
     */
    public static class OrderProductsBean implements Serializable {
        private int productId;
        private String productName;
        private String productImg;
        private String schemeName;
        private int productNum;
        /**
         * Kept as a string here, whereas OrderGoodsListDate.OrderShopListBean keeps the same-named
         * price as a double, so moving values between them needs parsing or formatting.
         */
        private String productPrice;
        private int score;

        public int getProductId() {
            return productId;
        }

        public void setProductId(int productId) {
            this.productId = productId;
        }

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public String getProductImg() {
            return productImg;
        }

        public void setProductImg(String productImg) {
            this.productImg = productImg;
        }

        public String getSchemeName() {
            return schemeName;
        }

        public void setSchemeName(String schemeName) {
            this.schemeName = schemeName;
        }

        public int getProductNum() {
            return productNum;
        }

        public void setProductNum(int productNum) {
            this.productNum = productNum;
        }

        public String getProductPrice() {
            return productPrice;
        }

        public void setProductPrice(String productPrice) {
            this.productPrice = productPrice;
        }

        public int getScore() {
            return score;
        }

        public void setScore(int score) {
            this.score = score;
        }
    }
}
