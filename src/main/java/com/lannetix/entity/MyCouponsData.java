/*
 * The outer class has no fields of its own; the coupon data sits in the nested ListBean, whose
 * fields have getters but no setters.
 */
package com.lannetix.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 我的优惠券：每张券有名称、面额、有效期、图片和适用商品
 */
public class MyCouponsData implements Serializable {
    /**
     * Every field is a String, including number and productId, so no numeric parsing happens here.
     */
    public static class ListBean implements Serializable {
        private String title;
        private String number;
        private String time;
        private String img;
        private String productId;

        public String getTitle() {
            return title;
        }

        public String getNumber() {
            return number;
        }

        public String getTime() {
            return time;
        }

        public String getImg() {
            return img;
        }

        public String getProductId() {
            return productId;
        }
    }
}
