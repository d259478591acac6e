/*
 * Serializable data holder for a list of products, each a nested ProductBean of plain fields with
 * getters and setters. No field is validated or derived: every value stays as last set, the list
 * may be null, and the int fields read as zero until set.
 */
package com.lannetix.mall.entity;

import java.io.Serializable;
import java.util.List;

public class SeckKillBean implements Serializable {
    /**
     * Null until setProduct is called, so readers must check it before iterating.
     */
    private List<ProductBean> product;

    public List<ProductBean> getProduct() {
        return product;
    }

    public void setProduct(List<ProductBean> product) {
        this.product = product;
    }

    /**
     * Static so it can be created without an enclosing SeckKillBean, and Serializable because
     * serializing the outer bean also serializes every element of its product list.
     */
    public static class ProductBean implements Serializable {
        private String productId;
        private String productName;
        private int payType;
        private String defaultScore;
        /**
         * Prices and the score are kept as Strings, so any arithmetic or comparison first needs
         * parsing, and an unparseable value shows up only there.
         */
        private String defaultPrice;
        private String oldPrice;
        private String defaultListImg;
        /**
         * progressNum and progressTotalNum are independent ints with no check between them; a
         * reader computing the ratio, e.g. 3 of 10 as 30 percent, must handle a total of zero.
         */
        private int progressNum;
        private int progressTotalNum;

        public String getProductId() {
            return productId;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public int getPayType() {
            return payType;
        }

        public void setPayType(int payType) {
            this.payType = payType;
        }

        public String getDefaultScore() {
            return defaultScore;
        }

        public void setDefaultScore(String defaultScore) {
            this.defaultScore = defaultScore;
        }

        public String getDefaultPrice() {
            return defaultPrice;
        }

        public void setDefaultPrice(String defaultPrice) {
            this.defaultPrice = defaultPrice;
        }

        public String getOldPrice() {
            return oldPrice;
        }

        public void setOldPrice(String oldPrice) {
            this.oldPrice = oldPrice;
        }

        public String getDefaultListImg() {
            return defaultListImg;
        }

        public void setDefaultListImg(String defaultListImg) {
            this.defaultListImg = defaultListImg;
        }

        public int getProgressNum() {
            return progressNum;
        }

        public void setProgressNum(int progressNum) {
            this.progressNum = progressNum;
        }

        public int getProgressTotalNum() {
            return progressTotalNum;
        }

        public void setProgressTotalNum(int progressTotalNum) {
            this.progressTotalNum = progressTotalNum;
        }
    }
}
