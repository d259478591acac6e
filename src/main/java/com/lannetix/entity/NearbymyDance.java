/*
 * Holds fourteen values for one entry, a nested NearbyUser among them, set together by the
 * constructor and then read or replaced through a getter and setter per field. The fields follow
 * the same order as NearbyList and GuanzhuObj but stop at kilometre with no attention field, and
 * it is the myDance half of both NearbyData and GuanzhuData.
 */
package com.lannetix.entity;

/**
 * 附近舞队 我的舞队
 *
 */
public class NearbymyDance {
	private int id;
	private String imgUrl;
	private String name;
	/**
	 * Held by reference, so changes made to that NearbyUser object elsewhere show up through
	 * getUser.
	 */
	private NearbyUser user;
	private String dancerType;
	private String userNo;
	private int attentionNo;
	private String createTime;
	private String examineUser;
	private String examineTime;
	private int type;
	private String details;
	private int joinNo;
	private int kilometre;
	
	/**
	 * The order is fixed by position: dancerType and userNo are both String, and attentionNo,
	 * type, joinNo and kilometre are ints spread across the list, so a misplaced argument of the
	 * same type still compiles.
	 */
	public NearbymyDance(int id,String imgUrl,String name,NearbyUser user,
			String dancerType,String userNo,int attentionNo,String createTime,
			String examineUser,String examineTime,int type,String details,
			int joinNo,int kilometre){
		// Values are stored exactly as given, with no null checks or range checks on the ints.
		this.id=id;
		this.imgUrl=imgUrl;
		this.name=name;
		this.user=user;
		this.dancerType=dancerType;
		this.userNo=userNo;
		this.attentionNo=attentionNo;
		this.createTime=createTime;
		this.examineUser=examineUser;
		this.examineTime=examineTime;
		this.type=type;
		this.details=details;
		this.joinNo=joinNo;
		this.kilometre=kilometre;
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

	public NearbyUser getUser() {
		return user;
	}

	public void setUser(NearbyUser user) {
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

	public int getKilometre() {
		return kilometre;
	}

	public void setKilometre(int kilometre) {
		this.kilometre = kilometre;
	}

	@Override
	public String toString() {
		// Concatenation prints a null field as null and calls user's toString when a user is set.
		return "NearbymyDance [id=" + id + ", imgUrl=" + imgUrl + ", name="
				+ name + ", user=" + user + ", dancerType=" + dancerType
				+ ", userNo=" + userNo + ", attentionNo=" + attentionNo
				+ ", createTime=" + createTime + ", examineUser=" + examineUser
				+ ", examineTime=" + examineTime + ", type=" + type
				+ ", details=" + details + ", joinNo=" + joinNo
				+ ", kilometre=" + kilometre + "]";
	}
	
}
