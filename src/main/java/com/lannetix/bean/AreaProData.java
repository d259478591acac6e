/*
 * A read-only pair of one region's id and name, with no setters.
 */
package com.lannetix.bean;

/**
 * 一个地区（省、市或区县）
 */
public class AreaProData {
	private int id;
	private String name;

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
