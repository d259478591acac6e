/*
 * Describes one order through identifiers, integer status and type codes, a pay countdown, score
 * and price totals, a buy count and logistics values, plus a list of OrderProductsBeanX product
 * lines. Compared with OrderDetailEntity, it has no consignee, remark or freight fields, and its
 * lines carry no price or score. It adds order and activity types, an after-order flag, a
 * countdown and a merchant number. Both classes implement Serializable.
 */
package com.lannetix.mall.entity;

import java.io.Serializable;
import java.util.List;

public class OrderEntity implements Serializable {
    private int id;
    private String orderNo;
    private int status;
    /**
     * orderType, activityType and isAfterOrder are plain ints with no constants or range checks
     * here, and all three default to 0.
     */
    private int orderType;
    private int activityType;
    private int isAfterOrder;
    /**
     * The only long field. This class does not fix its unit, and the value stays constant once set
     * rather than counting down on its own.
     */
    private long payCountdown;
    private int totalScore;
    /**
     * Text, like every price in these classes, while totalScore beside it is an int.
     */
    private String paymentTotalPrice;
    /**
     * Stored separately from orderProducts; nothing keeps it equal to the sum of each line's
     * productNum, which for lines of 2 and 3 would be 5.
     */
    private int buyNum;
    private int logisticsId;
    private String logisticsMessage;
    private String logisticsTime;
    private String merchantNo;
    /**
     * Null until set; the getter returns the stored list itself.
     */
    private List<OrderProductsBeanX> orderProducts;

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

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public int getActivityType() {
        return activityType;
    }

    public void setActivityType(int activityType) {
        this.activityType = activityType;
    }

    public int getIsAfterOrder() {
        return isAfterOrder;
    }

    public void setIsAfterOrder(int isAfterOrder) {
        this.isAfterOrder = isAfterOrder;
    }

    public long getPayCountdown() {
        return payCountdown;
    }

    public void setPayCountdown(long payCountdown) {
        this.payCountdown = payCountdown;
    }

    public int getTotalScore() {
        return totalScore;
    }

    public void setTotalScore(int totalScore) {
        this.totalScore = totalScore;
    }

    public String getPaymentTotalPrice() {
        return paymentTotalPrice;
    }

    public void setPaymentTotalPrice(String paymentTotalPrice) {
        this.paymentTotalPrice = paymentTotalPrice;
    }

    public int getBuyNum() {
        return buyNum;
    }

    public void setBuyNum(int buyNum) {
        this.buyNum = buyNum;
    }

    public int getLogisticsId() {
        return logisticsId;
    }

    public void setLogisticsId(int logisticsId) {
        this.logisticsId = logisticsId;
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

    public String getMerchantNo() {
        return merchantNo;
    }

    public void setMerchantNo(String merchantNo) {
        this.merchantNo = merchantNo;
    }

    public List<OrderProductsBeanX> getOrderProducts() {
        return orderProducts;
    }

    public void setOrderProducts(List<OrderProductsBeanX> orderProducts) {
        this.orderProducts = orderProducts;
    }

    /**
     * Holds only identity, display and quantity values for a line: productId, name, image,
     * schemeName and productNum. Despite the shared fields, it is unrelated to
     * OrderDetailEntity.OrderProductsBean.
     */
    public static class OrderProductsBeanX implements Serializable {
        private int productId;
        private String productName;
        private String productImg;
        private String schemeName;
        private int productNum;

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
    }
}
