/*
 * Read-only poster details: avatar URL, nickname and an int sex code, with no setters.
 */
package com.lannetix.bean;

/**
 * 秀场的发布者：sex 1 男，2 女
 */
public class CollectionPicObjUser {
	private String headPic;
	private String nickName;
	private int sex;

	public String getHeadPic() {
		return headPic;
	}

	public String getNickName() {
		return nickName;
	}

	public int getSex() {
		return sex;
	}
}
