/*
 * Holds one record of about twenty flat values (counters, ids, status ints and text such as imgUrl
 * and videoUrl), all set at once through the all-arguments constructor and then read or replaced
 * through plain accessors. No method checks or derives anything. Each getter returns its stored
 * field and each setter overwrites it. The object is therefore mutable and keeps whatever the
 * caller supplies, including null strings and negative counts.
 */
package com.lannetix.entivity;

public class TuijiaData {
	/**
	 * isTop, state and type are plain ints with no enforced range, so any int value is stored and
	 * returned unchanged.
	 */
	private int id, classId, collectionNo, commentNo, downloadNo, playNo, userId,dancerId,praiseNo,isTop;
	private String imgUrl,name,uploadTel,createTime,createUser,examineUser,examineTime,videoUrl,introductio;
	private int state,type;
	/**
	 * The parameter order (id, imgUrl, name, classId, uploadTel, ...) differs from the field
	 * declaration order. Many neighbouring parameters share a type; for example, dancerId,
	 * praiseNo and isTop are three ints in a row. A swapped argument still compiles and quietly
	 * lands in the wrong field. There is no no-argument constructor, so every creation must supply
	 * all 21 values.
	 */
	public TuijiaData(int id, String imgUrl, String name, int classId, String uploadTel, int collectionNo,
			int commentNo, int downloadNo, int playNo, String createTime, String createUser, int userId,
			String examineUser, String examineTime, int state, String videoUrl, int type, int dancerId, int praiseNo,
			int isTop, String introductio) {
		// Calls Object's constructor, the same call Java would insert by default.
		super();
		this.id = id;
		this.imgUrl = imgUrl;
		this.name = name;
		this.classId = classId;
		this.uploadTel = uploadTel;
		this.collectionNo = collectionNo;
		this.commentNo = commentNo;
		this.downloadNo = downloadNo;
		this.playNo = playNo;
		this.createTime = createTime;
		this.createUser = createUser;
		this.userId = userId;
		this.examineUser = examineUser;
		this.examineTime = examineTime;
		this.state = state;
		this.videoUrl = videoUrl;
		this.type = type;
		this.dancerId = dancerId;
		this.praiseNo = praiseNo;
		this.isTop = isTop;
		this.introductio = introductio;
	}
	public int getClassId() {
		return classId;
	}
	public int getCollectionNo() {
		return collectionNo;
	}
	public int getCommentNo() {
		return commentNo;
	}
	public String getCreateTime() {
		return createTime;
	}
	public String getCreateUser() {
		return createUser;
	}
	public int getDancerId() {
		return dancerId;
	}
	public int getDownloadNo() {
		return downloadNo;
	}
	public String getExamineTime() {
		return examineTime;
	}
	public String getExamineUser() {
		return examineUser;
	}
	public int getId() {
		return id;
	}
	public String getImgUrl() {
		return imgUrl;
	}
	public String getIntroductio() {
		return introductio;
	}
	public int getIsTop() {
		return isTop;
	}
	public String getName() {
		return name;
	}
	public int getPlayNo() {
		return playNo;
	}
	public int getPraiseNo() {
		return praiseNo;
	}
	public int getState() {
		return state;
	}
	public int getType() {
		return type;
	}
	public String getUploadTel() {
		return uploadTel;
	}
	public int getUserId() {
		return userId;
	}
	public String getVideoUrl() {
		return videoUrl;
	}
	/**
	 * Setters store the given value as is; nothing keeps counters such as collectionNo or playNo
	 * non-negative or in step with each other.
	 */
	public void setClassId(int classId) {
		this.classId = classId;
	}
	public void setCollectionNo(int collectionNo) {
		this.collectionNo = collectionNo;
	}
	public void setCommentNo(int commentNo) {
		this.commentNo = commentNo;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	public void setCreateUser(String createUser) {
		this.createUser = createUser;
	}
	public void setDancerId(int dancerId) {
		this.dancerId = dancerId;
	}
	public void setDownloadNo(int downloadNo) {
		this.downloadNo = downloadNo;
	}
	public void setExamineTime(String examineTime) {
		this.examineTime = examineTime;
	}
	public void setExamineUser(String examineUser) {
		this.examineUser = examineUser;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}
	public void setIntroductio(String introductio) {
		this.introductio = introductio;
	}
	public void setIsTop(int isTop) {
		this.isTop = isTop;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setPlayNo(int playNo) {
		this.playNo = playNo;
	}
	public void setPraiseNo(int praiseNo) {
		this.praiseNo = praiseNo;
	}
	public void setState(int state) {
		this.state = state;
	}
	public void setType(int type) {
		this.type = type;
	}
	public void setUploadTel(String uploadTel) {
		this.uploadTel = uploadTel;
	}
	public void setUserId(int userId) {
		this.userId = userId;
	}
	public void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}
	@Override
	public String toString() {
		// Joins the fields in constructor-parameter order, not declaration order. A null String
		// field prints as the word null; for example, a record built with imgUrl null shows
		// "imgUrl=null".
		return "TuijiaData [id=" + id + ", imgUrl=" + imgUrl + ", name=" + name + ", classId=" + classId
				+ ", uploadTel=" + uploadTel + ", collectionNo=" + collectionNo + ", commentNo=" + commentNo
				+ ", downloadNo=" + downloadNo + ", playNo=" + playNo + ", createTime=" + createTime + ", createUser="
				+ createUser + ", userId=" + userId + ", examineUser=" + examineUser + ", examineTime=" + examineTime
				+ ", state=" + state + ", videoUrl=" + videoUrl + ", type=" + type + ", dancerId=" + dancerId
				+ ", praiseNo=" + praiseNo + ", isTop=" + isTop + ", introductio=" + introductio + "]";
	}
	
}
