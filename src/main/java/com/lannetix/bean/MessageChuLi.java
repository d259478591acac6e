/*
 * Response of handling records; both it and its element type MessageChuLiDataObj implement
 * Serializable.
 */
package com.lannetix.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 意见处理消息：code 为 0 时 data 为处理记录
 */
public class MessageChuLi implements Serializable {
	private int code;
	private String msg;
	private List<MessageChuLiDataObj> data;

	public int getCode() {
		return code;
	}

	public List<MessageChuLiDataObj> getData() {
		return data;
	}
}
