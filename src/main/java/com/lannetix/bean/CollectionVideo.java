/*
 * Response for saved videos: code, msg and a list of CollectionVideoData, all read through getters
 * only.
 */
package com.lannetix.bean;

import java.util.List;

/**
 * 我的收藏 (/app/judge/myJudge.json)：code 为 0 时 data 是收藏列表
 */
public class CollectionVideo {
	private int code;
	private String msg;
	private List<CollectionVideoData> data;

	public int getCode() {
		return code;
	}

	public String getMsg() {
		return msg;
	}

	public List<CollectionVideoData> getData() {
		return data;
	}
}
