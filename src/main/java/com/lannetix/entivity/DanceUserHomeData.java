/*
 * Holds one user home response: an outer envelope with status, message and a data block; the data
 * block with a user detail, a list of strings and four int flags; and the user detail with its
 * profile fields. Every getter returns its field as stored and every setter overwrites it with no
 * checks or copying. Readers go from getData() to getUserDetail(), and each level is null until it
 * is set.
 */
package com.lannetix.entivity;

import java.util.List;

public class DanceUserHomeData {

    /**
     * Null until setData is called, so check it before reading the flags or the user detail.
     */
    private DataEntity data;
    private String msg;
    /**
     * A primitive int, so a missing status reads as 0.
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
     * Static nested, so it can be created and kept without an outer instance.
     */
    public static class DataEntity {

        private UserDetailEntity userDetail;
        /**
         * Stored and returned as the same reference, not a copy. It is null when unset.
         */
        private List<String> list;
        /**
         * attenflag, fattenflag, friendflag and showQuanxian are independent ints with no range
         * check. Each reads as 0 when never set, so 0 cannot be told apart from absent.
         */
        private int attenflag;
        private int fattenflag;
        private int friendflag;
        private int showQuanxian;

        public UserDetailEntity getUserDetail() {
            return userDetail;
        }

        public List<String> getList() {
            return list;
        }

        public int getAttenflag() {
            return attenflag;
        }

        public int getFattenflag() {
            return fattenflag;
        }

        public int getFriendflag() {
            return friendflag;
        }

        public int getShowQuanxian() {
            return showQuanxian;
        }

        public void setUserDetail(UserDetailEntity userDetail) {
            this.userDetail = userDetail;
        }

        public void setList(List<String> list) {
            this.list = list;
        }

        public void setAttenflag(int attenflag) {
            this.attenflag = attenflag;
        }

        public void setFattenflag(int fattenflag) {
            this.fattenflag = fattenflag;
        }

        public void setFriendflag(int friendflag) {
            this.friendflag = friendflag;
        }

        public void setShowQuanxian(int showQuanxian) {
            this.showQuanxian = showQuanxian;
        }

        /**
         * Profile of one user. Fields declared as Object accept any value, so readers must check
         * the runtime type before casting. Int fields read as 0 and String fields as null when
         * unset.
         */
        public static class UserDetailEntity {

            /**
             * uId and userId are two separate int fields with separate setters, and nothing here
             * keeps them equal.
             */
            private int uId;
            private Object userName;
            private String nickname;
            private String sign;
            private String cityname;
            private String picUrl;
            /**
             * qrCode is an Object here but a String in the DanceSearchData content items.
             */
            private Object qrCode;
            private Object birthday;
            private int areaId;
            private int cityId;
            private Object address;
            private Object weixin;
            private Object qq;
            /**
             * lng and lat are Object here but String in the DanceSearchData content items, so code
             * that shares coordinates between the two must convert them.
             */
            private Object lng;
            private Object lat;
            private Object state;
            /**
             * totalScore, currScore and consumptionScore are stored independently, and no method
             * here derives one from the others.
             */
            private Object totalScore;
            private Object currScore;
            private Object consumptionScore;
            /**
             * createTime is an Object here but a String in the DanceSearchData content items, so
             * the two are not interchangeable without a check.
             */
            private Object createTime;
            private String proname;
            private String lname;
            private int userId;
            private Object remarkName;
            private Object sex;
            /**
             * attentionNum and fanNum change only through their setters and are not checked for
             * negative values.
             */
            private int attentionNum;
            private int fanNum;
            private int levelId;
            private int proId;
            /**
             * An int here, so a street that was never set reads as 0.
             */
            private int streetId;
            /**
             * telephone is an Object, so whatever type was stored comes back unchanged and must be
             * checked before it is used as text.
             */
            private Object telephone;

            /**
             * Under JavaBeans naming, getUId and setUId give the property name UId, which differs
             * from the field name uId.
             */
            public int getUId() {
                return uId;
            }

            public Object getUserName() {
                return userName;
            }

            public String getNickname() {
                return nickname;
            }

            public String getSign() {
                return sign;
            }

            public String getCityname() {
                return cityname;
            }

            public String getPicUrl() {
                return picUrl;
            }

            public Object getQrCode() {
                return qrCode;
            }

            public Object getBirthday() {
                return birthday;
            }

            public int getAreaId() {
                return areaId;
            }

            public int getCityId() {
                return cityId;
            }

            public Object getAddress() {
                return address;
            }

            public Object getWeixin() {
                return weixin;
            }

            public Object getQq() {
                return qq;
            }

            public Object getLng() {
                return lng;
            }

            public Object getLat() {
                return lat;
            }

            public Object getState() {
                return state;
            }

            public Object getTotalScore() {
                return totalScore;
            }

            public Object getCurrScore() {
                return currScore;
            }

            public Object getConsumptionScore() {
                return consumptionScore;
            }

            public Object getCreateTime() {
                return createTime;
            }

            public String getProname() {
                return proname;
            }

            public String getLname() {
                return lname;
            }

            public int getUserId() {
                return userId;
            }

            public Object getRemarkName() {
                return remarkName;
            }

            public Object getSex() {
                return sex;
            }

            public int getAttentionNum() {
                return attentionNum;
            }

            public int getFanNum() {
                return fanNum;
            }

            public int getLevelId() {
                return levelId;
            }

            public int getProId() {
                return proId;
            }

            public int getStreetId() {
                return streetId;
            }

            public Object getTelephone() {
                return telephone;
            }

            /**
             * Pairs with getUId. It sets only uId and leaves userId unchanged.
             */
            public void setUId(int uId) {
                this.uId = uId;
            }

            public void setUserName(Object userName) {
                this.userName = userName;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public void setSign(String sign) {
                this.sign = sign;
            }

            public void setCityname(String cityname) {
                this.cityname = cityname;
            }

            public void setPicUrl(String picUrl) {
                this.picUrl = picUrl;
            }

            public void setQrCode(Object qrCode) {
                this.qrCode = qrCode;
            }

            public void setBirthday(Object birthday) {
                this.birthday = birthday;
            }

            public void setAreaId(int areaId) {
                this.areaId = areaId;
            }

            public void setCityId(int cityId) {
                this.cityId = cityId;
            }

            public void setAddress(Object address) {
                this.address = address;
            }

            public void setWeixin(Object weixin) {
                this.weixin = weixin;
            }

            public void setQq(Object qq) {
                this.qq = qq;
            }

            public void setLng(Object lng) {
                this.lng = lng;
            }

            public void setLat(Object lat) {
                this.lat = lat;
            }

            public void setState(Object state) {
                this.state = state;
            }

            public void setTotalScore(Object totalScore) {
                this.totalScore = totalScore;
            }

            public void setCurrScore(Object currScore) {
                this.currScore = currScore;
            }

            public void setConsumptionScore(Object consumptionScore) {
                this.consumptionScore = consumptionScore;
            }

            public void setCreateTime(Object createTime) {
                this.createTime = createTime;
            }

            public void setProname(String proname) {
                this.proname = proname;
            }

            public void setLname(String lname) {
                this.lname = lname;
            }

            public void setUserId(int userId) {
                this.userId = userId;
            }

            public void setRemarkName(Object remarkName) {
                this.remarkName = remarkName;
            }

            public void setSex(Object sex) {
                this.sex = sex;
            }

            public void setAttentionNum(int attentionNum) {
                this.attentionNum = attentionNum;
            }

            public void setFanNum(int fanNum) {
                this.fanNum = fanNum;
            }

            public void setLevelId(int levelId) {
                this.levelId = levelId;
            }

            public void setProId(int proId) {
                this.proId = proId;
            }

            public void setStreetId(int streetId) {
                this.streetId = streetId;
            }

            /**
             * Like the other Object setters, this stores any reference, null included, without a
             * type check.
             */
            public void setTelephone(Object telephone) {
                this.telephone = telephone;
            }
        }
    }
}
