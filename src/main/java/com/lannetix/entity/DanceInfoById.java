/*
 * Holds one record as a mutable bean: a flat set of private fields, each read through a getter and
 * replaced through a setter that stores the argument unchanged, plus one nested UserBean reached
 * through getUser. No method validates, converts or derives anything, so any rule about ranges or
 * formats is kept by whoever fills the object. Fields never set keep Java defaults: null for
 * String, Object and UserBean references, 0 for int and long, and false for boolean. Set and read
 * calls may come in any order, since no method depends on another having run first.
 */
package com.lannetix.entity;

/**
 * Instances are not thread-safe: setters write plain fields with no synchronization, so one thread
 * filling the object while another reads it may see a mix of old and new values.
 */
public class DanceInfoById {

    private String address;
    private String area;
    /**
     * The int ids areaId, cityId, proId and streetId start at 0, so a 0 read back looks the same
     * whether its setter ran with 0 or never ran.
     */
    private int areaId;
    private int attentionNo;
    private String captainCall;
    private String city;
    private int cityId;
    /**
     * Kept as raw text with no parsing or format check, whereas the nested UserBean declares a
     * field of the same name as a long.
     */
    private String createTime;
    private int createUserId;
    private int dId;
    private String danceGrade;
    /**
     * The Object-typed fields from here through imgUrl, and qrCode, sharNums and type below,
     * accept any value; their getters return it with static type Object, so a reader must test it
     * with instanceof and cast before using it as a number, text or list.
     */
    private Object danceLelvelId;
    private Object danceTypeId;
    private Object details;
    private Object editTime;
    private Object editUserId;
    private Object establish;
    private Object examineManagerId;
    private Object examineTime;
    private Object groupIds;
    private Object imgUrl;
    /**
     * The field is named isAtten and its accessors are isIsAtten and setIsAtten, so under
     * JavaBeans naming the property is isAtten, not atten; tools that map properties by name see
     * the longer key.
     */
    private boolean isAtten;
    /**
     * Coordinates are strings, so numeric use needs parsing, and Double.parseDouble throws
     * NumberFormatException on text that is not a number.
     */
    private String lat;
    private String lng;
    private String name;
    private int newGradeRewardNo;
    private int newMemberNo;
    private int numberNo;
    private String pro;
    private int proId;
    private Object qrCode;
    private Object sharNums;
    /**
     * Unlike UserBean.sign, which is a String, this sign is a boolean read through isSign and
     * defaulting to false.
     */
    private boolean sign;
    private String street;
    private int streetId;
    private Object type;
    /**
     * Null until setUser runs; getUser returns this same object, so changes made through it also
     * show up when this record is read later.
     */
    private UserBean user;

    public String getAddress() {
        return address;
    }

    public String getArea() {
        return area;
    }

    public int getAreaId() {
        return areaId;
    }

    public int getAttentionNo() {
        return attentionNo;
    }

    public String getCaptainCall() {
        return captainCall;
    }

    public String getCity() {
        return city;
    }

    public int getCityId() {
        return cityId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getCreateUserId() {
        return createUserId;
    }

    /**
     * With accessors getDId and setDId, JavaBeans introspection names the property DId, because a
     * name whose first two letters are capitals keeps its case; a lookup by the name dId will not
     * find it.
     */
    public int getDId() {
        return dId;
    }

    public String getDanceGrade() {
        return danceGrade;
    }

    public Object getDanceLelvelId() {
        return danceLelvelId;
    }

    public Object getDanceTypeId() {
        return danceTypeId;
    }

    public Object getDetails() {
        return details;
    }

    public Object getEditTime() {
        return editTime;
    }

    public Object getEditUserId() {
        return editUserId;
    }

    public Object getEstablish() {
        return establish;
    }

    public Object getExamineManagerId() {
        return examineManagerId;
    }

    public Object getExamineTime() {
        return examineTime;
    }

    public Object getGroupIds() {
        return groupIds;
    }

    public Object getImgUrl() {
        return imgUrl;
    }

    public boolean isIsAtten() {
        return isAtten;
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

    public int getNewGradeRewardNo() {
        return newGradeRewardNo;
    }

    public int getNewMemberNo() {
        return newMemberNo;
    }

    public int getNumberNo() {
        return numberNo;
    }

    public String getPro() {
        return pro;
    }

    public int getProId() {
        return proId;
    }

    public Object getQrCode() {
        return qrCode;
    }

    public Object getSharNums() {
        return sharNums;
    }

    public boolean isSign() {
        return sign;
    }

    public String getStreet() {
        return street;
    }

    public int getStreetId() {
        return streetId;
    }

    public Object getType() {
        return type;
    }

    public UserBean getUser() {
        return user;
    }

    /**
     * Every setter from here on assigns its argument directly with no checks, so empty strings,
     * null and negative numbers are stored exactly as passed.
     */
    public void setAddress(String address) {
        this.address = address;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setAreaId(int areaId) {
        this.areaId = areaId;
    }

    public void setAttentionNo(int attentionNo) {
        this.attentionNo = attentionNo;
    }

    public void setCaptainCall(String captainCall) {
        this.captainCall = captainCall;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setCreateUserId(int createUserId) {
        this.createUserId = createUserId;
    }

    public void setDId(int dId) {
        this.dId = dId;
    }

    public void setDanceGrade(String danceGrade) {
        this.danceGrade = danceGrade;
    }

    public void setDanceLelvelId(Object danceLelvelId) {
        this.danceLelvelId = danceLelvelId;
    }

    public void setDanceTypeId(Object danceTypeId) {
        this.danceTypeId = danceTypeId;
    }

    public void setDetails(Object details) {
        this.details = details;
    }

    public void setEditTime(Object editTime) {
        this.editTime = editTime;
    }

    public void setEditUserId(Object editUserId) {
        this.editUserId = editUserId;
    }

    public void setEstablish(Object establish) {
        this.establish = establish;
    }

    public void setExamineManagerId(Object examineManagerId) {
        this.examineManagerId = examineManagerId;
    }

    public void setExamineTime(Object examineTime) {
        this.examineTime = examineTime;
    }

    public void setGroupIds(Object groupIds) {
        this.groupIds = groupIds;
    }

    public void setImgUrl(Object imgUrl) {
        this.imgUrl = imgUrl;
    }

    /**
     * Writes the same field that isIsAtten reads; renaming one without the other would break the
     * property pair under bean introspection.
     */
    public void setIsAtten(boolean isAtten) {
        this.isAtten = isAtten;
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

    public void setNewGradeRewardNo(int newGradeRewardNo) {
        this.newGradeRewardNo = newGradeRewardNo;
    }

    public void setNewMemberNo(int newMemberNo) {
        this.newMemberNo = newMemberNo;
    }

    public void setNumberNo(int numberNo) {
        this.numberNo = numberNo;
    }

    public void setPro(String pro) {
        this.pro = pro;
    }

    public void setProId(int proId) {
        this.proId = proId;
    }

    public void setQrCode(Object qrCode) {
        this.qrCode = qrCode;
    }

    public void setSharNums(Object sharNums) {
        this.sharNums = sharNums;
    }

    public void setSign(boolean sign) {
        this.sign = sign;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public void setStreetId(int streetId) {
        this.streetId = streetId;
    }

    public void setType(Object type) {
        this.type = type;
    }

    /**
     * Stores the reference as given, including null; no copy is taken, so the caller and this
     * record share one UserBean.
     */
    public void setUser(UserBean user) {
        this.user = user;
    }

    /**
     * A separate type from DanceMemberByDanceId.DataBean.UserBean even though both share many
     * field names; their types differ (birthday is long here but String there, delFlag and
     * backgroundPic are Object here but int and String there), so moving values between the two
     * needs a field-by-field conversion.
     */
    public static class UserBean {

        private String address;
        private int areaId;
        private String areaName;
        private int attentionNum;
        private Object backgroundPic;
        /**
         * birthday and createTime are long values stored with no unit check or conversion; nothing
         * in this class turns them into dates.
         */
        private long birthday;
        private int cityId;
        private String cityName;
        private int consumptionScore;
        private long createTime;
        private int currScore;
       /**
        * Object-typed like qq and weixin, so any value fits and a reader must check its runtime
        * type before use.
        */
       private Object delFlag;
        private int fanNum;
        private int groupId;
        private String lat;
        private int levelId;
        private String lng;
        private String nickname;
        private String picUrl;
        private int proId;
        private String proName;
        private Object qq;
        private String qrCode;
        /**
         * sex, state and levelId are plain ints with no range check; any int, negative ones
         * included, can be set and read back.
         */
        private int sex;
        private String sign;
        private int state;
        private int streetId;
        private String streetName;
        private String telephone;
        private int totalScore;
        /**
         * uid and userId are two distinct fields with separate accessors; setting one never
         * updates the other.
         */
        private int uid;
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

        public Object getBackgroundPic() {
            return backgroundPic;
        }

        public long getBirthday() {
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

        public long getCreateTime() {
            return createTime;
        }

        public int getCurrScore() {
            return currScore;
        }

        public Object getDelFlag() {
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

        public String getLng() {
            return lng;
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

        public void setBackgroundPic(Object backgroundPic) {
            this.backgroundPic = backgroundPic;
        }

        public void setBirthday(long birthday) {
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

        public void setDelFlag(Object delFlag) {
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

        public void setLng(String lng) {
            this.lng = lng;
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

        /**
         * Here qrCode is a String, whereas the outer class declares its own qrCode as Object, so
         * the two cannot be assigned to each other without a cast or conversion.
         */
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
         * Takes any Object, null included, and stores it without a copy, so later changes to a
         * mutable argument are visible through getWeixin.
         */
        public void setWeixin(Object weixin) {
            this.weixin = weixin;
        }
    }
}
