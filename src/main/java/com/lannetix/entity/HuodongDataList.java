/*
 * Holds fourteen values for one entry, supplied together through the constructor in field order.
 * They are then read or replaced through one getter and setter each, and toString lists them all.
 * No value is validated: strings may be null and ints keep whatever the caller passes.
 */
package com.lannetix.entity;

/**
 * 活动obj
 *
 */
public class HuodongDataList {
	private int id;
	private String name;
	private int state;
	private String activityRequire;
	private String place;
	private String startTime;
	private String endTime;
	private int registNo;
	private int partNo;
	private String imgUrl;
	private String details;
	private int videoId;
	private String highlight;
	private int highLines;
	
	/**
	 * Neighbouring parameters often share a type, such as startTime and endTime or registNo and
	 * partNo, so swapping a pair compiles and stores each value in the other's field.
	 */
	public HuodongDataList(int id, String name, int state,
			String activityRequire, String place, String startTime,
			String endTime, int registNo, int partNo, String imgUrl,
			String details, int videoId, String highlight, int highLines) {
		// The class extends nothing, so this reaches only Object's constructor and has no effect
		// on the fields.
		super();
		this.id = id;
		this.name = name;
		this.state = state;
		this.activityRequire = activityRequire;
		this.place = place;
		this.startTime = startTime;
		this.endTime = endTime;
		this.registNo = registNo;
		this.partNo = partNo;
		this.imgUrl = imgUrl;
		this.details = details;
		this.videoId = videoId;
		this.highlight = highlight;
		this.highLines = highLines;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public int getState() {
		return state;
	}
	public void setState(int state) {
		this.state = state;
	}
	public String getActivityRequire() {
		return activityRequire;
	}
	public void setActivityRequire(String activityRequire) {
		this.activityRequire = activityRequire;
	}
	public String getPlace() {
		return place;
	}
	public void setPlace(String place) {
		this.place = place;
	}
	public String getStartTime() {
		return startTime;
	}
	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}
	public String getEndTime() {
		return endTime;
	}
	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}
	public int getRegistNo() {
		return registNo;
	}
	public void setRegistNo(int registNo) {
		this.registNo = registNo;
	}
	public int getPartNo() {
		return partNo;
	}
	public void setPartNo(int partNo) {
		this.partNo = partNo;
	}
	public String getImgUrl() {
		return imgUrl;
	}
	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}
	public String getDetails() {
		return details;
	}
	public void setDetails(String details) {
		this.details = details;
	}
	public int getVideoId() {
		return videoId;
	}
	public void setVideoId(int videoId) {
		this.videoId = videoId;
	}
	public String getHighlight() {
		return highlight;
	}
	public void setHighlight(String highlight) {
		this.highlight = highlight;
	}
	public int getHighLines() {
		return highLines;
	}
	public void setHighLines(int highLines) {
		this.highLines = highLines;
	}
	@Override
	public String toString() {
		// Null strings such as details or highlight print as null rather than throwing, and int
		// fields print as numbers.
		return "HuodongDataList [id=" + id + ", name=" + name + ", state="
				+ state + ", activityRequire=" + activityRequire + ", place="
				+ place + ", startTime=" + startTime + ", endTime=" + endTime
				+ ", registNo=" + registNo + ", partNo=" + partNo
				+ ", imgUrl=" + imgUrl + ", details=" + details + ", videoId="
				+ videoId + ", highlight=" + highlight + ", highLines="
				+ highLines + "]";
	}
	
	
}
