/*
 * Holds a result code, a message and the user's data behind plain getters and setters, with no
 * checks.
 */
package com.lannetix.vo;

import com.lannetix.entivity.UserData;

/**
 * 我的信息：code 为 0 时 data 是当前用户的资料
 */
public class MineInfoVo {
	private int code;
	private String msg;
	private UserData data;

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public UserData getData() {
		return data;
	}

	public void setData(UserData data) {
		this.data = data;
	}
}
