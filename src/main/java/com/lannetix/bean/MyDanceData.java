/*
 * Holds one record with the same field set and order as AttentionWuduiObj, except that the nested
 * user is a MyDanceDataUser. The two classes share no type, so converting between them means
 * copying field by field. Values are filled through the constructor or the setters and returned
 * unchanged.
 */
package com.lannetix.bean;

/**
 * 舞队我的舞队数据
 *
 */
public class MyDanceData {

	private int id;
	private String imgUrl;
	private String name;
	/**
	 * The user object is kept by reference, so changing it after setUser also changes what getUser
	 * and toString show.
	 */
	private MyDanceDataUser user;
	private String dancerType;
	private String userNo;
	private int attentionNo;
	private String createTime;
	private String examineUser;
	private String examineTime;
	/**
	 * type is an int code accepted without checks; attentionNo and joinNo are plain stored counts
	 * that no method changes on its own.
	 */
	private int type;
	private String details;
	private int joinNo;
	
	/**
	 * Leaves ints at 0 and the strings and user at null.
	 */
	public MyDanceData() {
		super();
	}
	/**
	 * Arguments follow field declaration order; adjacent String arguments such as createTime,
	 * examineUser and examineTime can be swapped without a compile error.
	 */
	public MyDanceData(int id, String imgUrl, String name, MyDanceDataUser user,
			String dancerType, String userNo, int attentionNo,
			String createTime, String examineUser, String examineTime,
			int type, String details, int joinNo) {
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
	public MyDanceDataUser getUser() {
		return user;
	}
	public void setUser(MyDanceDataUser user) {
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
		// A default instance prints as "MyDanceData [id=0, imgUrl=null, name=null, user=null,
		// ...".
		return "MyDanceData [id=" + id + ", imgUrl=" + imgUrl + ", name="
				+ name + ", user=" + user + ", dancerType=" + dancerType
				+ ", userNo=" + userNo + ", attentionNo=" + attentionNo
				+ ", createTime=" + createTime + ", examineUser=" + examineUser
				+ ", examineTime=" + examineTime + ", type=" + type
				+ ", details=" + details + ", joinNo=" + joinNo + "]";
	}
	
	
}
