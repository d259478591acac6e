/*
 * System-message response; the messages sit one level deeper and are reached as
 * getData().getData().
 */
package com.lannetix.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 系统消息：code 为 0 时 data 里是消息列表
 */
public class MessageSystem implements Serializable {
	private int code;
	private String msg;
	private MessageSystemData data;

	public int getCode() {
		return code;
	}

	public MessageSystemData getData() {
		return data;
	}
}
