/*
 * Holds a list of records, each pairing per-entry fields such as an apply status, two time strings
 * and a reason with one nested user profile object. All three classes are plain mutable holders:
 * every getter returns its field as stored and every setter overwrites it, with no checks,
 * conversion or derived values. Int fields start at 0 and String or object fields at null, so a
 * record that was never filled reads as zeros and nulls rather than failing. Callers walk from
 * getData to each DataBean and then to getUser for the profile.
 */
package com.lannetix.entity;

import java.util.List;

public class DanceMemberSearchData {

    /**
     * The outer list is null until setData is called, and it may hold any number of records,
     * including none.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        // Returns the stored list reference itself, so adding or removing entries through it
        // changes this object.
        return data;
    }

    public void setData(List<DataBean> data) {
        // Keeps the caller's list as given with no copy or null check, so later edits to that list
        // show through getData.
        this.data = data;
    }

    /**
     * One record of the list; static, so it can be created without an enclosing
     * DanceMemberSearchData instance.
     */
    public static class DataBean {
        /**
         * A status code with no range enforced here; any int is accepted, and 0 is also the value
         * of a record that never had it set.
         */
        private int applyStatus;
        /**
         * Stored as text, not parsed, so ordering or comparing these times needs the caller to
         * parse them first.
         */
        private String createTime;
        private int dId;
        private int dMId;
        /**
         * This delFlag belongs to the record and is separate from the nested user's own delFlag
         * field.
         */
        private int delFlag;
        /**
         * Kept as a String like createTime and independent of it; nothing here requires it to be
         * later than createTime or to be set at all.
         */
        private String examinTime;
        private String reason;
        private String remarkName;
        private int type;
        /**
         * The record's uId is a separate value from user.uId; setting one never updates the other,
         * so both must be set if they are meant to agree.
         */
        private int uId;
        /**
         * The nested profile is null until setUser is called, so callers reaching into it through
         * getUser must handle a record with no user.
         */
        private UserBean user;

        public int getApplyStatus() {
            return applyStatus;
        }

        public String getCreateTime() {
            return createTime;
        }

        public int getDId() {
            return dId;
        }

        public int getDMId() {
            return dMId;
        }

        public int getDelFlag() {
            return delFlag;
        }

        public String getExaminTime() {
            return examinTime;
        }

        public String getReason() {
            return reason;
        }

        public String getRemarkName() {
            return remarkName;
        }

        public int getType() {
            return type;
        }

        public int getUId() {
            return uId;
        }

        public UserBean getUser() {
            // Returns the same UserBean instance that was stored, so setters called on it change
            // this record's user.
            return user;
        }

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

        public void setExaminTime(String examinTime) {
            this.examinTime = examinTime;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }

        public void setRemarkName(String remarkName) {
            this.remarkName = remarkName;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setUId(int uId) {
            this.uId = uId;
        }

        public void setUser(UserBean user) {
            // Replaces the profile reference; passing null removes it.
            this.user = user;
        }

        /**
         * Profile fields for one user; static nested, so it can be built and set on any DataBean
         * independently.
         */
        public static class UserBean {
            private String address;
            /**
             * The location is held twice: as ids (proId, cityId, areaId, streetId) and as matching
             * name strings; the two sets are stored independently and nothing keeps an id and its
             * name in step.
             */
            private int areaId;
            private String areaName;
            private int attentionNum;
            private String backgroundPic;
            private String birthday;
            private int cityId;
            private String cityName;
            /**
             * consumptionScore, currScore and totalScore are three unrelated stored ints; no sum
             * or difference between them is computed here.
             */
            private int consumptionScore;
            private String createTime;
            private int currScore;
            private int delFlag;
            private int fanNum;
            private int groupId;
            /**
             * lat and lng are kept as Strings, so any numeric use needs parsing by the caller, and
             * an unset value is null rather than 0.
             */
            private String lat;
            /**
             * levelId and levelName sit side by side and each changes only through its own setter.
             */
            private int levelId;
            private String levelName;
            private String lng;
            /**
             * moblieCity and mobliePro are separate from cityName and proName; each has its own
             * accessors.
             */
            private String moblieCity;
            private String mobliePro;
            private String nickname;
            private String picUrl;
            private int proId;
            private String proName;
            private String qq;
            private String qrCode;
            /**
             * sex and state are plain ints with no allowed range checked here.
             */
            private int sex;
            private String sign;
            private int state;
            private int streetId;
            private String streetName;
            private String telephone;
            private int totalScore;
            /**
             * uId, uid and userId are three distinct fields with distinct accessors
             * (getUId/getUid, setUId/setUid); writing one leaves the other two unchanged, so a
             * caller must read the same one it writes.
             */
            private int uId;
            private int uid;
            private int userId;
            private String userName;
            private String weixin;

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

            public String getCreateTime() {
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

            public String getMoblieCity() {
                return moblieCity;
            }

            public String getMobliePro() {
                return mobliePro;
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

            public String getQq() {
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

            public int getUId() {
                // getUId and getUid differ only in letter case and return different fields;
                // calling the wrong one compiles but may read a different value.
                return uId;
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

            public String getWeixin() {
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

            public void setCreateTime(String createTime) {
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

            public void setMoblieCity(String moblieCity) {
                this.moblieCity = moblieCity;
            }

            public void setMobliePro(String mobliePro) {
                this.mobliePro = mobliePro;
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

            public void setQq(String qq) {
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

            public void setUId(int uId) {
                this.uId = uId;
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

            public void setWeixin(String weixin) {
                this.weixin = weixin;
            }
        }
    }
}
