/*
 * One system message: its send time and text, both strings, read-only with no setters.
 */
package com.lannetix.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 一条系统消息：发送时间和内容
 */
public class MessageSystemContent implements Serializable {
	private String sendTime;
	private String content;

	public String getSendTime() {
		return sendTime;
	}

	public String getContent() {
		return content;
	}
}
