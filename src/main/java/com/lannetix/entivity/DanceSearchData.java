/*
 * Holds one paged search result as three nested plain types: an outer envelope with a status code,
 * a message and a data block; the data block with paging counters and a list of content items; and
 * each content item with its own fields. Nothing is computed. Every getter returns its field as
 * stored and every setter replaces it with no checks, so the paging numbers are only as consistent
 * as whoever set them. Callers go from getData() to getContent() to each item, and any level may
 * be null when it was never set.
 */
package com.lannetix.entivity;

import java.util.List;

public class DanceSearchData {

    /**
     * Null until setData is called, so readers must check it before reaching the paging fields or
     * the content list.
     */
    private DataEntity data;
    private String msg;
    /**
     * A primitive int, so an envelope whose status was never set reads as 0 rather than as absent.
     */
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
     * Static nested, so it can be created without an outer DanceSearchData instance and held on
     * its own.
     */
    public static class DataEntity {

        /**
         * The six paging fields are independent ints. Nothing here keeps totalPage, currentPage,
         * nextPage and prePage in step with totalCount and pageSize, and each one that is never
         * set reads as 0.
         */
        private int totalCount;
        private int pageSize;
        private int totalPage;
        private int currentPage;
        private int nextPage;
        private int prePage;
        /**
         * The list reference is kept as given: setContent stores it and getContent returns that
         * same object, so changes made through either side are seen by the other. It is null when
         * unset.
         */
        private List<ContentEntity> content;

        public int getTotalCount() {
            return totalCount;
        }

        public int getPageSize() {
            return pageSize;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public int getCurrentPage() {
            return currentPage;
        }

        public int getNextPage() {
            return nextPage;
        }

        public int getPrePage() {
            return prePage;
        }

        /**
         * Returns the stored reference, not a copy, so callers may get null or a list they can
         * change in place.
         */
        public List<ContentEntity> getContent() {
            return content;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setTotalPage(int totalPage) {
            this.totalPage = totalPage;
        }

        public void setCurrentPage(int currentPage) {
            this.currentPage = currentPage;
        }

        public void setNextPage(int nextPage) {
            this.nextPage = nextPage;
        }

        public void setPrePage(int prePage) {
            this.prePage = prePage;
        }

        public void setContent(List<ContentEntity> content) {
            this.content = content;
        }

        /**
         * One entry of the content list. Its fields fall into three groups by declared type: int
         * ids and counts read as 0 when unset, String texts read as null, and fields declared as
         * Object accept any value, so code reading them must check the runtime type before
         * casting.
         */
        public static class ContentEntity {

            /**
             * The getter and setter for this field are named getDId and setDId. Under JavaBeans
             * naming, with two leading capitals, that gives the property name DId rather than dId.
             */
            private int dId;
            private String name;
            private int danceTypeId;
            private int proId;
            private int cityId;
            private int areaId;
            /**
             * streetId and streetName are Object here, while the user detail type in
             * DanceUserHomeData holds its streetId as an int, so a value cannot pass between the
             * two without a check and a conversion.
             */
            private Object streetId;
            private Object streetName;
            private String address;
            private String details;
            /**
             * lng and lat are kept as Strings, so any arithmetic on them first needs parsing,
             * which fails on null or non-numeric text.
             */
            private String lng;
            private String lat;
            private String imgUrl;
            private String qrCode;
            private int level;
            private int type;
            private Object videonum;
            private String establish;
            private int danceLelvelId;
            private Object captainName;
            private int numberNo;
            private Object editTime;
            private Object editUserId;
            private Object examineManagerId;
            private Object examineTime;
            /**
             * dist is an Object with no unit or type fixed here, so a reader has to check what was
             * stored before using it as a number.
             */
            private Object dist;
            private Object typeName;
            private String areaName;
            private String cityName;
            /**
             * createTime is plain text here, not a date type, so ordering items by it follows
             * string order unless it is parsed first.
             */
            private String createTime;
            /**
             * isAtten and attentionNo are separate ints, and setting one never updates the other.
             */
            private int isAtten;
            private int attentionNo;
            private Object sharNums;
            private Object isJoin;
            private String proName;

            public int getDId() {
                return dId;
            }

            public String getName() {
                return name;
            }

            public int getDanceTypeId() {
                return danceTypeId;
            }

            public int getProId() {
                return proId;
            }

            public int getCityId() {
                return cityId;
            }

            public int getAreaId() {
                return areaId;
            }

            public Object getStreetId() {
                return streetId;
            }

            public Object getStreetName() {
                return streetName;
            }

            public String getAddress() {
                return address;
            }

            public String getDetails() {
                return details;
            }

            public String getLng() {
                return lng;
            }

            public String getLat() {
                return lat;
            }

            public String getImgUrl() {
                return imgUrl;
            }

            public String getQrCode() {
                return qrCode;
            }

            public int getLevel() {
                return level;
            }

            public int getType() {
                return type;
            }

            public Object getVideonum() {
                return videonum;
            }

            public String getEstablish() {
                return establish;
            }

            public int getDanceLelvelId() {
                return danceLelvelId;
            }

            public Object getCaptainName() {
                return captainName;
            }

            public int getNumberNo() {
                return numberNo;
            }

            public Object getEditTime() {
                return editTime;
            }

            public Object getEditUserId() {
                return editUserId;
            }

            public Object getExamineManagerId() {
                return examineManagerId;
            }

            public Object getExamineTime() {
                return examineTime;
            }

            public Object getDist() {
                return dist;
            }

            public Object getTypeName() {
                return typeName;
            }

            public String getAreaName() {
                return areaName;
            }

            public String getCityName() {
                return cityName;
            }

            public String getCreateTime() {
                return createTime;
            }

            public int getIsAtten() {
                return isAtten;
            }

            public int getAttentionNo() {
                return attentionNo;
            }

            public Object getSharNums() {
                return sharNums;
            }

            public Object getIsJoin() {
                return isJoin;
            }

            public String getProName() {
                return proName;
            }

            public void setDId(int dId) {
                this.dId = dId;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setDanceTypeId(int danceTypeId) {
                this.danceTypeId = danceTypeId;
            }

            public void setProId(int proId) {
                this.proId = proId;
            }

            public void setCityId(int cityId) {
                this.cityId = cityId;
            }

            public void setAreaId(int areaId) {
                this.areaId = areaId;
            }

            public void setStreetId(Object streetId) {
                this.streetId = streetId;
            }

            public void setStreetName(Object streetName) {
                this.streetName = streetName;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public void setDetails(String details) {
                this.details = details;
            }

            public void setLng(String lng) {
                this.lng = lng;
            }

            public void setLat(String lat) {
                this.lat = lat;
            }

            public void setImgUrl(String imgUrl) {
                this.imgUrl = imgUrl;
            }

            public void setQrCode(String qrCode) {
                this.qrCode = qrCode;
            }

            public void setLevel(int level) {
                this.level = level;
            }

            public void setType(int type) {
                this.type = type;
            }

            public void setVideonum(Object videonum) {
                this.videonum = videonum;
            }

            public void setEstablish(String establish) {
                this.establish = establish;
            }

            public void setDanceLelvelId(int danceLelvelId) {
                this.danceLelvelId = danceLelvelId;
            }

            public void setCaptainName(Object captainName) {
                this.captainName = captainName;
            }

            public void setNumberNo(int numberNo) {
                this.numberNo = numberNo;
            }

            public void setEditTime(Object editTime) {
                this.editTime = editTime;
            }

            public void setEditUserId(Object editUserId) {
                this.editUserId = editUserId;
            }

            public void setExamineManagerId(Object examineManagerId) {
                this.examineManagerId = examineManagerId;
            }

            public void setExamineTime(Object examineTime) {
                this.examineTime = examineTime;
            }

            public void setDist(Object dist) {
                this.dist = dist;
            }

            public void setTypeName(Object typeName) {
                this.typeName = typeName;
            }

            public void setAreaName(String areaName) {
                this.areaName = areaName;
            }

            public void setCityName(String cityName) {
                this.cityName = cityName;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public void setIsAtten(int isAtten) {
                this.isAtten = isAtten;
            }

            public void setAttentionNo(int attentionNo) {
                this.attentionNo = attentionNo;
            }

            public void setSharNums(Object sharNums) {
                this.sharNums = sharNums;
            }

            /**
             * Like the other Object setters, this stores whatever reference it receives, null
             * included, with no type check.
             */
            public void setIsJoin(Object isJoin) {
                this.isJoin = isJoin;
            }

            /**
             * proName and proId are stored separately, and neither setter changes the other.
             */
            public void setProName(String proName) {
                this.proName = proName;
            }
        }
    }
}
