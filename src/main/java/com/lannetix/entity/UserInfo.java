/*
 * Stores one user's profile: ids, contact, name, sex, birthday, region names and ids, coordinates,
 * status, counters, scores, organisation fields and images. It can be built empty and filled by
 * setters, or filled in one call by the 36-argument constructor. That constructor assigns every
 * field in declaration order. There is no logic beyond storing and returning values. Nothing
 * validates, converts or links related fields, so keeping region names with their ids, or the
 * scores with each other, is up to the caller.
 */
package com.lannetix.entity;

/**
 * 用来保存用户资料实体类
 */

public class UserInfo {
    private int uId;
    private int userId;
    private String telephone;//电话
    private String nickname;//昵称
    private String userName;//姓名
    /**
     * Held as a raw int with no range check; it is 0 when never set.
     */
    private int sex;//性别
    private String birthday;//生日
    private String proName;//省份
    private String cityName;//城市
    private String areaName;//区县名称
    private String streetName;//街道名称
    private String address;//街道详细信息
    /**
     * qq and weixin are typed Object, so they hold whatever was assigned. Callers must check the
     * runtime type before casting, and both are null until set.
     */
    private Object qq;//qq号码
    private Object weixin;//微信号
    /**
     * Coordinates are kept as Strings; callers must parse them to do arithmetic, and a malformed
     * value is stored unchanged.
     */
    private String lat;//纬度
    private String lng;//经度
    private String qrCode;//扫码
    private int state;//状态
    /**
     * A raw long with no unit applied here; 0 when unset.
     */
    private long createTime;//创建时间
    private int fanNum;//粉丝数
    private int attentionNum;//关注数
    private String picUrl;//图片地址
    /**
     * consumptionScore, totalScore and currScore are stored independently; nothing here derives
     * one from the others.
     */
    private int consumptionScore;
    private String levelName;//等级名字
    private int totalScore;//总分数
    /**
     * The only boxed number here. getCurrScore returns null on a fresh no-argument instance or
     * after setCurrScore(null), and unboxing that null into an int throws NullPointerException.
     * The constructor takes an int, so objects built through it always hold a non-null value.
     */
    private Integer currScore;//当前分数
    private String sign;//签名
    private int danceId;//舞队id
    private int danceVerify;//舞队状态
    private int memberType;//会员等级
    //1:表示已关注，2：表示还未关注
    private int attentFlag;
    private String backgroundPic;
    /**
     * These ids are stored apart from proName, cityName, areaName and streetName; setting a name
     * does not change its id, so both must be updated together.
     */
    private int proId;//省份id
    private int cityId;//城市id
    private int areaId;//区县id
    private int streetId;//街道id


    /**
     * Leaves all fields at Java defaults: 0 for the ints and the long, null for the Strings, the
     * Objects and currScore.
     */
    public UserInfo() {
    }

    /**
     * Parameters follow the field declaration order one to one. Long runs of same-typed arguments
     * mean a swapped pair compiles and stores values under the wrong fields, for example proId,
     * cityId, areaId and streetId, or the String region names. currScore is passed as an int and
     * autoboxed.
     */
    public UserInfo(int uId, int userId, String telephone, String nickname, String userName, int sex, String birthday, String proName, String cityName, String areaName, String streetName, String address, Object qq, Object weixin, String lat, String lng, String qrCode, int state, long createTime, int fanNum, int attentionNum, String picUrl, int consumptionScore, String levelName, int totalScore, int currScore, String sign, int danceId, int danceVerify, int memberType, int attentFlag, String backgroundPic, int proId, int cityId, int areaId, int streetId) {
        this.uId = uId;
        this.userId = userId;
        this.telephone = telephone;
        this.nickname = nickname;
        this.userName = userName;
        this.sex = sex;
        this.birthday = birthday;
        this.proName = proName;
        this.cityName = cityName;
        this.areaName = areaName;
        this.streetName = streetName;
        this.address = address;
        this.qq = qq;
        this.weixin = weixin;
        this.lat = lat;
        this.lng = lng;
        this.qrCode = qrCode;
        this.state = state;
        this.createTime = createTime;
        this.fanNum = fanNum;
        this.attentionNum = attentionNum;
        this.picUrl = picUrl;
        this.consumptionScore = consumptionScore;
        this.levelName = levelName;
        this.totalScore = totalScore;
        this.currScore = currScore;
        this.sign = sign;
        this.danceId = danceId;
        this.danceVerify = danceVerify;
        this.memberType = memberType;
        this.attentFlag = attentFlag;
        this.backgroundPic = backgroundPic;
        this.proId = proId;
        this.cityId = cityId;
        this.areaId = areaId;
        this.streetId = streetId;

    }

    public String getAddress() {
        return address;
    }

    public int getAreaId() {
        return areaId;
    }

    public String getAreaName() {
        return areaName;
    }

    /**
     * Reads 0 on a fresh no-argument instance, a value outside the two listed at the field.
     */
    public int getAttentFlag() {
        return attentFlag;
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

    public long getCreateTime() {
        return createTime;
    }

    public Integer getCurrScore() {
        return currScore;
    }

    public int getDanceId() {
        return danceId;
    }

    public int getDanceVerify() {
        return danceVerify;
    }

    public int getFanNum() {
        return fanNum;
    }

    public String getLat() {
        return lat;
    }

    public String getLevelName() {
        return levelName;
    }

    public String getLng() {
        return lng;
    }

    public int getMemberType() {
        return memberType;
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

    public int getUId() {
        return uId;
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

    public void setAttentFlag(int attentFlag) {
        this.attentFlag = attentFlag;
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

    /**
     * Accepts null, unlike the constructor path; see currScore for what that means for readers.
     */
    public void setCurrScore(Integer currScore) {
        this.currScore = currScore;
    }

    public void setDanceId(int danceId) {
        this.danceId = danceId;
    }

    public void setDanceVerify(int danceVerify) {
        this.danceVerify = danceVerify;
    }

    public void setFanNum(int fanNum) {
        this.fanNum = fanNum;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public void setMemberType(int memberType) {
        this.memberType = memberType;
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

    public void setUId(int uId) {
        this.uId = uId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setWeixin(Object weixin) {
        this.weixin = weixin;
    }
}
