/*
 * Models the QR code reply as a status, a message and data with a name, a picture and a QR code
 * string, all with setters.
 */
package com.lannetix.entivity;

/**
 * 我的二维码 (ApiPaths.MY_QRCODE)
 */
public class MyQcodeData {
    private int status;
    private String msg;
    /**
     * Null when the reply has no data, so check it before reading the name or code.
     */
    private DataBean data;

    public int getStatus() {
        return status;
    }

    /**
     * Setters let code build a reply or change its status, for example for testing.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String name;
        private String picUrl;
        /**
         * A plain string whose format the class does not check; a view may draw or load it.
         */
        private String qrCode;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        public String getQrCode() {
            return qrCode;
        }

        public void setQrCode(String qrCode) {
            this.qrCode = qrCode;
        }
    }
}
