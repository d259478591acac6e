/*
 * Holds one record combining a content string (the field conent), a nested MyShowVideo, a
 * MyShouUser, a list of MyShouPic, three counts and two int flags. Values come in through the
 * constructor or the setters and go out unchanged. No method derives the counts from the list or
 * from each other.
 */
package com.lannetix.bean;

import java.util.List;

public class MyShouData {

	private int id;
	private String conent;
	private MyShowVideo video;
	private int commentNo;
	private int collectionNo;
	private int praiseNo;
	private MyShouUser user;
	private String createTime;
	/**
	 * The list is stored as the same reference passed to the constructor or setShowPic, and
	 * getShowPic returns it as is, so a caller that adds or removes pictures through it changes
	 * this object; it stays null when never set.
	 */
	private List<MyShouPic> showPic;
	/**
	 * isCollection and isPraise are int values the class accepts without checking; nothing
	 * restricts them to 0 or 1.
	 */
	private int isCollection;
	private int isPraise;
	
	public MyShouData() {
		super();
	}
	public MyShouData(int id, String conent, MyShowVideo video, int commentNo,
			int collectionNo, int praiseNo, MyShouUser user, String createTime,
			List<MyShouPic> showPic, int isCollection, int isPraise) {
		super();
		this.id = id;
		this.conent = conent;
		this.video = video;
		this.commentNo = commentNo;
		this.collectionNo = collectionNo;
		this.praiseNo = praiseNo;
		this.user = user;
		this.createTime = createTime;
		this.showPic = showPic;
		this.isCollection = isCollection;
		this.isPraise = isPraise;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getConent() {
		return conent;
	}
	public void setConent(String conent) {
		this.conent = conent;
	}
	public MyShowVideo getVideo() {
		return video;
	}
	public void setVideo(MyShowVideo video) {
		this.video = video;
	}
	public int getCommentNo() {
		return commentNo;
	}
	public void setCommentNo(int commentNo) {
		this.commentNo = commentNo;
	}
	public int getCollectionNo() {
		return collectionNo;
	}
	public void setCollectionNo(int collectionNo) {
		this.collectionNo = collectionNo;
	}
	public int getPraiseNo() {
		return praiseNo;
	}
	public void setPraiseNo(int praiseNo) {
		this.praiseNo = praiseNo;
	}
	public MyShouUser getUser() {
		return user;
	}
	public void setUser(MyShouUser user) {
		this.user = user;
	}
	public String getCreateTime() {
		return createTime;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	public List<MyShouPic> getShowPic() {
		return showPic;
	}
	public void setShowPic(List<MyShouPic> showPic) {
		this.showPic = showPic;
	}
	public int getIsCollection() {
		return isCollection;
	}
	public void setIsCollection(int isCollection) {
		this.isCollection = isCollection;
	}
	public int getIsPraise() {
		return isPraise;
	}
	public void setIsPraise(int isPraise) {
		this.isPraise = isPraise;
	}
	@Override
	public String toString() {
		// showPic prints through List's toString, which shows each element's own toString inside
		// brackets, or as null when it is unset.
		return "MyShouData [id=" + id + ", conent=" + conent + ", video="
				+ video + ", commentNo=" + commentNo + ", collectionNo="
				+ collectionNo + ", praiseNo=" + praiseNo + ", user=" + user
				+ ", createTime=" + createTime + ", showPic=" + showPic
				+ ", isCollection=" + isCollection + ", isPraise=" + isPraise
				+ "]";
	}
	
	
}
