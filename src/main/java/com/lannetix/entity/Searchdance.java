/*
 * Holds id, name and imgUrl as private fields; this class defines no accessors for them.
 */
package com.lannetix.entity;

/**
 * 搜索结果里的一个舞队
 */
public class Searchdance {
	private int id;
	private String name;
	private String imgUrl;
}
