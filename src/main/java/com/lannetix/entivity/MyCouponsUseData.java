/*
 * Models one page of coupons for a goods item as a status and a list of coupons with an id, a
 * price, a bind flag and an end time. All levels are Serializable so the data can travel between
 * screens. The msg field has no getter.
 */
package com.lannetix.entivity;

import java.io.Serializable;
import java.util.List;

/**
 * 某商品可用的兑换券（一页）：isbind 为 1 的券已绑定到该商品
 */
public class MyCouponsUseData implements Serializable {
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
            private int did;
            /**
             * Whole-number int amount, with the same meaning as the price in the coupon list.
             */
            private int price;
            /**
             * An int flag; the code gives no meaning to values other than the one documented
             * above, including the default 0.
             */
            private int isbind;
            private String endTime;

            public int getDid() {
                return did;
            }

            public int getPrice() {
                return price;
            }

            public int getIsbind() {
                return isbind;
            }

            public String getEndTime() {
                return endTime;
            }
        }
    }
}
