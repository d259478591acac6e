/*
 * Read-only applicant details: avatar URL, nickname and an int sex code.
 */
package com.lannetix.bean;

/**
 * 申请加入舞队的人
 */
public class MessageWuduiUser {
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
