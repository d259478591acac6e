/*
 * Wraps a single record in an envelope of status, msg and data, where data is one DataEntity
 * rather than a page or list. Both classes use only the implicit no-arg constructor, and their
 * setters and getters store and return values unchanged, so ints start at 0 and references at
 * null. Six of DataEntity's fields are typed Object, so their values pass through without
 * conversion and must be type-checked before use.
 */
package com.lannetix.entivity;

public class DanceQcodeData {

    /**
     * Null until setData runs, so reading any record field through getData() needs a null check
     * first.
     */
    private DataEntity data;
    private String msg;
    private int status;

    public DataEntity getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public int getStatus() {
        return status;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Static nested, so it can be created on its own and attached with setData. No field here
     * refers back to the envelope.
     */
    public static class DataEntity {

        private String address;
        private int areaId;
        private int attentionNo;
        private int cityId;
        private String createTime;
        private int dId;
        private int danceLelvelId;
        private int danceTypeId;
        private String details;
        /**
         * editTime, editUserId, examineManagerId and examineTime are Object, while createTime is a
         * String. Casting one of them to a specific type without checking its runtime type first
         * can throw ClassCastException, and any of them may be null.
         */
        private Object editTime;
        private Object editUserId;
        private String establish;
        private Object examineManagerId;
        private Object examineTime;
        private String imgUrl;
        /**
         * Coordinates arrive as strings and are not parsed, so a blank or malformed value is held
         * as given until a caller converts it.
         */
        private String lat;
        private String lng;
        private String name;
        private int numberNo;
        private int proId;
        private String qrCode;
        private Object sharNums;
        /**
         * streetId is Object here, although areaId, cityId and proId are int and DanceNearby
         * stores streetId as an int. Copying it into DanceNearby needs a conversion and must
         * handle null, which an Object field can hold and an int cannot.
         */
        private Object streetId;
        /**
         * Plain int with no range check. It reads 0 if never set, which cannot be told apart from
         * an explicit 0.
         */
        private int type;

        public String getAddress() {
            return address;
        }

        public int getAreaId() {
            return areaId;
        }

        public int getAttentionNo() {
            return attentionNo;
        }

        public int getCityId() {
            return cityId;
        }

        public String getCreateTime() {
            return createTime;
        }

        /**
         * The accessors for dId use an upper-case D (getDId, setDId), while DanceNearby uses
         * getdId for its same-named field. Code copying between the two must call each by its own
         * spelling.
         */
        public int getDId() {
            return dId;
        }

        public int getDanceLelvelId() {
            return danceLelvelId;
        }

        public int getDanceTypeId() {
            return danceTypeId;
        }

        public String getDetails() {
            return details;
        }

        public Object getEditTime() {
            return editTime;
        }

        public Object getEditUserId() {
            return editUserId;
        }

        public String getEstablish() {
            return establish;
        }

        public Object getExamineManagerId() {
            return examineManagerId;
        }

        public Object getExamineTime() {
            return examineTime;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getLat() {
            return lat;
        }

        public String getLng() {
            return lng;
        }

        public String getName() {
            return name;
        }

        public int getNumberNo() {
            return numberNo;
        }

        public int getProId() {
            return proId;
        }

        public String getQrCode() {
            return qrCode;
        }

        public Object getSharNums() {
            return sharNums;
        }

        public Object getStreetId() {
            return streetId;
        }

        public int getType() {
            return type;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setAreaId(int areaId) {
            this.areaId = areaId;
        }

        public void setAttentionNo(int attentionNo) {
            this.attentionNo = attentionNo;
        }

        public void setCityId(int cityId) {
            this.cityId = cityId;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setDId(int dId) {
            this.dId = dId;
        }

        public void setDanceLelvelId(int danceLelvelId) {
            this.danceLelvelId = danceLelvelId;
        }

        public void setDanceTypeId(int danceTypeId) {
            this.danceTypeId = danceTypeId;
        }

        public void setDetails(String details) {
            this.details = details;
        }

        public void setEditTime(Object editTime) {
            this.editTime = editTime;
        }

        public void setEditUserId(Object editUserId) {
            this.editUserId = editUserId;
        }

        public void setEstablish(String establish) {
            this.establish = establish;
        }

        public void setExamineManagerId(Object examineManagerId) {
            this.examineManagerId = examineManagerId;
        }

        public void setExamineTime(Object examineTime) {
            this.examineTime = examineTime;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public void setLat(String lat) {
            this.lat = lat;
        }

        public void setLng(String lng) {
            this.lng = lng;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNumberNo(int numberNo) {
            this.numberNo = numberNo;
        }

        public void setProId(int proId) {
            this.proId = proId;
        }

        public void setQrCode(String qrCode) {
            this.qrCode = qrCode;
        }

        public void setSharNums(Object sharNums) {
            this.sharNums = sharNums;
        }

        public void setStreetId(Object streetId) {
            this.streetId = streetId;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
