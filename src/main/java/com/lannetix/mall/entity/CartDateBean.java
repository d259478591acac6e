/*
 * Serializable holder for cart lines. Each ListBean pairs a shoppingCarId and a quantity with a
 * nested ProductVoBean, which carries the product's id, name, payment and score fields, prices,
 * image, scheme description, inventory and inShelves values. The class stores these values and
 * performs no checks on them.
 */
package com.lannetix.mall.entity;

import java.io.Serializable;
import java.util.List;

public class CartDateBean implements Serializable {
    /**
     * Null until set, so callers that iterate it must handle null.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean implements Serializable {
        private String shoppingCarId;
        /**
         * number is a boxed Integer, so it can be null, and unboxing a null into an int throws
         * NullPointerException.
         */
        private Integer number;
        /**
         * Null until set; the product details of a cart line are read through it.
         */
        private ProductVoBean productVo;

        public String getShoppingCarId() {
            return shoppingCarId;
        }

        public void setShoppingCarId(String shoppingCarId) {
            this.shoppingCarId = shoppingCarId;
        }

        public Integer getNumber() {
            return number;
        }

        public void setNumber(Integer number) {
            this.number = number;
        }

        public ProductVoBean getProductVo() {
            return productVo;
        }

        public void setProductVo(ProductVoBean productVo) {
            this.productVo = productVo;
        }

        public static class ProductVoBean implements Serializable {
            private String productId;
            private String productName;
            private int payType;
            private int defaultScore;
            /**
             * defaultPrice is an int while oldPrice is a long, so arithmetic that mixes them
             * produces a long.
             */
            private int defaultPrice;
            private long oldPrice;
            private String defaultImg;
            private String schemeDes;
            /**
             * inventory is a plain int and reads 0 when never set.
             */
            private int inventory;
            /**
             * inShelves is a primitive int here, so a missing value reads as 0, not null.
             */
            private int inShelves;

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

            public int getDefaultScore() {
                return defaultScore;
            }

            public void setDefaultScore(int defaultScore) {
                this.defaultScore = defaultScore;
            }

            public int getDefaultPrice() {
                return defaultPrice;
            }

            public void setDefaultPrice(int defaultPrice) {
                this.defaultPrice = defaultPrice;
            }

            public long getOldPrice() {
                return oldPrice;
            }

            public void setOldPrice(long oldPrice) {
                this.oldPrice = oldPrice;
            }

            public String getDefaultImg() {
                return defaultImg;
            }

            public void setDefaultImg(String defaultImg) {
                this.defaultImg = defaultImg;
            }

            public String getSchemeDes() {
                return schemeDes;
            }

            public void setSchemeDes(String schemeDes) {
                this.schemeDes = schemeDes;
            }

            public int getInventory() {
                return inventory;
            }

            public void setInventory(int inventory) {
                this.inventory = inventory;
            }

            public int getInShelves() {
                return inShelves;
            }

            public void setInShelves(int inShelves) {
                this.inShelves = inShelves;
            }
        }
    }
}
