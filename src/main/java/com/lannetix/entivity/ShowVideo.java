/*
 * Describes one video: its URLs, name, category, uploader and reviewer details, state, type, and
 * running counts of collections, comments, downloads, plays and praises. The only constructor
 * takes all twenty values; after that each field is read or replaced through its own getter and
 * setter with no checks, and toString prints them all. ShowData holds a ShowVideo as its video,
 * and ShowData's own counters are separate fields that nothing here keeps in step with these.
 */
package com.lannetix.entivity;

public class ShowVideo {
	private int id;// 编号
	private String imgUrl;// 缩略图
	private String name;// 视频名称
	private int classId;// 分类编号
	private String uploadTel;// 上传者联系电话
	/**
	 * The count fields are independent ints. Nothing here increments them or keeps them
	 * non-negative, and an int wraps to a negative value past 2,147,483,647.
	 */
	private int collectionNo;// 视频收藏总数
	private int commentNo;// 视频评论总数
	private int downloadNo;// 视频下载总数
	private int playNo;// 视频播放总数
	private String createTime;// 视频创建时间
	private String createUser;// 创建人
	private String examineUser;// 审核人
	private String examineTime;// 审核日期
	/**
	 * state and type are plain ints, so values outside the listed codes are accepted unchanged.
	 */
	private int state;// 状态1有效0未审核-1无效
	private String videoUrl;// 视频地址
	private int type; // 1普通视频2vip视频
	private int dancerId;// 用户编号
	private int praiseNo;// 赞数量
	/**
	 * isTop uses 1 and 2 rather than 0 and 1, so reading it as a boolean where nonzero means true
	 * would count both codes as true.
	 */
	private int isTop;// 是否置顶 1是 2否
	private String introductio;// 视频简介

	/**
	 * No no-argument constructor exists, so every ShowVideo needs all twenty arguments in this
	 * order. Runs of ints such as collectionNo through playNo, or type through isTop, can be
	 * swapped without a compile error.
	 */
	public ShowVideo(int id, String imgUrl, String name, int classId,
			String uploadTel, int collectionNo, int commentNo, int downloadNo,
			int playNo, String createTime, String createUser,
			String examineUser, String examineTime, int state, String videoUrl,
			int type, int dancerId, int praiseNo, int isTop, String introductio) {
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

	public String getVideoUrl() {
		return videoUrl;
	}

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

	public void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}

	@Override
	public String toString() {
		// All twenty fields appear in declaration order, and a null String field prints as null.
		return "ShowVideo [id=" + id + ", imgUrl=" + imgUrl + ", name=" + name
				+ ", classId=" + classId + ", uploadTel=" + uploadTel
				+ ", collectionNo=" + collectionNo + ", commentNo="
				+ commentNo + ", downloadNo=" + downloadNo + ", playNo="
				+ playNo + ", createTime=" + createTime + ", createUser="
				+ createUser + ", examineUser=" + examineUser
				+ ", examineTime=" + examineTime + ", state=" + state
				+ ", videoUrl=" + videoUrl + ", type=" + type + ", dancerId="
				+ dancerId + ", praiseNo=" + praiseNo + ", isTop=" + isTop
				+ ", introductio=" + introductio + "]";
	}

}
