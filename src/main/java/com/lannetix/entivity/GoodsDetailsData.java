/*
 * Holds one goods record in a DataBean, wrapped with a msg string and an int status. Callers fill
 * it through the setters and read it back through the getters. No method checks or changes a
 * value, so whatever was set is returned as is. Until set, the reference fields read null and the
 * numeric fields read 0.
 */
package com.lannetix.entivity;

public class GoodsDetailsData {

    /**
     * A single nested record, not a list. It is null until setData is called, so readers must
     * check it before calling its getters.
     */
    private DataBean data;
    private String msg;
    /**
     * A plain int with no range check. It reads 0 if never set, which cannot be told apart from an
     * explicit 0.
     */
    private int status;

    public DataBean getData() {
        // Returns the same DataBean reference that was stored, so changes made through it show in
        // this object.
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public int getStatus() {
        return status;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Static nested bean, so it can be built and passed around without an outer GoodsDetailsData
     * instance.
     */
    public static class DataBean {

        private String clothesModel;
        /**
         * Times are kept as raw strings, with no parsing or format check here.
         */
        private String createTime;
        private int cycle;
        private String details;
        /**
         * Stored as a double while price below is an int. Setting 79.5 here reads back 79.5, but
         * the same number can only reach price as 79, after truncation by a cast.
         */
        private double discountPrice;
        private String editTime;
        private String goodsName;
        private String imgUrl;
        /**
         * An int, not a boolean, so any int value set here is returned unchanged; nothing limits
         * it to 0 or 1.
         */
        private int isTickect;
        private int managerId;
        private int numTicket;
        /**
         * Also a double, so fractional amounts such as 12.5 keep their fraction.
         */
        private double postage;
        /**
         * Whole numbers only; an int field holds up to 2147483647.
         */
        private int price;
        private int sid;
        private int status;
        private String thumbnail;
        private int times;
        private String title;
        private String topTime;
        private int type;

        public String getClothesModel() {
            return clothesModel;
        }

        public String getCreateTime() {
            return createTime;
        }

        public int getCycle() {
            return cycle;
        }

        public String getDetails() {
            return details;
        }

        public double getDiscountPrice() {
            return discountPrice;
        }

        public String getEditTime() {
            return editTime;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public int getIsTickect() {
            return isTickect;
        }

        public int getManagerId() {
            return managerId;
        }

        public int getNumTicket() {
            return numTicket;
        }

        public double getPostage() {
            return postage;
        }

        public int getPrice() {
            return price;
        }

        public int getSid() {
            return sid;
        }

        public int getStatus() {
            return status;
        }

        public String getThumbnail() {
            return thumbnail;
        }

        public int getTimes() {
            return times;
        }

        public String getTitle() {
            return title;
        }

        public String getTopTime() {
            return topTime;
        }

        public int getType() {
            return type;
        }

        public void setClothesModel(String clothesModel) {
            this.clothesModel = clothesModel;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setCycle(int cycle) {
            this.cycle = cycle;
        }

        public void setDetails(String details) {
            this.details = details;
        }

        public void setDiscountPrice(double discountPrice) {
            this.discountPrice = discountPrice;
        }

        public void setEditTime(String editTime) {
            this.editTime = editTime;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public void setIsTickect(int isTickect) {
            this.isTickect = isTickect;
        }

        public void setManagerId(int managerId) {
            this.managerId = managerId;
        }

        public void setNumTicket(int numTicket) {
            this.numTicket = numTicket;
        }

        public void setPostage(double postage) {
            this.postage = postage;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public void setSid(int sid) {
            this.sid = sid;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setThumbnail(String thumbnail) {
            this.thumbnail = thumbnail;
        }

        public void setTimes(int times) {
            this.times = times;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTopTime(String topTime) {
            this.topTime = topTime;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
