/*
 * Wraps a list of DataBean entries, each carrying its own fields and one nested UserBean, all held
 * in private fields behind getters and setters. Values move only by reference: setData stores a
 * list, getData hands back that same list, and each DataBean holds the UserBean passed to setUser.
 * No method checks, copies or derives values. Unset references stay null and unset numbers stay 0,
 * so the data list itself is null until setData runs.
 */
package com.lannetix.entity;

import java.util.List;

/**
 * The only state is the data list; the class adds no behavior beyond its two accessors and is not
 * synchronized.
 */
public class DanceMemberByDanceId {

    /**
     * Null until setData runs, and it may also be set to an empty list; a for-each loop over null
     * throws NullPointerException, so readers must handle both cases.
     */
    private List<DataBean> data;

    /**
     * Returns the stored list itself, not a copy, so adding or removing elements through the
     * result changes what this object holds.
     */
    public List<DataBean> getData() {
        return data;
    }

    /**
     * Keeps a reference to the caller's list; later changes the caller makes to that list show
     * through getData.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One list entry; its nested UserBean is a different class from DanceInfoById.UserBean despite
     * the shared simple name, so code using both must refer to them by their qualified names.
     */
    public static class DataBean {
        /**
         * applyStatus, delFlag and type are plain ints with no range check and default to 0 when
         * never set.
         */
        private int applyStatus;
        private String createTime;
        private int dId;
        private int dMId;
        private int delFlag;
        /**
         * examinTime, reason and remarkName are Object-typed; any value fits, and a reader must
         * check the runtime type before use.
         */
        private Object examinTime;
        private Object reason;
        private Object remarkName;
        private int type;
        private int uId;
        private UserBean user;

        public int getApplyStatus() {
            return applyStatus;
        }

        public String getCreateTime() {
            return createTime;
        }

        /**
         * With accessors getDId, getDMId and getUId, JavaBeans introspection names these
         * properties DId, DMId and UId, because names whose first two letters are capitals keep
         * their case.
         */
        public int getDId() {
            return dId;
        }

        public int getDMId() {
            return dMId;
        }

        public int getDelFlag() {
            return delFlag;
        }

        public Object getExaminTime() {
            return examinTime;
        }

        public Object getReason() {
            return reason;
        }

        public Object getRemarkName() {
            return remarkName;
        }

        public int getType() {
            return type;
        }

        public int getUId() {
            return uId;
        }

        public UserBean getUser() {
            return user;
        }

        /**
         * Setters in this class assign their argument directly, so null, empty and negative values
         * are stored exactly as passed.
         */
        public void setApplyStatus(int applyStatus) {
            this.applyStatus = applyStatus;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setDId(int dId) {
            this.dId = dId;
        }

        public void setDMId(int dMId) {
            this.dMId = dMId;
        }

        public void setDelFlag(int delFlag) {
            this.delFlag = delFlag;
        }

        public void setExaminTime(Object examinTime) {
            this.examinTime = examinTime;
        }

        public void setReason(Object reason) {
            this.reason = reason;
        }

        public void setRemarkName(Object remarkName) {
            this.remarkName = remarkName;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setUId(int uId) {
            this.uId = uId;
        }

        public void setUser(UserBean user) {
            this.user = user;
        }

        /**
         * Compared with DanceInfoById.UserBean this class adds levelName, mobileCity and
         * mobilePro, and uses String for backgroundPic and birthday and int for delFlag.
         */
        public static class UserBean {
            private String address;
            private int areaId;
            private String areaName;
            private int attentionNum;
            private String backgroundPic;
            /**
             * Kept as raw text with no parsing, while createTime below is a long, so these two
             * fields in one class differ in type and need different handling.
             */
            private String birthday;
            private int cityId;
            private String cityName;
            private int consumptionScore;
            private long createTime;
            private int currScore;
            private int delFlag;
            private int fanNum;
            private int groupId;
            private String lat;
            private int levelId;
            private String levelName;
            private String lng;
            /**
             * mobileCity is Object-typed while mobilePro is a String, so the two cannot be handled
             * the same way without a runtime type check.
             */
            private Object mobileCity;
            private String mobilePro;
            private String nickname;
            private String picUrl;
            private int proId;
            private String proName;
            private Object qq;
            private String qrCode;
            private int sex;
            private String sign;
            private int state;
            private int streetId;
            private String streetName;
            private String telephone;
            private int totalScore;
            private int uid;
            /**
             * uid and userId are separate fields with their own accessors; setting one leaves the
             * other at its previous value, 0 if never set.
             */
            private int userId;
            private String userName;
            private Object weixin;

            public String getAddress() {
                return address;
            }

            public int getAreaId() {
                return areaId;
            }

            public String getAreaName() {
                return areaName;
            }

            public int getAttentionNum() {
                return attentionNum;
            }

            public String getBackgroundPic() {
                return backgroundPic;
            }

            public String getBirthday() {
                return birthday;
            }

            public int getCityId() {
                return cityId;
            }

            public String getCityName() {
                return cityName;
            }

            public int getConsumptionScore() {
                return consumptionScore;
            }

            /**
             * Returns the long exactly as stored, with no unit conversion applied.
             */
            public long getCreateTime() {
                return createTime;
            }

            public int getCurrScore() {
                return currScore;
            }

            public int getDelFlag() {
                return delFlag;
            }

            public int getFanNum() {
                return fanNum;
            }

            public int getGroupId() {
                return groupId;
            }

            public String getLat() {
                return lat;
            }

            public int getLevelId() {
                return levelId;
            }

            public String getLevelName() {
                return levelName;
            }

            public String getLng() {
                return lng;
            }

            public Object getMobileCity() {
                return mobileCity;
            }

            public String getMobilePro() {
                return mobilePro;
            }

            public String getNickname() {
                return nickname;
            }

            public String getPicUrl() {
                return picUrl;
            }

            public int getProId() {
                return proId;
            }

            public String getProName() {
                return proName;
            }

            public Object getQq() {
                return qq;
            }

            public String getQrCode() {
                return qrCode;
            }

            public int getSex() {
                return sex;
            }

            public String getSign() {
                return sign;
            }

            public int getState() {
                return state;
            }

            public int getStreetId() {
                return streetId;
            }

            public String getStreetName() {
                return streetName;
            }

            public String getTelephone() {
                return telephone;
            }

            public int getTotalScore() {
                return totalScore;
            }

            public int getUid() {
                return uid;
            }

            public int getUserId() {
                return userId;
            }

            public String getUserName() {
                return userName;
            }

            public Object getWeixin() {
                return weixin;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public void setAreaId(int areaId) {
                this.areaId = areaId;
            }

            public void setAreaName(String areaName) {
                this.areaName = areaName;
            }

            public void setAttentionNum(int attentionNum) {
                this.attentionNum = attentionNum;
            }

            public void setBackgroundPic(String backgroundPic) {
                this.backgroundPic = backgroundPic;
            }

            public void setBirthday(String birthday) {
                this.birthday = birthday;
            }

            public void setCityId(int cityId) {
                this.cityId = cityId;
            }

            public void setCityName(String cityName) {
                this.cityName = cityName;
            }

            public void setConsumptionScore(int consumptionScore) {
                this.consumptionScore = consumptionScore;
            }

            public void setCreateTime(long createTime) {
                this.createTime = createTime;
            }

            public void setCurrScore(int currScore) {
                this.currScore = currScore;
            }

            public void setDelFlag(int delFlag) {
                this.delFlag = delFlag;
            }

            public void setFanNum(int fanNum) {
                this.fanNum = fanNum;
            }

            public void setGroupId(int groupId) {
                this.groupId = groupId;
            }

            public void setLat(String lat) {
                this.lat = lat;
            }

            public void setLevelId(int levelId) {
                this.levelId = levelId;
            }

            public void setLevelName(String levelName) {
                this.levelName = levelName;
            }

            public void setLng(String lng) {
                this.lng = lng;
            }

            /**
             * Accepts any Object, null included, and stores it as is.
             */
            public void setMobileCity(Object mobileCity) {
                this.mobileCity = mobileCity;
            }

            public void setMobilePro(String mobilePro) {
                this.mobilePro = mobilePro;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public void setPicUrl(String picUrl) {
                this.picUrl = picUrl;
            }

            public void setProId(int proId) {
                this.proId = proId;
            }

            public void setProName(String proName) {
                this.proName = proName;
            }

            public void setQq(Object qq) {
                this.qq = qq;
            }

            public void setQrCode(String qrCode) {
                this.qrCode = qrCode;
            }

            public void setSex(int sex) {
                this.sex = sex;
            }

            public void setSign(String sign) {
                this.sign = sign;
            }

            public void setState(int state) {
                this.state = state;
            }

            public void setStreetId(int streetId) {
                this.streetId = streetId;
            }

            public void setStreetName(String streetName) {
                this.streetName = streetName;
            }

            public void setTelephone(String telephone) {
                this.telephone = telephone;
            }

            public void setTotalScore(int totalScore) {
                this.totalScore = totalScore;
            }

            public void setUid(int uid) {
                this.uid = uid;
            }

            public void setUserId(int userId) {
                this.userId = userId;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }

            /**
             * Stores the reference without a copy, so a mutable argument changed later by the
             * caller is seen through getWeixin.
             */
            public void setWeixin(Object weixin) {
                this.weixin = weixin;
            }
        }
    }
}
