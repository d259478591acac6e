/*
 * Holds a profile reply whose data splits an address into province, city, area and street names,
 * plus a detail line and a user name.
 */
package com.lannetix.entivity;

import java.io.Serializable;

/**
 * 用户资料（收货地址页用它填默认地址）：status 为 0 表示成功
 */
public class PersonData implements Serializable {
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
     * Serializable like the wrapper, so the whole reply can be stored in an Intent or Bundle
     * extra. Each address part is read separately, so a caller joins them itself.
     */
    public static class DataBean implements Serializable {
        private String proName;
        private String cityName;
        private String areaName;
        private String streetName;
        private String address;
        private String userName;

        public String getProName() {
            return proName;
        }

        public String getCityName() {
            return cityName;
        }

        public String getAreaName() {
            return areaName;
        }

        public String getStreetName() {
            return streetName;
        }

        public String getAddress() {
            return address;
        }

        public String getUserName() {
            return userName;
        }
    }
}
