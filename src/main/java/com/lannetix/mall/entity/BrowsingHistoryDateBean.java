/*
 * Serializable holder for a browsing-history list. Each ProductHistoryListBean describes one
 * viewed product: its ids, name, scheme description, payment and score fields, prices, list image
 * and time fields. The class only stores values and leaves any formatting or parsing to callers.
 */
package com.lannetix.mall.entity;

import java.io.Serializable;
import java.util.List;

public class BrowsingHistoryDateBean implements Serializable {
    /**
     * Null until set, which is not the same as an empty list.
     */
    private List<ProductHistoryListBean> productHistoryList;

    public List<ProductHistoryListBean> getProductHistoryList() {
        return productHistoryList;
    }

    public void setProductHistoryList(List<ProductHistoryListBean> productHistoryList) {
        this.productHistoryList = productHistoryList;
    }

    public static class ProductHistoryListBean implements Serializable {
        /**
         * The record's own id is an int while productId is a String, so the two cannot be swapped
         * for one another.
         */
        private int id;
        private String productId;
        private String productName;
        private String schemeDesc;
        /**
         * payType is kept as a raw int code, with no mapping in this class.
         */
        private int payType;
        private int defaultScore;
        /**
         * Prices are Strings, so any arithmetic or comparison needs parsing first.
         */
        private String defaultPrice;
        private String oldPrice;
        private String defaultListImg;
        /**
         * isShowTime is an int stored next to the times String; nothing in this class links the
         * two.
         */
        private int isShowTime;
        private String times;
        /**
         * levelOne is stored as an int, with no further handling in this class.
         */
        private int levelOne;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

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

        public String getSchemeDesc() {
            return schemeDesc;
        }

        public void setSchemeDesc(String schemeDesc) {
            this.schemeDesc = schemeDesc;
        }

        public int getPayType() {
            return payType;
        }

        public void setPayType(int payType) {
            this.payType = payType;
        }

        public int getDefaultScore() {
            return defaultScore;
        }

        public void setDefaultScore(int defaultScore) {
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

        public int getIsShowTime() {
            return isShowTime;
        }

        public void setIsShowTime(int isShowTime) {
            this.isShowTime = isShowTime;
        }

        public String getTimes() {
            return times;
        }

        public void setTimes(String times) {
            this.times = times;
        }

        public int getLevelOne() {
            return levelOne;
        }

        public void setLevelOne(int levelOne) {
            this.levelOne = levelOne;
        }
    }
}
