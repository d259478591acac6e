/*
 * Read-only reply of the show list, carrying a code, a message and one ShowsData page; with no
 * setters or constructor, the fields keep their defaults unless a reflective parser fills them.
 */
package com.lannetix.entivity;

/**
 * 秀场列表接口的返回：code 为 0 表示成功，data 为一页秀场信息
 */
public class Shows {
	private int code;
	private String msg;
	private ShowsData data;

	public int getCode() {
		return code;
	}

	public String getMsg() {
		return msg;
	}

	public ShowsData getData() {
		return data;
	}
}
