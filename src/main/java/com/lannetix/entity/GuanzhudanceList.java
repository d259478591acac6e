/*
 * Read-only wrapper around a list of GuanzhuDataList entries. data may be null.
 */
package com.lannetix.entity;

import java.util.List;

/**
 * 关注的舞队的一页
 */
public class GuanzhudanceList {
	private List<GuanzhuDataList> data;

	public List<GuanzhuDataList> getData() {
		return data;
	}
}
