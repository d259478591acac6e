/*
 * Holds one record of flat fields plus a nested AttentionWuduiObjUser, filled either through the
 * thirteen-argument constructor or field by field through the setters. Getters return what was
 * last stored, and nothing validates, converts or derives values.
 */
package com.lannetix.bean;

public class AttentionWuduiObj {
	
	private int id;
	private String imgUrl;
	private String name;
	/**
	 * The nested object is held by reference: setUser and the constructor store the passed
	 * instance itself, so later changes to it show through getUser and toString.
	 */
	private AttentionWuduiObjUser user;
	private String dancerType;
	private String userNo;
	private int attentionNo;
	/**
	 * The times are kept as raw strings; nothing here parses or checks their format.
	 */
	private String createTime;
	private String examineUser;
	private String examineTime;
	private int type;
	private String details;
	private int joinNo;
	/**
	 * Leaves every field at its Java default, with ints at 0 and the strings and user at null,
	 * until the setters run.
	 */
	public AttentionWuduiObj() {
		super();
	}
	/**
	 * Arguments are assigned in field declaration order; swapping two arguments of the same type,
	 * such as userNo and createTime, still compiles but stores the values in the wrong fields.
	 */
	public AttentionWuduiObj(int id, String imgUrl, String name,
			AttentionWuduiObjUser user, String dancerType, String userNo,
			int attentionNo, String createTime, String examineUser,
			String examineTime, int type, String details, int joinNo) {
		super();
		this.id = id;
		this.imgUrl = imgUrl;
		this.name = name;
		this.user = user;
		this.dancerType = dancerType;
		this.userNo = userNo;
		this.attentionNo = attentionNo;
		this.createTime = createTime;
		this.examineUser = examineUser;
		this.examineTime = examineTime;
		this.type = type;
		this.details = details;
		this.joinNo = joinNo;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getImgUrl() {
		return imgUrl;
	}
	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public AttentionWuduiObjUser getUser() {
		return user;
	}
	public void setUser(AttentionWuduiObjUser user) {
		this.user = user;
	}
	public String getDancerType() {
		return dancerType;
	}
	public void setDancerType(String dancerType) {
		this.dancerType = dancerType;
	}
	public String getUserNo() {
		return userNo;
	}
	public void setUserNo(String userNo) {
		this.userNo = userNo;
	}
	public int getAttentionNo() {
		return attentionNo;
	}
	public void setAttentionNo(int attentionNo) {
		this.attentionNo = attentionNo;
	}
	public String getCreateTime() {
		return createTime;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	public String getExamineUser() {
		return examineUser;
	}
	public void setExamineUser(String examineUser) {
		this.examineUser = examineUser;
	}
	public String getExamineTime() {
		return examineTime;
	}
	public void setExamineTime(String examineTime) {
		this.examineTime = examineTime;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public String getDetails() {
		return details;
	}
	public void setDetails(String details) {
		this.details = details;
	}
	public int getJoinNo() {
		return joinNo;
	}
	public void setJoinNo(int joinNo) {
		this.joinNo = joinNo;
	}
	@Override
	public String toString() {
		// Null fields print as the text null, and the user part comes from that type's own
		// toString; for example, id 3 with no user gives "AttentionWuduiObj [id=3, ..., user=null,
		// ...".
		return "AttentionWuduiObj [id=" + id + ", imgUrl=" + imgUrl
				+ ", name=" + name + ", user=" + user + ", dancerType="
				+ dancerType + ", userNo=" + userNo + ", attentionNo="
				+ attentionNo + ", createTime=" + createTime + ", examineUser="
				+ examineUser + ", examineTime=" + examineTime + ", type="
				+ type + ", details=" + details + ", joinNo=" + joinNo + "]";
	}
	
	
}
