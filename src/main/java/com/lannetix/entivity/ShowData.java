/*
 * Holds one post as a plain value object: its text, an attached ShowVideo, the posting ShowUser, a
 * list of ShowPic images, and counters and flags for that post. Values arrive through the single
 * all-argument constructor and are read or replaced through matching getters and setters, with no
 * checks or derived fields. toString renders the nested objects through their own toString
 * methods.
 */
package com.lannetix.entivity;

import java.util.List;

public class ShowData {
	private int id;//编号
	private String conent;//内容
	private ShowVideo video;//视频大对象
	private int commentNo;//评论总数
	private int collectionNo;//收藏总数
	private int praiseNo;//点赞总数
	private ShowUser user;//用户对象
	private String createTime;//创建时间
	private List<ShowPic> showPic;//图片集合
	/**
	 * isCollection and isPraise are plain ints rather than booleans, so any int value is accepted
	 * and stored unchanged.
	 */
	private int isCollection;//是否已收藏
	private int isPraise;//是否已赞过
	
	/**
	 * No no-argument constructor is declared, so Java provides none and every ShowData needs all
	 * eleven values in this order. The three adjacent int counters commentNo, collectionNo and
	 * praiseNo can be swapped without a compile error.
	 */
	public ShowData(int id, String conent, ShowVideo video, int commentNo,
			int collectionNo, int praiseNo, ShowUser user, String createTime,
			List<ShowPic> showPic, int isCollection, int isPraise) {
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
	public int getCollectionNo() {
		return collectionNo;
	}
	public int getCommentNo() {
		return commentNo;
	}
	public String getConent() {
		return conent;
	}
	public String getCreateTime() {
		return createTime;
	}
	public int getId() {
		return id;
	}
	public int getIsCollection() {
		return isCollection;
	}
	public int getIsPraise() {
		return isPraise;
	}
	public int getPraiseNo() {
		return praiseNo;
	}
	/**
	 * Returns the same list the constructor or setter stored, not a copy, so changes made through
	 * it show up in this object.
	 */
	public List<ShowPic> getShowPic() {
		return showPic;
	}
	public ShowUser getUser() {
		return user;
	}
	public ShowVideo getVideo() {
		return video;
	}
	public void setCollectionNo(int collectionNo) {
		this.collectionNo = collectionNo;
	}
	public void setCommentNo(int commentNo) {
		this.commentNo = commentNo;
	}
	public void setConent(String conent) {
		this.conent = conent;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setIsCollection(int isCollection) {
		this.isCollection = isCollection;
	}
	public void setIsPraise(int isPraise) {
		this.isPraise = isPraise;
	}
	public void setPraiseNo(int praiseNo) {
		this.praiseNo = praiseNo;
	}
	public void setShowPic(List<ShowPic> showPic) {
		this.showPic = showPic;
	}
	public void setUser(ShowUser user) {
		this.user = user;
	}
	public void setVideo(ShowVideo video) {
		this.video = video;
	}
	@Override
	public String toString() {
		// A null field prints as the text null, and the list prints each ShowPic through its own
		// toString.
		return "ShowData [id=" + id + ", conent=" + conent + ", video="
				+ video + ", commentNo=" + commentNo + ", collectionNo="
				+ collectionNo + ", praiseNo=" + praiseNo + ", user=" + user
				+ ", createTime=" + createTime + ", showPic=" + showPic
				+ ", isCollection=" + isCollection + ", isPraise=" + isPraise
				+ "]";
	}
	
	
}
