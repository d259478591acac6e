/*
 * Wraps a list of product summaries and defines the entry type that GoodsClassListDate and
 * HomeListDate extend without adding fields. Its members therefore set the shape of product
 * entries across all three types.
 */
package com.lannetix.mall.entity;

import java.io.Serializable;
import java.util.List;

public class HotDate implements Serializable {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Every field is private with a plain getter and setter, so subclasses reach the data only
     * through these accessors.
     */
    public static class ListBean implements Serializable {
        private String productId;
        private String productName;
        /**
         * The only numeric field; productId, the score and the prices are text, so any arithmetic
         * on them needs parsing first, for example turning "19.90" into a number.
         */
        private int payType;
        private String defaultScore;
        /**
         * Prices and the score are stored as given; nothing compares defaultPrice with oldPrice or
         * requires either to be set.
         */
        private String defaultPrice;
        private String oldPrice;
        private String defaultImg;
        private String labelName;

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

        public String getDefaultImg() {
            return defaultImg;
        }

        public void setDefaultImg(String defaultImg) {
            this.defaultImg = defaultImg;
        }

        public String getLabelName() {
            return labelName;
        }

        public void setLabelName(String labelName) {
            this.labelName = labelName;
        }
    }
}
