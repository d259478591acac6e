/*
 * A read-only saved show entry: id, cover image URL, text in conent, creation time, collection and
 * comment counts, the poster and its picture list. The counts are ints, so they read 0 if never
 * set.
 */
package com.lannetix.bean;

import java.util.List;

/**
 * 收藏的秀场：showPic 为空时是视频
 */
public class CollectionPicObj {
	private int id;
	private String imgUrl;
	private String conent;
	private String createTime;
	private int collectionNo;
	private int commentNo;
	private CollectionPicObjUser user;
	private List<CollectionPicObjShowPic> showPic;

	public int getId() {
		return id;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public String getConent() {
		return conent;
	}

	public String getCreateTime() {
		return createTime;
	}

	public int getCollectionNo() {
		return collectionNo;
	}

	public int getCommentNo() {
		return commentNo;
	}

	public CollectionPicObjUser getUser() {
		return user;
	}

	public List<CollectionPicObjShowPic> getShowPic() {
		return showPic;
	}
}
