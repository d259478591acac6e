/*
 * Holds one user's page data: two ids, four boolean flags, location names, counters, danceId and
 * danceName, and three lists of image strings. Every member is a plain accessor, and some fields
 * have two accessor names for one value. getUId and getuId both read uId, and setUId and setuId
 * both write it. Each boolean also has an isIsNot…/isNot… getter pair and a setIsNot…/setNot…
 * setter pair over one field, so either spelling works and they always agree.
 */
package com.lannetix.entity;

import java.util.List;

public class UserHomeEntity {
    /**
     * Separate from uId below; nothing here keeps the two ids equal, so each must be set on its
     * own.
     */
    private int userId;
    /**
     * This and the other three flags are booleans, so they read false when never set, and false
     * cannot be told apart from a missing value.
     */
    private boolean isNotHeDance;//对方是否在我创建的组织列表（1在，0不在）
    private boolean isNotMyDance;//己方在不在对方的组织列表（1在，0不在）
    private boolean isNotFollow;//当前是否关注
    private boolean isNotFriend;//当前是否是好友关系
    private String picUrl;//头像
    private String nickName;//昵称
    private String levelName;//等级
    private String address;//住址
    private int uId;//id
    private String areaName;//区域
    private String sign;//签名
    /**
     * fanNum and attentionNum are plain ints with no bounds check; negative values are stored as
     * given.
     */
    private int fanNum;//粉丝数
    private String proName;//省份名
    private String cityName;//城市名
    private String uinterest;//意向
    /**
     * danceId and danceName are set independently, so nothing keeps the name in step with the id.
     */
    private int danceId;//组织id
    /**
     * The three image lists are null until set, and their setters keep the caller's list reference
     * rather than copying it.
     */
    private List<String> lifeImgList;//生活图片
    private List<String> videoImgList;//视频图片
    private List<String> friendImgList;//朋友圈图片
    private String danceName;//组织名
    private int attentionNum;//关注数

    public String getAddress() {
        return address;
    }

    public String getAreaName() {
        return areaName;
    }

    public int getAttentionNum() {
        return attentionNum;
    }

    public String getCityName() {
        return cityName;
    }

    public int getDanceId() {
        return danceId;
    }

    public String getDanceName() {
        return danceName;
    }

    public int getFanNum() {
        return fanNum;
    }

    public List<String> getFriendImgList() {
        return friendImgList;
    }

    public String getLevelName() {
        return levelName;
    }

    public List<String> getLifeImgList() {
        return lifeImgList;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getProName() {
        return proName;
    }

    public String getSign() {
        return sign;
    }

    /**
     * Returns the same field as getuId further down.
     */
    public int getUId() {
        return uId;
    }

    public String getUinterest() {
        return uinterest;
    }

    public int getUserId() {
        return userId;
    }

    public List<String> getVideoImgList() {
        return videoImgList;
    }

    public int getuId() {
        return uId;
    }

    public boolean isIsNotFollow() {
        return isNotFollow;
    }

    public boolean isIsNotFriend() {
        return isNotFriend;
    }

    public boolean isIsNotHeDance() {
        return isNotHeDance;
    }

    public boolean isIsNotMyDance() {
        return isNotMyDance;
    }

    /**
     * Reads the same field as isIsNotFollow; the other isNot… getters pair with their isIsNot…
     * twins the same way.
     */
    public boolean isNotFollow() {
        return isNotFollow;
    }

    public boolean isNotFriend() {
        return isNotFriend;
    }

    public boolean isNotHeDance() {
        return isNotHeDance;
    }

    public boolean isNotMyDance() {
        return isNotMyDance;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public void setAttentionNum(int attentionNum) {
        this.attentionNum = attentionNum;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setDanceId(int danceId) {
        this.danceId = danceId;
    }

    public void setDanceName(String danceName) {
        this.danceName = danceName;
    }

    public void setFanNum(int fanNum) {
        this.fanNum = fanNum;
    }

    public void setFriendImgList(List<String> friendImgList) {
        this.friendImgList = friendImgList;
    }

    public void setIsNotFollow(boolean isNotFollow) {
        this.isNotFollow = isNotFollow;
    }

    public void setIsNotFriend(boolean isNotFriend) {
        this.isNotFriend = isNotFriend;
    }

    public void setIsNotHeDance(boolean isNotHeDance) {
        this.isNotHeDance = isNotHeDance;
    }

    public void setIsNotMyDance(boolean isNotMyDance) {
        this.isNotMyDance = isNotMyDance;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public void setLifeImgList(List<String> lifeImgList) {
        this.lifeImgList = lifeImgList;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    /**
     * Writes the same field as setIsNotFollow, so whichever is called last wins.
     */
    public void setNotFollow(boolean notFollow) {
        isNotFollow = notFollow;
    }

    public void setNotFriend(boolean notFriend) {
        isNotFriend = notFriend;
    }

    public void setNotHeDance(boolean notHeDance) {
        isNotHeDance = notHeDance;
    }

    public void setNotMyDance(boolean notMyDance) {
        isNotMyDance = notMyDance;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setProName(String proName) {
        this.proName = proName;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setUId(int uId) {
        this.uId = uId;
    }

    public void setUinterest(String uinterest) {
        this.uinterest = uinterest;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setVideoImgList(List<String> videoImgList) {
        this.videoImgList = videoImgList;
    }

    /**
     * Same field as setUId; a later call to either replaces the value the other stored.
     */
    public void setuId(int uId) {
        this.uId = uId;
    }
}
