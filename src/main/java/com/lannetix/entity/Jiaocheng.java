/*
 * Getter-only wrapper holding a code, a message and the list of JiaochengData entries.
 */
package com.lannetix.entity;

import java.util.List;

/**
 * 教程分类：code 为 0 时 data 是全部分类
 */
public class Jiaocheng {
	private int code;
	private String msg;
	private List<JiaochengData> data;
	public int getCode() {
		return code;
	}
	public String getMsg() {
		return msg;
	}
	public List<JiaochengData> getData() {
		return data;
	}
}
