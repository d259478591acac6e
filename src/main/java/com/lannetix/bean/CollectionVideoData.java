/*
 * One saved video: the record id, the save time kept as a string, and the video in obj.
 */
package com.lannetix.bean;

/**
 * 一条收藏：id 是收藏记录的 id（取消收藏时用），obj 是收藏的内容
 */
public class CollectionVideoData {
	private int id;
	private String createTime;
	private CollectionVideoObj obj;

	public int getId() {
		return id;
	}

	public String getCreateTime() {
		return createTime;
	}

	public CollectionVideoObj getObj() {
		return obj;
	}
}
