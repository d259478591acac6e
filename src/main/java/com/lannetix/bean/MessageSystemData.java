/*
 * Inner holder whose data field is the actual list of messages.
 */
package com.lannetix.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 系统消息列表
 */
public class MessageSystemData implements Serializable {
	private List<MessageSystemContent> data;

	public List<MessageSystemContent> getData() {
		return data;
	}
}
