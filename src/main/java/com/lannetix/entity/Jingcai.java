/*
 * Getter-only wrapper in the same shape as Gengduo: a code, a message and a VideoData page.
 */
package com.lannetix.entity;

import com.lannetix.entivity.VideoData;

/**
 * 教程分类下的视频：code 为 0 时 data 是一页视频
 */
public class Jingcai {
	private int code;
	private String msg;
	private VideoData data;
	public int getCode() {
		return code;
	}
	public String getMsg() {
		return msg;
	}
	public VideoData getData() {
		return data;
	}
}
