/*
 * Holds one dance video record with its ids, text, media links, review details, a status and a set
 * of counters, and can be written with Java serialization. It is built through a single
 * constructor that takes all nineteen fields in declaration order. Each field can later be read or
 * replaced through its getter and setter.
 */
package com.lannetix.entivity;

import java.io.Serializable;
import java.sql.Timestamp;

public class DanceVideoExt implements Serializable{
	
	/**
	 * A fixed serialVersionUID lets streams written before a compatible field change still be
	 * read. Changing the value makes older streams fail to load with InvalidClassException.
	 */
	private static final long serialVersionUID = -1270529055186707130L;

	/**
	 * dVId and danceId are Integer and may be null. Every other numeric field is a primitive int
	 * and cannot be null.
	 */
	private Integer dVId;
	
	private Integer danceId;
	
	private int vid;
	
	private String name;
	
	private String imgUrl;
	
	private String videoUrl;
	
	private int musicId;
	
	private int tabId;
	
	private String introduction;
	
	private int examineManagerId;
	
	/**
	 * java.sql.Timestamp is itself serializable, so the two time fields are written along with the
	 * object.
	 */
	private Timestamp examineTime;
	
	private int status;
	
	private int collectionNo;
	
	private int commentNo;
	
	private int downloadNo;
	
	private int playNo;
	
	private int shareNo;
	
	private int praiseNo;
	
	private Timestamp createTime;
	
	/**
	 * This is the only constructor, so any code creating this type must supply all nineteen
	 * values. Many adjacent parameters are ints, so swapping two of them, say playNo and shareNo,
	 * still compiles and silently stores each count in the wrong field.
	 */
	public DanceVideoExt(Integer dVId, Integer danceId, int vid, String name, String imgUrl, String videoUrl,
			int musicId, int tabId, String introduction, int examineManagerId, Timestamp examineTime, int status,
			int collectionNo, int commentNo, int downloadNo, int playNo, int shareNo, int praiseNo,
			Timestamp createTime) {
		super();
		this.dVId = dVId;
		this.danceId = danceId;
		this.vid = vid;
		this.name = name;
		this.imgUrl = imgUrl;
		this.videoUrl = videoUrl;
		this.musicId = musicId;
		this.tabId = tabId;
		this.introduction = introduction;
		this.examineManagerId = examineManagerId;
		this.examineTime = examineTime;
		this.status = status;
		this.collectionNo = collectionNo;
		this.commentNo = commentNo;
		this.downloadNo = downloadNo;
		this.playNo = playNo;
		this.shareNo = shareNo;
		this.praiseNo = praiseNo;
		this.createTime = createTime;
	}
	
	public int getCollectionNo() {
		return collectionNo;
	}
	public int getCommentNo() {
		return commentNo;
	}
	public Timestamp getCreateTime() {
		return createTime;
	}
	public Integer getDanceId() {
		return danceId;
	}
	public int getDownloadNo() {
		return downloadNo;
	}
	public int getExamineManagerId() {
		return examineManagerId;
	}
	public Timestamp getExamineTime() {
		return examineTime;
	}
	public String getImgUrl() {
		return imgUrl;
	}
	public String getIntroduction() {
		return introduction;
	}
	public int getMusicId() {
		return musicId;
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
	public int getShareNo() {
		return shareNo;
	}
	public int getStatus() {
		return status;
	}
	public int getTabId() {
		return tabId;
	}
	public int getVid() {
		return vid;
	}
	public String getVideoUrl() {
		return videoUrl;
	}
	public Integer getdVId() {
		return dVId;
	}
	public void setCollectionNo(int collectionNo) {
		this.collectionNo = collectionNo;
	}
	public void setCommentNo(int commentNo) {
		this.commentNo = commentNo;
	}
	public void setCreateTime(Timestamp createTime) {
		this.createTime = createTime;
	}
	public void setDanceId(Integer danceId) {
		this.danceId = danceId;
	}
	public void setDownloadNo(int downloadNo) {
		this.downloadNo = downloadNo;
	}
	public void setExamineManagerId(int examineManagerId) {
		this.examineManagerId = examineManagerId;
	}
	public void setExamineTime(Timestamp examineTime) {
		this.examineTime = examineTime;
	}
	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}
	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}
	public void setMusicId(int musicId) {
		this.musicId = musicId;
	}
	public void setName(String name) {
		this.name = name;
	}
	/**
	 * Counters are overwritten, not incremented. A caller recording one more play must read
	 * playNo, add 1 and set the result back.
	 */
	public void setPlayNo(int playNo) {
		this.playNo = playNo;
	}
	public void setPraiseNo(int praiseNo) {
		this.praiseNo = praiseNo;
	}
	public void setShareNo(int shareNo) {
		this.shareNo = shareNo;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public void setTabId(int tabId) {
		this.tabId = tabId;
	}
	public void setVid(int vid) {
		this.vid = vid;
	}
	public void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}
	public void setdVId(Integer dVId) {
		this.dVId = dVId;
	}

}
