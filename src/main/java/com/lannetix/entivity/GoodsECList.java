/*
 * Models one page of exchange records for a goods item as a status and a data object whose content
 * lists a nickname and a creation time. The msg field has no getter.
 */
package com.lannetix.entivity;

import java.io.Serializable;
import java.util.List;

/**
 * 某商品的兑换记录（一页）
 */
public class GoodsECList implements Serializable {
    private int status;
    private String msg;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * Each nested class also implements Serializable, because Java serialization fails on any
     * member whose class does not.
     */
    public static class DataBean implements Serializable {
        private List<ContentBean> content;

        public List<ContentBean> getContent() {
            return content;
        }

        public static class ContentBean implements Serializable {
            private String nickName;
            /**
             * Kept as a plain string exactly as received; it is not parsed into a date here.
             */
            private String createTime;

            public String getNickName() {
                return nickName;
            }

            public String getCreateTime() {
                return createTime;
            }
        }
    }
}
