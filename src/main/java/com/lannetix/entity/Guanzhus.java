package com.lannetix.entity;

/**
 * 热门或关注的舞队：code 为 0 时 data 有我的舞队与一页舞队
 */
public class Guanzhus {
	private int code;
	/**
	 * msg has no getter here, unlike Nearbys, so only code and data are exposed.
	 */
	private String msg;
	private GuanzhuData data;

	public int getCode() {
		return code;
	}

	public GuanzhuData getData() {
		return data;
	}
}
