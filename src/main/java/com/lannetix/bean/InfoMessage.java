/*
 * Profile response whose fields all have setters, so its values can be changed after it is built;
 * check code before using data.
 */
package com.lannetix.bean;

/**
 * 我的页面个人信息 (Url.MineInfoMessage)
 */
public class InfoMessage {
	private int code;
	private String msg;
	private InfoMessageData data;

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

	public InfoMessageData getData() {
		return data;
	}

	public void setData(InfoMessageData data) {
		this.data = data;
	}
}
