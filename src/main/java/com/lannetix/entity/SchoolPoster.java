/*
 * Models a list response of poster entries. Each DataBean holds int ids and type codes, text and
 * URL strings, two long times and four Object-typed fields. Those four, channel, createName, sort
 * and time, take whatever value their setter gets, so callers must check the runtime type before
 * using them. Nothing here parses or validates, and every entry is filled field by field through
 * the setters.
 */
package com.lannetix.entity;

import java.util.List;

public class SchoolPoster {

    /**
     * Null until setData is called, so an empty list and a missing one are different states.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private int adType;
        private String advDetail;
        /**
         * Because the field is typed Object, the getter gives no usable type. Casting it without
         * an instanceof check throws ClassCastException when the type does not match.
         */
        private Object channel;
        private Object createName;
        /**
         * createTime and editTime are longs stored as given, and no conversion or ordering between
         * them is enforced.
         */
        private long createTime;
        private int editMamagerId;
        private long editTime;
        private String functionUrl;
        private int id;
        /**
         * isSkip is an int, not a boolean, and its values are not checked here.
         */
        private int isSkip;
        private String productId;
        private Object sort;
        private int status;
        /**
         * sysVersion is kept as a String, so any comparison against version numbers is left to the
         * caller.
         */
        private String sysVersion;
        private Object time;
        private String title;
        private int type;
        private String url;

        public int getAdType() {
            return adType;
        }

        public String getAdvDetail() {
            return advDetail;
        }

        public Object getChannel() {
            return channel;
        }

        public Object getCreateName() {
            return createName;
        }

        public long getCreateTime() {
            return createTime;
        }

        public int getEditMamagerId() {
            return editMamagerId;
        }

        public long getEditTime() {
            return editTime;
        }

        public String getFunctionUrl() {
            return functionUrl;
        }

        public int getId() {
            return id;
        }

        public int getIsSkip() {
            return isSkip;
        }

        public String getProductId() {
            return productId;
        }

        /**
         * Sorting by this value needs a cast first, and it is null until setSort is called.
         */
        public Object getSort() {
            return sort;
        }

        public int getStatus() {
            return status;
        }

        public String getSysVersion() {
            return sysVersion;
        }

        /**
         * Like channel, time can hold any object, and it is separate from the long createTime and
         * editTime.
         */
        public Object getTime() {
            return time;
        }

        public String getTitle() {
            return title;
        }

        public int getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }

        public void setAdType(int adType) {
            this.adType = adType;
        }

        public void setAdvDetail(String advDetail) {
            this.advDetail = advDetail;
        }

        public void setChannel(Object channel) {
            this.channel = channel;
        }

        public void setCreateName(Object createName) {
            this.createName = createName;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public void setEditMamagerId(int editMamagerId) {
            this.editMamagerId = editMamagerId;
        }

        public void setEditTime(long editTime) {
            this.editTime = editTime;
        }

        public void setFunctionUrl(String functionUrl) {
            this.functionUrl = functionUrl;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setIsSkip(int isSkip) {
            this.isSkip = isSkip;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }

        public void setSort(Object sort) {
            this.sort = sort;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setSysVersion(String sysVersion) {
            this.sysVersion = sysVersion;
        }

        public void setTime(Object time) {
            this.time = time;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
