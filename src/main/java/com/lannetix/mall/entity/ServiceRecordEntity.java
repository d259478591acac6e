/*
 * Serializable holder for a list of record rows. Each row is a ListBean holding product name,
 * image, scheme name, count, type, status and an apply time, with getters and setters and no
 * logic. The list stays null until set, and the int fields read as zero until set.
 */
package com.lannetix.mall.entity;

import java.io.Serializable;
import java.util.List;

public class ServiceRecordEntity implements Serializable {
    /**
     * Null unless set; callers iterating it must check for null first.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean implements Serializable {
        private String afterOrderNo;
        /**
         * serviceType and status are raw ints with no mapping in this class, so any meaning given
         * to their values lives with whoever reads them.
         */
        private int serviceType;
        private int status;
        private String productName;
        private String productImg;
        private String schemeName;
        private int productNum;
        /**
         * Kept as the String it was set with; no parsing or formatting happens here.
         */
        private String applyTime;

        public String getAfterOrderNo() {
            return afterOrderNo;
        }

        public void setAfterOrderNo(String afterOrderNo) {
            this.afterOrderNo = afterOrderNo;
        }

        public int getServiceType() {
            return serviceType;
        }

        public void setServiceType(int serviceType) {
            this.serviceType = serviceType;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public String getProductImg() {
            return productImg;
        }

        public void setProductImg(String productImg) {
            this.productImg = productImg;
        }

        public String getSchemeName() {
            return schemeName;
        }

        public void setSchemeName(String schemeName) {
            this.schemeName = schemeName;
        }

        public int getProductNum() {
            return productNum;
        }

        public void setProductNum(int productNum) {
            this.productNum = productNum;
        }

        public String getApplyTime() {
            return applyTime;
        }

        public void setApplyTime(String applyTime) {
            this.applyTime = applyTime;
        }
    }
}
