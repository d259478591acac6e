/*
 * One handling record: when it was handled and what was said, both kept as strings.
 */
package com.lannetix.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 一条意见的处理记录：处理时间和处理内容
 */
public class MessageChuLiDataObj implements Serializable {
	private String handleTime;
	private String handleContent;

	public String getHandleTime() {
		return handleTime;
	}

	public String getHandleContent() {
		return handleContent;
	}
}
