/*
 * One team member: id, name, avatar, and two int codes for sex and role, with plain accessors.
 */
package com.lannetix.entity;

/**
 * 舞队成员：type 1 队长，2 副队长，3 成员；sex 1 男，2 女
 */
public class ChengyuanData {
	private int id;
	private String userName;
	private String headPic;
	/**
	 * sex and type are plain ints with no check. A value outside the documented codes is kept as
	 * is, so readers need a default branch.
	 */
	private int sex;
	private int type;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getHeadPic() {
		return headPic;
	}

	public void setHeadPic(String headPic) {
		this.headPic = headPic;
	}

	public int getSex() {
		return sex;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
}
