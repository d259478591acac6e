/*
 * Holds one item of seven values that the constructor takes all at once in field order, with a
 * getter and setter per field and a toString that prints each one.
 */
package com.lannetix.entity;

public class GonggaoList {
	private int id;
	private String notice;
	private String publicTime;
	private String publisher;
	private int commentNo;
	private int type;
	private int danceId;
	/**
	 * Nothing is checked or copied, and there is no no-argument constructor, so every instance
	 * needs all seven values up front; id, commentNo, type and danceId are plain ints and can
	 * never be null.
	 */
	public GonggaoList(int id,String notice,String publicTime,String publisher,int commentNo,int type,int danceId){
		this.id=id;
		this.notice=notice;
		this.publicTime=publicTime;
		this.publisher=publisher;
		this.commentNo=commentNo;
		this.type=type;
		this.danceId=danceId;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getNotice() {
		return notice;
	}
	public void setNotice(String notice) {
		this.notice = notice;
	}
	public String getPublicTime() {
		return publicTime;
	}
	public void setPublicTime(String publicTime) {
		this.publicTime = publicTime;
	}
	public String getPublisher() {
		return publisher;
	}
	public void setPublisher(String publisher) {
		this.publisher = publisher;
	}
	public int getCommentNo() {
		return commentNo;
	}
	public void setCommentNo(int commentNo) {
		this.commentNo = commentNo;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public int getDanceId() {
		return danceId;
	}
	public void setDanceId(int danceId) {
		this.danceId = danceId;
	}
	@Override
	public String toString() {
		// Strings are concatenated directly, so a null notice, publicTime or publisher prints as
		// null instead of throwing.
		return "GonggaoList [id=" + id + ", notice=" + notice + ", publicTime="
				+ publicTime + ", publisher=" + publisher + ", commentNo="
				+ commentNo + ", type=" + type + ", danceId=" + danceId + "]";
	}
	
	
}
