/*
 * Holds the reply for the app's About screen as plain state: a message, an int status and a list
 * of DataBean entries, each a flat group of string, int and double fields. Nothing is checked or
 * converted, and the setters and getters can be called in any order.
 */
package com.lannetix.entivity;

import java.util.List;

/**
*
*这是APP“关于”的返回数据
*/
public class AboutData {
    /**
     * 返回数据信息
     */
    private String msg;
    /**
     *代码状态信息
     */
    private int status;
    /**
     * Stays null until setData runs, so getData returns null rather than an empty list for a reply
     * that never set it.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        // Returns the stored list itself, not a copy, so adding or removing through it changes
        // this object.
        return data;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * Reads 0 when setStatus was never called, since 0 is the int default.
     */
    public int getStatus() {
        return status;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public static class DataBean {
        private int auId;
        private String weibo;
        private String wxpublic;
        private String phone;
        /**
         * Kept as a double, so 1.10 reads back as 1.1 and compares equal to it; versions that
         * differ only by trailing zeros cannot be told apart.
         */
        private double version;
        private String imgUrl;
        private String ly;

        public int getAuId() {
            return auId;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getLy() {
            return ly;
        }

        public String getPhone() {
            return phone;
        }

        public double getVersion() {
            return version;
        }

        public String getWeibo() {
            return weibo;
        }

        public String getWxpublic() {
            return wxpublic;
        }

        public void setAuId(int auId) {
            this.auId = auId;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public void setLy(String ly) {
            this.ly = ly;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setVersion(double version) {
            this.version = version;
        }

        public void setWeibo(String weibo) {
            this.weibo = weibo;
        }

        public void setWxpublic(String wxpublic) {
            this.wxpublic = wxpublic;
        }
    }
}
