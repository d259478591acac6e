/*
 * Holds one response made of a msg string, an int status and a DataBean that groups an address, a
 * bound ticket, a goods record and a score. Each nested type is a static bean whose getters and
 * setters store and return values unchanged. Because each setter keeps the reference it is given,
 * an inner bean can be filled before or after it is attached to its parent. Any part left unset
 * reads null, and every numeric field reads 0 until set. No method here compares the ticket's
 * goodsid with the goods record's sid.
 */
package com.lannetix.entivity;

public class GoodsVerifyTicketData {

    /**
     * Null until setData is called. Once set, getAddress, getBindTicket and getGoods on it can
     * each still return null independently.
     */
    private DataBean data;
    private String msg;
    /**
     * No value is interpreted here; an unset status reads 0.
     */
    private int status;

    public DataBean getData() {
        // Returns the stored reference itself, so edits made through it change this object's data.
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
     * Static, so a DataBean needs no outer instance and can be created on its own before setData.
     */
    public static class DataBean {

        private AddressBean address;
        private BindTicketBean bindTicket;
        private GoodsBean goods;
        /**
         * A plain int with no bounds; it is 0 when unset.
         */
        private int score;

        public AddressBean getAddress() {
            return address;
        }

        public BindTicketBean getBindTicket() {
            return bindTicket;
        }

        /**
         * Returns the GoodsBean reference as stored. GoodsBean is a separate type from
         * GoodsDetailsData.DataBean, even though most of their field names match.
         */
        public GoodsBean getGoods() {
            return goods;
        }

        public int getScore() {
            return score;
        }

        public void setAddress(AddressBean address) {
            this.address = address;
        }

        public void setBindTicket(BindTicketBean bindTicket) {
            this.bindTicket = bindTicket;
        }

        public void setGoods(GoodsBean goods) {
            this.goods = goods;
        }

        public void setScore(int score) {
            this.score = score;
        }

        /**
         * Address entry holding a text address, contact fields and two int ids; each accessor only
         * stores or returns its field.
         */
        public static class AddressBean {

            private String address;
            private String createTime;
            /**
             * An int rather than a boolean, so any int is stored; nothing restricts it to two
             * values.
             */
            private int isDefault;
            private String name;
            private String remark;
            private int sid;
            /**
             * Kept as a String, so leading zeros or a plus sign set here are returned unchanged.
             */
            private String telphone;
            private int uid;

            public String getAddress() {
                return address;
            }

            public String getCreateTime() {
                return createTime;
            }

            public int getIsDefault() {
                return isDefault;
            }

            public String getName() {
                return name;
            }

            public String getRemark() {
                return remark;
            }

            public int getSid() {
                return sid;
            }

            public String getTelphone() {
                return telphone;
            }

            public int getUid() {
                return uid;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public void setIsDefault(int isDefault) {
                this.isDefault = isDefault;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public void setSid(int sid) {
                this.sid = sid;
            }

            public void setTelphone(String telphone) {
                this.telphone = telphone;
            }

            public void setUid(int uid) {
                this.uid = uid;
            }
        }

        /**
         * Ticket entry holding the int ids did, goodsid and tid, an int price and stockNum, two
         * int status fields, and start, end and creation times as strings.
         */
        public static class BindTicketBean {

            private String bottleImg;
            private String createTime;
            private int did;
            /**
             * Start and end times are strings, so no ordering between them is enforced; an end set
             * before the start is stored as given.
             */
            private String endTime;
            private int goodsid;
            private int isbind;
            /**
             * An int, unlike the double discountPrice in GoodsBean, so a fractional amount cannot
             * be held here.
             */
            private int price;
            private String startTime;
            /**
             * Two separate status ints; setting one never changes the other.
             */
            private int status;
            private int statusRecored;
            /**
             * No lower bound is enforced, so a negative count such as -1 is stored and returned as
             * is.
             */
            private int stockNum;
            private int tid;

            public String getBottleImg() {
                return bottleImg;
            }

            public String getCreateTime() {
                return createTime;
            }

            public int getDid() {
                return did;
            }

            public String getEndTime() {
                return endTime;
            }

            public int getGoodsid() {
                return goodsid;
            }

            public int getIsbind() {
                return isbind;
            }

            public int getPrice() {
                return price;
            }

            public String getStartTime() {
                return startTime;
            }

            public int getStatus() {
                return status;
            }

            public int getStatusRecored() {
                return statusRecored;
            }

            public int getStockNum() {
                return stockNum;
            }

            public int getTid() {
                return tid;
            }

            public void setBottleImg(String bottleImg) {
                this.bottleImg = bottleImg;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public void setDid(int did) {
                this.did = did;
            }

            public void setEndTime(String endTime) {
                this.endTime = endTime;
            }

            public void setGoodsid(int goodsid) {
                this.goodsid = goodsid;
            }

            public void setIsbind(int isbind) {
                this.isbind = isbind;
            }

            public void setPrice(int price) {
                this.price = price;
            }

            public void setStartTime(String startTime) {
                this.startTime = startTime;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public void setStatusRecored(int statusRecored) {
                this.statusRecored = statusRecored;
            }

            public void setStockNum(int stockNum) {
                this.stockNum = stockNum;
            }

            public void setTid(int tid) {
                this.tid = tid;
            }
        }

        /**
         * Has the same field names as GoodsDetailsData.DataBean, but clothesModel, editTime and
         * topTime are declared Object. Values of any type can be stored in those three, and
         * callers must cast them before use.
         */
        public static class GoodsBean {

            /**
             * Declared Object: a String set here comes back as Object and needs a cast, and a cast
             * to the wrong type throws ClassCastException.
             */
            private Object clothesModel;
            private String createTime;
            private int cycle;
            private String details;
            /**
             * A double next to an int price. Setting 59.9 here keeps 59.9, while price can only
             * hold whole numbers such as 59 or 60.
             */
            private double discountPrice;
            /**
             * Object, like clothesModel, whereas createTime above is a String, so the two time
             * fields are typed differently.
             */
            private Object editTime;
            private String goodsName;
            private String imgUrl;
            /**
             * An int flag with no range check, set and returned unchanged.
             */
            private int isTickect;
            private int managerId;
            private int numTicket;
            /**
             * A double, so fractional amounts keep their fraction; it reads 0.0 when unset.
             */
            private double postage;
            private int price;
            private int sid;
            private int status;
            private String thumbnail;
            /**
             * A plain int count with no bounds; it is 0 until set.
             */
            private int times;
            private String title;
            /**
             * Also Object, so reading it as a String requires a cast or an instanceof check.
             */
            private Object topTime;
            private int type;

            /**
             * Returns the stored Object without conversion, or null if never set.
             */
            public Object getClothesModel() {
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

            public Object getEditTime() {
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

            public Object getTopTime() {
                return topTime;
            }

            public int getType() {
                return type;
            }

            public void setClothesModel(Object clothesModel) {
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

            public void setEditTime(Object editTime) {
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

            public void setTopTime(Object topTime) {
                this.topTime = topTime;
            }

            public void setType(int type) {
                this.type = type;
            }
        }
    }
}
