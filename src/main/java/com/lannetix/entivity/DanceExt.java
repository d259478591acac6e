/*
 * Carries a dance team row: location ids and names, counters, examination and edit details, a
 * distance and the extra Integer fields videonum, isAtten and isJoin. It is filled either at once
 * through the 32-argument constructor or field by field through setters, and read through getters
 * that return the stored values unchanged. Several string setters trim their input while the
 * constructor stores strings as given, so the same text can end up with or without surrounding
 * whitespace depending on how it arrived.
 */
package com.lannetix.entivity;

import java.io.Serializable;
import java.util.Date;

public class DanceExt implements Serializable {

	/**
	 * Fixed serialization id; changing it makes previously serialized instances fail to
	 * deserialize with an InvalidClassException.
	 */
	private static final long serialVersionUID = -11111L;

	private Integer dId;

	private String imgUrl;

	private String name;

	private Date establish;

	private Integer proId;

	private String proName;

	private Integer cityId;

	private String cityName;

	private Integer areaId;

	private Integer areaName;

	private Integer streetId;

	private Integer streetName;

	private String address;

	private Integer danceTypeId;

	private String details;

	/**
	 * attentionNo, numberNo and sharNums are boxed counters; this class checks no lower bound and
	 * allows null.
	 */
	private Integer attentionNo;

	private Integer numberNo;

	private Integer danceLelvelId;

	private String qrCode;

	private String lat;

	private String lng;

	private Integer sharNums;

	private Integer examineManagerId;

	private Date examineTime;

	private Integer type;

	private Date createTime;

	private String editUserId;

	/**
	 * editTime is separate from createTime, and neither setter changes the other.
	 */
	private Date editTime;

	/**
	 * Boxed Double, so it stays null unless a constructor argument or setDist supplies a value.
	 */
	private Double dist;

	/* 包含的视频数 */
	private Integer videonum;
	/* 是否关注 */
	private Integer isAtten;
	/* 是否入队 */
	private Integer isJoin;

	/**
	 * Parameters follow field declaration order; adjacent parameters of the same type, such as
	 * areaId and areaName or the three Integer fields at the end, can be swapped by a caller
	 * without a compile error.
	 */
	public DanceExt(Integer dId, String imgUrl, String name, Date establish,
			Integer proId, String proName, Integer cityId, String cityName,
			Integer areaId, Integer areaName, Integer streetId,
			Integer streetName, String address, Integer danceTypeId,
			String details, Integer attentionNo, Integer numberNo,
			Integer danceLelvelId, String qrCode, String lat, String lng,
			Integer sharNums, Integer examineManagerId, Date examineTime,
			Integer type, Date createTime, String editUserId, Date editTime,
			Double dist, Integer videonum, Integer isAtten, Integer isJoin) {
		super();
		this.dId = dId;
		this.imgUrl = imgUrl;
		this.name = name;
		this.establish = establish;
		this.proId = proId;
		this.proName = proName;
		this.cityId = cityId;
		this.cityName = cityName;
		this.areaId = areaId;
		this.areaName = areaName;
		this.streetId = streetId;
		this.streetName = streetName;
		this.address = address;
		this.danceTypeId = danceTypeId;
		this.details = details;
		this.attentionNo = attentionNo;
		this.numberNo = numberNo;
		this.danceLelvelId = danceLelvelId;
		this.qrCode = qrCode;
		this.lat = lat;
		this.lng = lng;
		this.sharNums = sharNums;
		this.examineManagerId = examineManagerId;
		this.examineTime = examineTime;
		this.type = type;
		this.createTime = createTime;
		this.editUserId = editUserId;
		this.editTime = editTime;
		this.dist = dist;
		this.videonum = videonum;
		this.isAtten = isAtten;
		this.isJoin = isJoin;
	}

	public String getAddress() {
		return address;
	}

	public Integer getAreaId() {
		return areaId;
	}

	public Integer getAreaName() {
		return areaName;
	}

	public Integer getAttentionNo() {
		return attentionNo;
	}

	public Integer getCityId() {
		return cityId;
	}

	public String getCityName() {
		return cityName;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public Integer getDanceLelvelId() {
		return danceLelvelId;
	}

	public Integer getDanceTypeId() {
		return danceTypeId;
	}

	public String getDetails() {
		return details;
	}

	public Double getDist() {
		return dist;
	}

	public Date getEditTime() {
		return editTime;
	}

	public String getEditUserId() {
		return editUserId;
	}

	/**
	 * Returns the stored Date object itself, so a caller that mutates it changes this instance's
	 * value as well.
	 */
	public Date getEstablish() {
		return establish;
	}

	public Integer getExamineManagerId() {
		return examineManagerId;
	}

	public Date getExamineTime() {
		return examineTime;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	/**
	 * No range is enforced here; any Integer, including null, is returned as stored.
	 */
	public Integer getIsAtten() {
		return isAtten;
	}

	public Integer getIsJoin() {
		return isJoin;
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

	public Integer getNumberNo() {
		return numberNo;
	}

	public Integer getProId() {
		return proId;
	}

	public String getProName() {
		return proName;
	}

	public String getQrCode() {
		return qrCode;
	}

	public Integer getSharNums() {
		return sharNums;
	}

	public Integer getStreetId() {
		return streetId;
	}

	public Integer getStreetName() {
		return streetName;
	}

	public Integer getType() {
		return type;
	}

	public Integer getVideonum() {
		return videonum;
	}

	public Integer getdId() {
		return dId;
	}

	/**
	 * Null passes through unchanged and any other value is trimmed, so "  12 Main St " is stored
	 * as "12 Main St".
	 */
	public void setAddress(String address) {
		this.address = address == null ? null : address.trim();
	}

	public void setAreaId(Integer areaId) {
		this.areaId = areaId;
	}

	public void setAreaName(Integer areaName) {
		this.areaName = areaName;
	}

	public void setAttentionNo(Integer attentionNo) {
		this.attentionNo = attentionNo;
	}

	public void setCityId(Integer cityId) {
		this.cityId = cityId;
	}

	/**
	 * Unlike setName or setAddress, this setter stores the value without trimming.
	 */
	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public void setDanceLelvelId(Integer danceLelvelId) {
		this.danceLelvelId = danceLelvelId;
	}

	public void setDanceTypeId(Integer danceTypeId) {
		this.danceTypeId = danceTypeId;
	}

	/**
	 * Stored as given, without trimming.
	 */
	public void setDetails(String details) {
		this.details = details;
	}

	public void setDist(Double dist) {
		this.dist = dist;
	}

	public void setEditTime(Date editTime) {
		this.editTime = editTime;
	}

	public void setEditUserId(String editUserId) {
		this.editUserId = editUserId == null ? null : editUserId.trim();
	}

	public void setEstablish(Date establish) {
		this.establish = establish;
	}

	public void setExamineManagerId(Integer examineManagerId) {
		this.examineManagerId = examineManagerId;
	}

	public void setExamineTime(Date examineTime) {
		this.examineTime = examineTime;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl == null ? null : imgUrl.trim();
	}

	public void setIsAtten(Integer isAtten) {
		this.isAtten = isAtten;
	}

	public void setIsJoin(Integer isJoin) {
		this.isJoin = isJoin;
	}

	/**
	 * lat and lng are kept as strings; only surrounding whitespace is removed, with no parsing or
	 * range check.
	 */
	public void setLat(String lat) {
		this.lat = lat == null ? null : lat.trim();
	}

	public void setLng(String lng) {
		this.lng = lng == null ? null : lng.trim();
	}

	public void setName(String name) {
		this.name = name == null ? null : name.trim();
	}

	public void setNumberNo(Integer numberNo) {
		this.numberNo = numberNo;
	}

	public void setProId(Integer proId) {
		this.proId = proId;
	}

	/**
	 * Stored without trimming, like cityName and details.
	 */
	public void setProName(String proName) {
		this.proName = proName;
	}

	/**
	 * Trimmed like the other string setters, so an all-whitespace value becomes an empty string,
	 * not null.
	 */
	public void setQrCode(String qrCode) {
		this.qrCode = qrCode == null ? null : qrCode.trim();
	}

	public void setSharNums(Integer sharNums) {
		this.sharNums = sharNums;
	}

	public void setStreetId(Integer streetId) {
		this.streetId = streetId;
	}

	public void setStreetName(Integer streetName) {
		this.streetName = streetName;
	}

	public void setType(Integer type) {
		this.type = type;
	}

	public void setVideonum(Integer videonum) {
		this.videonum = videonum;
	}

	/**
	 * Named setdId/getdId, which JavaBeans introspection maps to the property name dId.
	 */
	public void setdId(Integer dId) {
		this.dId = dId;
	}

}
