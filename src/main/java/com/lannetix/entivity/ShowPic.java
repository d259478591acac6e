/*
 * Holds one picture belonging to a show entry; outside code can read only the picture address.
 */
package com.lannetix.entivity;

/**
 * 秀场信息的一张图片
 */
public class ShowPic {
	private int id;
	private String picUrl;// 图片地址
	private int showId;

	public String getPicUrl() {
		return picUrl;
	}
}
