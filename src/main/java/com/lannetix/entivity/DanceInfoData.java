/*
 * Models the same status, message and data envelope as DanceInfoById, with a nested DataEntity
 * describing one dance team. Its DataEntity uses different field types: attentionNo,
 * examineManagerId, sharNums and streetId are ints, editTime, editUserId and examineTime are
 * strings, typeName is an Object, and it adds groupIds. Accessors read and write fields directly,
 * so values keep exactly the type and content they were given.
 */
package com.lannetix.entivity;

public class DanceInfoData {

  /**
   * Holds the nested record; it is null until setData supplies one.
   */
  private DataEntity data;
  private String msg;
  /**
   * Primitive int, so an envelope whose status was never set reports 0.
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
   * Static nested class; it can be created and passed around without a DanceInfoData instance, and
   * importing both it and DanceInfoById.DataEntity by simple name would not compile.
   */
  public static class DataEntity {

    private String address;
    private int areaId;
    private Object areaName;
    /**
     * attentionNo, sharNums and streetId are ints, so counts and ids that were never set read as 0
     * rather than null.
     */
    private int attentionNo;
    private Object captainName;
    private int cityId;
    private Object cityName;
    private String createTime;
    private int dId;
    private int danceLelvelId;
    private int danceTypeId;
    private String details;
    private Object dist;
    /**
     * editTime and examineTime are strings with no format check, while DanceExt holds the matching
     * values as Date.
     */
    private String editTime;
    private String editUserId;
    private String establish;
    /**
     * examineManagerId is an int here, so a value that was never set reads as 0.
     */
    private int examineManagerId;
    private String examineTime;
    /**
     * groupIds is stored as one string; this class does no splitting or parsing of it.
     */
    private String groupIds;
    private String imgUrl;
    private int isAtten;
    private int isJoin;
    private String lat;
    /**
     * level and captainName exist here and in DanceInfoById but not in DanceExt.
     */
    private int level;
    private String lng;
    private String name;
    private int numberNo;
    private int proId;
    private Object proName;
    private String qrCode;
    private int sharNums;
    private int streetId;
    private Object streetName;
    private int type;
    /**
     * typeName is an Object, so reading it as text needs a check or cast, and it may be null.
     */
    private Object typeName;
    private Object videonum;

    public String getAddress() {
      return address;
    }

    public int getAreaId() {
      return areaId;
    }

    public Object getAreaName() {
      return areaName;
    }

    public int getAttentionNo() {
      return attentionNo;
    }

    public Object getCaptainName() {
      return captainName;
    }

    public int getCityId() {
      return cityId;
    }

    public Object getCityName() {
      return cityName;
    }

    public String getCreateTime() {
      return createTime;
    }

    /**
     * getDId maps to the JavaBeans property DId, matching DanceInfoById rather than DanceExt's
     * dId.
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

    public Object getDist() {
      return dist;
    }

    public String getEditTime() {
      return editTime;
    }

    public String getEditUserId() {
      return editUserId;
    }

    public String getEstablish() {
      return establish;
    }

    public int getExamineManagerId() {
      return examineManagerId;
    }

    public String getExamineTime() {
      return examineTime;
    }

    /**
     * Returns the raw groupIds string, or null if it was never set.
     */
    public String getGroupIds() {
      return groupIds;
    }

    public String getImgUrl() {
      return imgUrl;
    }

    public int getIsAtten() {
      return isAtten;
    }

    public int getIsJoin() {
      return isJoin;
    }

    public String getLat() {
      return lat;
    }

    public int getLevel() {
      return level;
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

    public Object getProName() {
      return proName;
    }

    public String getQrCode() {
      return qrCode;
    }

    /**
     * Returns 0, not null, when sharNums was never set.
     */
    public int getSharNums() {
      return sharNums;
    }

    public int getStreetId() {
      return streetId;
    }

    public Object getStreetName() {
      return streetName;
    }

    public int getType() {
      return type;
    }

    public Object getTypeName() {
      return typeName;
    }

    public Object getVideonum() {
      return videonum;
    }

    /**
     * No trimming, unlike DanceExt.setAddress.
     */
    public void setAddress(String address) {
      this.address = address;
    }

    public void setAreaId(int areaId) {
      this.areaId = areaId;
    }

    public void setAreaName(Object areaName) {
      this.areaName = areaName;
    }

    public void setAttentionNo(int attentionNo) {
      this.attentionNo = attentionNo;
    }

    public void setCaptainName(Object captainName) {
      this.captainName = captainName;
    }

    public void setCityId(int cityId) {
      this.cityId = cityId;
    }

    public void setCityName(Object cityName) {
      this.cityName = cityName;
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

    public void setDist(Object dist) {
      this.dist = dist;
    }

    public void setEditTime(String editTime) {
      this.editTime = editTime;
    }

    public void setEditUserId(String editUserId) {
      this.editUserId = editUserId;
    }

    public void setEstablish(String establish) {
      this.establish = establish;
    }

    /**
     * Takes a primitive int, so null cannot be stored; a caller passing a boxed null gets a
     * NullPointerException on unboxing.
     */
    public void setExamineManagerId(int examineManagerId) {
      this.examineManagerId = examineManagerId;
    }

    public void setExamineTime(String examineTime) {
      this.examineTime = examineTime;
    }

    /**
     * groupIds has no counterpart in DanceInfoById.
     */
    public void setGroupIds(String groupIds) {
      this.groupIds = groupIds;
    }

    public void setImgUrl(String imgUrl) {
      this.imgUrl = imgUrl;
    }

    public void setIsAtten(int isAtten) {
      this.isAtten = isAtten;
    }

    public void setIsJoin(int isJoin) {
      this.isJoin = isJoin;
    }

    public void setLat(String lat) {
      this.lat = lat;
    }

    public void setLevel(int level) {
      this.level = level;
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

    /**
     * proName accepts any object, including null.
     */
    public void setProName(Object proName) {
      this.proName = proName;
    }

    public void setQrCode(String qrCode) {
      this.qrCode = qrCode;
    }

    public void setSharNums(int sharNums) {
      this.sharNums = sharNums;
    }

    public void setStreetId(int streetId) {
      this.streetId = streetId;
    }

    public void setStreetName(Object streetName) {
      this.streetName = streetName;
    }

    public void setType(int type) {
      this.type = type;
    }

    public void setTypeName(Object typeName) {
      this.typeName = typeName;
    }

    /**
     * videonum stays an Object in both DataEntity classes, so any numeric use needs a cast.
     */
    public void setVideonum(Object videonum) {
      this.videonum = videonum;
    }
  }
}
