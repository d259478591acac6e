/*
 * Plain data holder for one content item in a paged school listing, and SchoolContentSchool holds
 * a list of these. It carries an id, image link, title, class and video ids, detail text, creation
 * time, a collection flag and an introduction.
 */
package com.lannetix.entivity;

	public class SchoolContentData{
	private int id;
	private String imgUrl;
	private String title;
	//视频类
	private int schoolClassId;
	private int videoId;
	//课程详情
	private String details;
	/**
	 * Kept as a string, with no date parsing or format check here.
	 */
	private String createTime;
	/**
	 * Plain int with no range check: it is 0 on a new object and holds whatever number is set.
	 */
	private int isCollection;
	private String introduce;
    public SchoolContentData() {
    }

    /**
     * Neighbouring parameters share types, so swapping schoolClassId with videoId, or details with
     * createTime, compiles silently and stores each value in the wrong field.
     */
    public SchoolContentData(int id, String imgUrl, String title, int schoolClassId, int videoId, String details, String createTime, int isCollection, String introduce) {
        this.id = id;
        this.imgUrl = imgUrl;
        this.title = title;
        this.schoolClassId = schoolClassId;
        this.videoId = videoId;
        this.details = details;
        this.createTime = createTime;
        this.isCollection = isCollection;
        this.introduce = introduce;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getDetails() {
        return details;
    }

    public int getId() {
        return id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getIntroduce() {
        return introduce;
    }

    public int getIsCollection() {
        return isCollection;
    }

    public int getSchoolClassId() {
        return schoolClassId;
    }

    public String getTitle() {
        return title;
    }

    public int getVideoId() {
        return videoId;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public void setIsCollection(int isCollection) {
        this.isCollection = isCollection;
    }

    public void setSchoolClassId(int schoolClassId) {
        this.schoolClassId = schoolClassId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVideoId(int videoId) {
        this.videoId = videoId;
    }

    @Override
	public String toString() {
		// Includes details and introduce in full, so long text makes the output just as long.
		return "SchoolContentData [id=" + id + ", imgUrl=" + imgUrl + ", title=" + title + ", schoolClassId=" + schoolClassId + ", videoId=" + videoId + ", details=" + details + ", createTime=" + createTime + ", isCollection=" + isCollection + ", introduce=" + introduce + "]";
	}
}
