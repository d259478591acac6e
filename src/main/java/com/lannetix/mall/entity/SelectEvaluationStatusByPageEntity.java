/*
 * Holds one page of evaluation rows: EvaluateItemFragment parses a response into it with
 * JSON.parseObject and hands the list to EvaluateAdapter only when the list is non-null and
 * non-empty.
 */
package com.lannetix.mall.entity;

import java.io.Serializable;
import java.util.List;

public class SelectEvaluationStatusByPageEntity implements Serializable {
    /**
     * Null when the response has no list; EvaluateItemFragment treats null and empty alike and
     * shows its empty view.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean implements Serializable {
        /**
         * Ids and orderStatus are ints, so a missing value reads as 0 rather than null and cannot
         * be told apart from a real 0.
         */
        private int orderId;
        private int productId;
        private int productMessageId;
        private String productName;
        private String productImg;
        private int orderStatus;

        public int getOrderId() {
            return orderId;
        }

        public void setOrderId(int orderId) {
            this.orderId = orderId;
        }

        public int getProductId() {
            return productId;
        }

        public void setProductId(int productId) {
            this.productId = productId;
        }

        public int getProductMessageId() {
            return productMessageId;
        }

        public void setProductMessageId(int productMessageId) {
            this.productMessageId = productMessageId;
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

        public int getOrderStatus() {
            return orderStatus;
        }

        public void setOrderStatus(int orderStatus) {
            this.orderStatus = orderStatus;
        }
    }
}
