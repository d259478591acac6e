package com.lannetix.bean;

/**
 * 申请加入舞队的消息：code 为 0 时 data 为一页申请
 */
public class MessageWudui {
	private int code;
	private String msg;
	/**
	 * data wraps the page; the applications themselves are in data.getData().
	 */
	private MessageWuduiDatas data;

	public int getCode() {
		return code;
	}

	public MessageWuduiDatas getData() {
		return data;
	}
}
