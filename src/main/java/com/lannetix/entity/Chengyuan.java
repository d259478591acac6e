/*
 * Response wrapper holding a code, a message and a nested Page whose data list holds the members.
 * Read getData().getData() only after checking code.
 */
package com.lannetix.entity;

import java.util.List;

/**
 * 舞队成员列表：code 为 0 时 data.data 是成员
 */
public class Chengyuan {
	private int code;
	private String msg;
	private Page data;

	/**
	 * Page adds a level of nesting, so the member list sits at data.data. Either level can be
	 * null.
	 */
	public static class Page {
		private List<ChengyuanData> data;

		public List<ChengyuanData> getData() {
			return data;
		}

		public void setData(List<ChengyuanData> data) {
			this.data = data;
		}
	}

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public Page getData() {
		return data;
	}

	public void setData(Page data) {
		this.data = data;
	}
}
