/*
 * Read-only details of a followed person: id, avatar URL, nickname and sex as an int.
 */
package com.lannetix.bean;

/**
 * 被关注的人
 */
public class AttentionPeopleObj {
	private int id;
	private String headPic;
	private String nickName;
	private int sex;

	public int getId() {
		return id;
	}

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
