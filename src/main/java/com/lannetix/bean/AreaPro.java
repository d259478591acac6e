package com.lannetix.bean;

import java.util.List;

/**
 * 省市区列表 (/app/proCity/findProList.json, findProObj.json)：code 为 0 时 data 是地区
 */
public class AreaPro {
	private int code;
	private String msg;
	/**
	 * Only getters: code outside this class cannot change these fields.
	 */
	private List<AreaProData> data;

	public int getCode() {
		return code;
	}

	public String getMsg() {
		return msg;
	}

	public List<AreaProData> getData() {
		return data;
	}
}
