/*
 * A read-only video reference: its numeric id and thumbnail URL.
 */
package com.lannetix.bean;

/**
 * 我的秀场信息里的视频
 */
public class MyShowVideo {
	private int id;// 编号
	private String imgUrl;// 缩略图

	public int getId() {
		return id;
	}

	public String getImgUrl() {
		return imgUrl;
	}
}
