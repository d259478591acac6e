/*
 * Serializable holder for a list of collected products, each with product id, name, inShelves
 * value, payment and score fields, prices and default image, all stored without interpretation.
 */
package com.lannetix.mall.entity;

import java.io.Serializable;
import java.util.List;

public class CollectDataBean implements Serializable {
    /**
     * Null until set, which is not the same as an empty list.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean implements Serializable {
        private String productId;
        private String productName;
        /**
         * A boxed Integer, unlike the int in CartDateBean, so it can be null; unboxing it or
         * comparing it with == needs a null check first.
         */
        private Integer inShelves;
        private int payType;
        private int defaultScore;
        /**
         * Prices are Strings, so parse them before any arithmetic or comparison.
         */
        private String defaultPrice;
        private String oldPrice;
        private String defaultImg;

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

        public Integer getInShelves() {
            return inShelves;
        }

        public void setInShelves(Integer inShelves) {
            this.inShelves = inShelves;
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

        public String getDefaultImg() {
            return defaultImg;
        }

        public void setDefaultImg(String defaultImg) {
            this.defaultImg = defaultImg;
        }
    }
}
