/*
 * Wrapper with a code, a message and a GonggaoList payload. Check code before reading data, which
 * may be null.
 */
package com.lannetix.entity;

/**
 * 公告详情：code 为 0 时 data 是公告
 */
public class Gonggaonotice {
	private int code;
	private String msg;
	private GonggaoList data;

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

	public GonggaoList getData() {
		return data;
	}

	public void setData(GonggaoList data) {
		this.data = data;
	}
}
