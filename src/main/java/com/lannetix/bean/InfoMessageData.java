/*
 * Profile fields: avatar URL, nickname, level name and sign, each a String with a plain getter and
 * setter. The setters store any value, null included, without checks.
 */
package com.lannetix.bean;

public class InfoMessageData {
	private String headPic;
	private String nickName;
	private String levelName;
	private String sign;

	public String getHeadPic() {
		return headPic;
	}

	public void setHeadPic(String headPic) {
		this.headPic = headPic;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getLevelName() {
		return levelName;
	}

	public void setLevelName(String levelName) {
		this.levelName = levelName;
	}

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}
}
