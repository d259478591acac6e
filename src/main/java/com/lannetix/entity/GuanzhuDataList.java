/*
 * One list entry that exposes its GuanzhuObj through a getter only. Nothing in this class assigns
 * it.
 */
package com.lannetix.entity;

/**
 * 舞队列表的一条：obj 是舞队
 */
public class GuanzhuDataList {
	private GuanzhuObj obj;

	public GuanzhuObj getObj() {
		return obj;
	}
}
