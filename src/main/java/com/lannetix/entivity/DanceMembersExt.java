/*
 * Pairs a user's id, name, picture url and nickname with a dance id and an integer type, set
 * through the six-argument constructor or the setters and read back unchanged.
 */
package com.lannetix.entivity;

import java.io.Serializable;

public class DanceMembersExt implements Serializable {

	/**
	 * Fixed serialization id; changing it breaks deserializing previously stored instances.
	 */
	private static final long serialVersionUID = 6543788984817918292L;

	public DanceMembersExt(int userId, String userName, String picUrl,
			Integer dId, Integer type, String nickname) {
		super();
		this.userId = userId;
		this.userName = userName;
		this.picUrl = picUrl;
		this.dId = dId;
		this.type = type;
		this.nickname = nickname;
	}

	/**
	 * userId is a primitive int and cannot be null, while dId and type are boxed and may be null.
	 */
	private int userId;
	private String userName;
	private String picUrl;
	private Integer dId;
	private Integer type;
	private String nickname;

	public String getNickname() {
		return nickname;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public Integer getType() {
		return type;
	}

	public int getUserId() {
		return userId;
	}

	public String getUserName() {
		return userName;
	}

	public Integer getdId() {
		return dId;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public void setType(Integer type) {
		this.type = type;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setdId(Integer dId) {
		this.dId = dId;
	}

}
