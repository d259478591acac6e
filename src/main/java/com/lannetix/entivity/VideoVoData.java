/*
 * Gathers one video's record: URLs, name, counters, creation and examination details, a
 * VideoVoUser, int flags and a list of VideoVoComments. Instances are built only through a
 * 22-argument constructor, and every field can still be changed afterwards through its setter.
 * toString nests the comment list's output, so printing a video also prints each comment through
 * VideoVoComments.toString.
 */
package com.lannetix.entivity;

import java.util.List;

/**
 * 该bean为Video信息的bean
 */
public class VideoVoData {

	private int id;// 视频的id
	private String imgUrl;// 缩略图地址
	private String name;// 视频名称
	private String uploadTel;// 上传图象手机号码
	private int collectionNo;// 收藏量
	private int commentNo;// 评论量
	private int downloadNo;// 下载量
	private int playNo;// 播放量
	private String createTime;// 生成时间
	/**
	 * createUser is a plain string while user holds a VideoVoUser object; nothing keeps the two in
	 * step.
	 */
	private String createUser;
	private VideoVoUser user;
	private String examineUser;
	private String examineTime;
	private int state;
	private String videoUrl;// 视频的地址
	private int type;
	private int praiseNo;// 点赞量
	private int isTop;// 是否置顶
	/**
	 * The list reference is stored as given. Edits made by whoever passed it in, or by callers of
	 * getComments, change this object's comments directly.
	 */
	private List<VideoVoComments> comments;// 评论列表
	private String introductio;
	/**
	 * isUserAttion and isCollection are ints, not booleans, and any int is accepted.
	 */
	private int isUserAttion;
	private int isCollection;

	/**
	 * Parameters follow the field order, but long runs of ints (collectionNo, commentNo,
	 * downloadNo, playNo) and of Strings let a swap compile unnoticed. With no no-arg constructor,
	 * callers must supply all 22 values even when some are unknown, usually as 0 or null.
	 */
	public VideoVoData(int id, String imgUrl, String name, String uploadTel,
			int collectionNo, int commentNo, int downloadNo, int playNo,
			String createTime, String createUser, VideoVoUser user,
			String examineUser, String examineTime, int state, String videoUrl,
			int type, int praiseNo, int isTop, List<VideoVoComments> comments,
			String introductio, int isUserAttion, int isCollection) {
		super();
		this.id = id;
		this.imgUrl = imgUrl;
		this.name = name;
		this.uploadTel = uploadTel;
		this.collectionNo = collectionNo;
		this.commentNo = commentNo;
		this.downloadNo = downloadNo;
		this.playNo = playNo;
		this.createTime = createTime;
		this.createUser = createUser;
		this.user = user;
		this.examineUser = examineUser;
		this.examineTime = examineTime;
		this.state = state;
		this.videoUrl = videoUrl;
		this.type = type;
		this.praiseNo = praiseNo;
		this.isTop = isTop;
		this.comments = comments;
		this.introductio = introductio;
		this.isUserAttion = isUserAttion;
		this.isCollection = isCollection;
	}

	public int getCollectionNo() {
		return collectionNo;
	}

	public int getCommentNo() {
		return commentNo;
	}

	public List<VideoVoComments> getComments() {
		return comments;
	}

	public String getCreateTime() {
		return createTime;
	}

	public String getCreateUser() {
		return createUser;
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

	public int getIsCollection() {
		return isCollection;
	}

	public int getIsTop() {
		return isTop;
	}

	public int getIsUserAttion() {
		return isUserAttion;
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

	public VideoVoUser getUser() {
		return user;
	}

	public String getVideoUrl() {
		return videoUrl;
	}

	public void setCollectionNo(int collectionNo) {
		this.collectionNo = collectionNo;
	}

	public void setCommentNo(int commentNo) {
		this.commentNo = commentNo;
	}

	public void setComments(List<VideoVoComments> comments) {
		this.comments = comments;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setCreateUser(String createUser) {
		this.createUser = createUser;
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

	public void setIsCollection(int isCollection) {
		this.isCollection = isCollection;
	}

	public void setIsTop(int isTop) {
		this.isTop = isTop;
	}

	public void setIsUserAttion(int isUserAttion) {
		this.isUserAttion = isUserAttion;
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

	public void setUser(VideoVoUser user) {
		this.user = user;
	}

	public void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}

	@Override
	public String toString() {
		// Concatenates every field, including the whole comments list and user through their own
		// toString. The output length grows with the number of comments, and null references print
		// as null.
		return "VideoVoData [id=" + id + ", imgUrl=" + imgUrl + ", name="
				+ name + ", uploadTel=" + uploadTel + ", collectionNo="
				+ collectionNo + ", commentNo=" + commentNo + ", downloadNo="
				+ downloadNo + ", playNo=" + playNo + ", createTime="
				+ createTime + ", createUser=" + createUser + ", user=" + user
				+ ", examineUser=" + examineUser + ", examineTime="
				+ examineTime + ", state=" + state + ", videoUrl=" + videoUrl
				+ ", type=" + type + ", praiseNo=" + praiseNo + ", isTop="
				+ isTop + ", comments=" + comments + ", introductio="
				+ introductio + ", isUserAttion=" + isUserAttion
				+ ", isCollection=" + isCollection + "]";
	}

}
