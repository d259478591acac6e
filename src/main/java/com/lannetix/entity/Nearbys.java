/*
 * Read-only envelope of code, msg and data with no setters; unset code reads 0 and data reads
 * null.
 */
package com.lannetix.entity;

/**
 * 附近舞队：code 为 0 时 data 有我的舞队与一页附近舞队
 */
public class Nearbys {
	private int code;
	private String msg;
	private NearbyData data;

	public int getCode() {
		return code;
	}

	public String getMsg() {
		return msg;
	}

	public NearbyData getData() {
		return data;
	}
}
