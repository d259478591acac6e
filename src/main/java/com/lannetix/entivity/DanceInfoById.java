/*
 * Models a response envelope: a status code, a message string and one nested DataEntity describing
 * a dance team. The nested class mirrors DanceExt's fields but keeps timestamps as strings, holds
 * many values as Object, and adds captainName, level and typeName. Each accessor reads or writes
 * its field directly with no conversion, so callers must check the runtime type of Object fields
 * before using them.
 */
package com.lannetix.entivity;

public class DanceInfoById {

  /**
   * Null until setData is called; getData returns it without a null check.
   */
  private DataEntity data;
  private String msg;
  /**
   * Primitive int, so an unset status reads as 0 and cannot be told apart from a real 0.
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
   * Static nested class, so instances are created without an enclosing DanceInfoById and can be
   * stored independently of it.
   */
  public static class DataEntity {

    private String address;
    /**
     * int fields such as areaId, cityId and proId default to 0 when never set, whereas the Object
     * fields default to null.
     */
    private int areaId;
    private Object areaName;
    /**
     * attentionNo is an Object here but an int in DanceInfoData, so code moving values between the
     * two must convert them and handle null.
     */
    private Object attentionNo;
    private Object captainName;
    private int cityId;
    private Object cityName;
    /**
     * Timestamps such as createTime and establish are plain strings; no format is parsed or
     * checked.
     */
    private String createTime;
    private int dId;
    private int danceLelvelId;
    private int danceTypeId;
    private String details;
    /**
     * dist may hold any object or null; reading it as a number needs a cast that throws
     * ClassCastException if another type was stored.
     */
    private Object dist;
    private Object editTime;
    private Object editUserId;
    private String establish;
    private Object examineManagerId;
    private Object examineTime;
    private String imgUrl;
    /**
     * isAtten and isJoin are primitive ints, so a flag that was never set reads as 0.
     */
    private int isAtten;
    private int isJoin;
    private String lat;
    /**
     * level has no counterpart field in DanceExt.
     */
    private int level;
    private String lng;
    private String name;
    private int numberNo;
    private int proId;
    private Object proName;
    private String qrCode;
    private Object sharNums;
    private Object streetId;
    private Object streetName;
    private int type;
    /**
     * typeName is a String here but an Object in DanceInfoData.
     */
    private String typeName;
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

    public Object getAttentionNo() {
      return attentionNo;
    }

    /**
     * captainName comes back as an Object; callers that need text must convert it and handle null.
     */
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
     * getDId/setDId give the JavaBeans property name DId, while DanceExt's getdId/setdId give dId,
     * so name-based mapping treats them as different properties.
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

    public Object getSharNums() {
      return sharNums;
    }

    public Object getStreetId() {
      return streetId;
    }

    public Object getStreetName() {
      return streetName;
    }

    public int getType() {
      return type;
    }

    public String getTypeName() {
      return typeName;
    }

    public Object getVideonum() {
      return videonum;
    }

    /**
     * Stores the address as given; unlike DanceExt.setAddress, no trimming happens.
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

    public void setAttentionNo(Object attentionNo) {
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

    public void setProName(Object proName) {
      this.proName = proName;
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

    public void setStreetName(Object streetName) {
      this.streetName = streetName;
    }

    public void setType(int type) {
      this.type = type;
    }

    public void setTypeName(String typeName) {
      this.typeName = typeName;
    }

    /**
     * Accepts any object for videonum, with no count or type check.
     */
    public void setVideonum(Object videonum) {
      this.videonum = videonum;
    }
  }
}
