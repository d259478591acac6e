/*
 * Response wrapper: check getCode() before using getData(); msg is stored but has no getter.
 */
package com.lannetix.bean;

import java.util.List;

/**
 * 我关注的舞队：code 为 0 时 data 为关注记录
 */
public class AttentionWudui {
	private int code;
	private String msg;
	private List<AttentionWuduiData> data;

	public int getCode() {
		return code;
	}

	public List<AttentionWuduiData> getData() {
		return data;
	}
}
