/*
 * Holds one video record of twenty-one flat fields: ids, counters, raw time strings, URLs and int
 * codes such as state, type and isTop. It is filled either through the full constructor or field
 * by field through the setters, and getters return exactly what was last stored. No method checks
 * ranges or relationships, so a count can be negative and any int code is kept as given.
 */
package com.lannetix.bean;

public class CollectionVideoObj {

	private int id;
	private String imgUrl;
	private String name;
	/**
	 * classId, userId and dancerId are plain int references to other records; nothing here loads
	 * or checks them, and an unset one reads as 0.
	 */
	private int classId;
	private String uploadTel;
	/**
	 * The counters from collectionNo through playNo, and praiseNo below, are stored values only;
	 * no method increments them, so any update has to go through the matching setter.
	 */
	private int collectionNo;
	private int commentNo;
	private int downloadNo;
	private int playNo;
	private String createTime;
	private String createUser;
	private int userId;
	private String examineUser;
	private String examineTime;
	/**
	 * state, type and isTop are untyped int codes; the class accepts any int and gives no meaning
	 * to particular values.
	 */
	private int state;
	private String videoUrl;
	private int type;
	private int dancerId;
	private int praiseNo;
	private int isTop;
	private String introductio;
	/**
	 * Leaves ints at 0 and strings at null, so a record built this way and only partly set prints
	 * null in toString for every string left unset.
	 */
	public CollectionVideoObj() {
		super();
	}
	/**
	 * Takes all twenty-one fields by position in declaration order; many neighbouring fields share
	 * a type, for instance commentNo, downloadNo and playNo, so a swapped argument compiles
	 * silently and lands in the wrong field.
	 */
	public CollectionVideoObj(int id, String imgUrl, String name, int classId,
			String uploadTel, int collectionNo, int commentNo, int downloadNo,
			int playNo, String createTime, String createUser, int userId,
			String examineUser, String examineTime, int state, String videoUrl,
			int type, int dancerId, int praiseNo, int isTop, String introductio) {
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
	public void setId(int id) {
		this.id = id;
	}
	public int getId() {
		return id;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}
	public String getImgUrl() {
		return imgUrl;
	}

	public void setName(String name) {
		this.name = name;
	}
	public String getName() {
		return name;
	}

	public void setClassId(int classId) {
		this.classId = classId;
	}
	public int getClassId() {
		return classId;
	}

	public void setUploadTel(String uploadTel) {
		this.uploadTel = uploadTel;
	}
	public String getUploadTel() {
		return uploadTel;
	}

	public void setCollectionNo(int collectionNo) {
		this.collectionNo = collectionNo;
	}
	public int getCollectionNo() {
		return collectionNo;
	}

	public void setCommentNo(int commentNo) {
		this.commentNo = commentNo;
	}
	public int getCommentNo() {
		return commentNo;
	}

	public void setDownloadNo(int downloadNo) {
		this.downloadNo = downloadNo;
	}
	public int getDownloadNo() {
		return downloadNo;
	}

	public void setPlayNo(int playNo) {
		this.playNo = playNo;
	}
	public int getPlayNo() {
		return playNo;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	public String getCreateTime() {
		return createTime;
	}

	public void setCreateUser(String createUser) {
		this.createUser = createUser;
	}
	public String getCreateUser() {
		return createUser;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}
	public int getUserId() {
		return userId;
	}

	public void setExamineUser(String examineUser) {
		this.examineUser = examineUser;
	}
	public String getExamineUser() {
		return examineUser;
	}

	public void setExamineTime(String examineTime) {
		this.examineTime = examineTime;
	}
	public String getExamineTime() {
		return examineTime;
	}

	public void setState(int state) {
		this.state = state;
	}
	public int getState() {
		return state;
	}

	public void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}
	public String getVideoUrl() {
		return videoUrl;
	}

	public void setType(int type) {
		this.type = type;
	}
	public int getType() {
		return type;
	}

	public void setDancerId(int dancerId) {
		this.dancerId = dancerId;
	}
	public int getDancerId() {
		return dancerId;
	}

	public void setPraiseNo(int praiseNo) {
		this.praiseNo = praiseNo;
	}
	public int getPraiseNo() {
		return praiseNo;
	}

	public void setIsTop(int isTop) {
		this.isTop = isTop;
	}
	public int getIsTop() {
		return isTop;
	}

	public void setIntroductio(String introductio) {
		this.introductio = introductio;
	}
	public String getIntroductio() {
		return introductio;
	}
	@Override
	public String toString() {
		// Prints every field in declaration order, showing null strings as null; for example, a
		// default instance yields "CollectionVideoObj [id=0, imgUrl=null, name=null, classId=0,
		// ...".
		return "CollectionVideoObj [id=" + id + ", imgUrl=" + imgUrl
				+ ", name=" + name + ", classId=" + classId + ", uploadTel="
				+ uploadTel + ", collectionNo=" + collectionNo
				+ ", commentNo=" + commentNo + ", downloadNo=" + downloadNo
				+ ", playNo=" + playNo + ", createTime=" + createTime
				+ ", createUser=" + createUser + ", userId=" + userId
				+ ", examineUser=" + examineUser + ", examineTime="
				+ examineTime + ", state=" + state + ", videoUrl=" + videoUrl
				+ ", type=" + type + ", dancerId=" + dancerId + ", praiseNo="
				+ praiseNo + ", isTop=" + isTop + ", introductio="
				+ introductio + "]";
	}
	
	
}
