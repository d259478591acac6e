/*
 * Response for the user's dance team: check code before reading data; msg also has a getter.
 */
package com.lannetix.bean;

/**
 * 我的舞队：code 为 0 时 data 是舞队
 */
public class MyDance {
	private int code;
	private String msg;
	private MyDanceData data;

	public int getCode() {
		return code;
	}

	public String getMsg() {
		return msg;
	}

	public MyDanceData getData() {
		return data;
	}
}
