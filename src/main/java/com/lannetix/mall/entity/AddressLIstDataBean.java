/*
 * Serializable holder for a list of address entries, each with an int id, consignee name,
 * consignee phone and detailed address, read and written through plain getters and setters.
 */
package com.lannetix.mall.entity;

import java.io.Serializable;
import java.util.List;

public class AddressLIstDataBean implements Serializable {
    /**
     * Stays null until set, so callers must handle a null list as well as an empty one.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Serializable like its outer class, so a single entry can also be put into an Intent extra or
     * Bundle on its own.
     */
    public static class DataBean implements Serializable {
        private int id;
        private String consigneeName;
        private String consigneeTel;
        private String detaileAddress;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getConsigneeName() {
            return consigneeName;
        }

        public void setConsigneeName(String consigneeName) {
            this.consigneeName = consigneeName;
        }

        public String getConsigneeTel() {
            return consigneeTel;
        }

        public void setConsigneeTel(String consigneeTel) {
            this.consigneeTel = consigneeTel;
        }

        public String getDetaileAddress() {
            return detaileAddress;
        }

        public void setDetaileAddress(String detaileAddress) {
            this.detaileAddress = detaileAddress;
        }
    }
}
