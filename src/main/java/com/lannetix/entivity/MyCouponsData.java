/*
 * Models one page of coupons as a status and a list, each coupon with an id, a goods id, a price,
 * an image and an end time. Every nested class is Serializable, so a page or a single coupon can
 * be passed in a Bundle or Intent. The msg field has no getter.
 */
package com.lannetix.entivity;

import java.io.Serializable;
import java.util.List;

/**
 * 我的兑换券（一页）：每张券抵扣 price 元，可用于商品 goodsid
 */
public class MyCouponsData implements Serializable {
    private int status;
    private String msg;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private List<ContentBean> content;

        public List<ContentBean> getContent() {
            return content;
        }

        public static class ContentBean implements Serializable {
            /**
             * Coupon id, kept apart from goodsid, which names the goods item.
             */
            private int did;
            private int goodsid;
            /**
             * A whole-number int, so fractional amounts cannot be held here.
             */
            private int price;
            private String bottleImg;
            /**
             * Kept as a string exactly as received; expiry is not checked in this class.
             */
            private String endTime;

            public int getDid() {
                return did;
            }

            public int getGoodsid() {
                return goodsid;
            }

            public int getPrice() {
                return price;
            }

            public String getBottleImg() {
                return bottleImg;
            }

            public String getEndTime() {
                return endTime;
            }
        }
    }
}
