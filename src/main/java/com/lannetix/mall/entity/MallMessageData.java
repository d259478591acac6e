/*
 * Wraps a list of entries that each tie a product (integer id, name and image) to a user (name and
 * avatar). Each entry also holds an order time, an integer display flag and an integer type.
 */
package com.lannetix.mall.entity;

import java.util.List;

public class MallMessageData {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Neither this class nor the outer one implements Serializable, so unlike OrderEntity and its
     * neighbours these objects cannot be written with Java serialization.
     */
    public static class DataBean {
        private int productId;
        private String productName;
        private String productImage;
        private String userName;
        private String userAvatar;
        /**
         * Stored as text, so ordering entries by time needs parsing; string comparison matches
         * time order only if every value shares one fixed format.
         */
        private String placeOrderTime;
        /**
         * Held as an int rather than a boolean, so it can carry any integer value; it defaults to
         * 0 and nothing here limits it to 0 or 1.
         */
        private int isDisplay;
        private int type;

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

        public String getProductImage() {
            return productImage;
        }

        public void setProductImage(String productImage) {
            this.productImage = productImage;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getUserAvatar() {
            return userAvatar;
        }

        public void setUserAvatar(String userAvatar) {
            this.userAvatar = userAvatar;
        }

        public String getPlaceOrderTime() {
            return placeOrderTime;
        }

        public void setPlaceOrderTime(String placeOrderTime) {
            this.placeOrderTime = placeOrderTime;
        }

        public int getIsDisplay() {
            return isDisplay;
        }

        public void setIsDisplay(int isDisplay) {
            this.isDisplay = isDisplay;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

    }

}
