/*
 * Holds one picture entry: an id, a picture URL string and the int showId it is linked to. The
 * setters and getters store and return values unchanged, and toString lists all three.
 */
package com.lannetix.bean;

public class CollectionPicObjShowPic {

	private int id;
	private String picUrl;
	private int showId;
	public CollectionPicObjShowPic() {
		super();
	}
	public CollectionPicObjShowPic(int id, String picUrl, int showId) {
		super();
		this.id = id;
		this.picUrl = picUrl;
		this.showId = showId;
	}
	public void setId(int id) {
		this.id = id;
	}
	public int getId() {
		return id;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}
	public String getPicUrl() {
		return picUrl;
	}

	public void setShowId(int showId) {
		this.showId = showId;
	}
	public int getShowId() {
		return showId;
	}
	@Override
	public String toString() {
		return "CollectionPicObjShowPic [id=" + id + ", picUrl=" + picUrl
				+ ", showId=" + showId + "]";
	}
	
	
}
