/*
 * Page holder whose data field is the list of join applications.
 */
package com.lannetix.bean;

import java.util.List;

/**
 * 申请加入舞队的一页
 */
public class MessageWuduiDatas {
	private List<MessageWuduiData> data;

	public List<MessageWuduiData> getData() {
		return data;
	}
}
