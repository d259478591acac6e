/*
 * A read-only saved article: id, title, introduce, details and creation time, with every field a
 * String except the int id.
 */
package com.lannetix.bean;

/**
 * 收藏的学苑文章
 */
public class CollectionSchoolObj {
	private int id;
	private String title;
	private String introduce;
	private String details;
	private String createTime;

	public int getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getIntroduce() {
		return introduce;
	}

	public String getDetails() {
		return details;
	}

	public String getCreateTime() {
		return createTime;
	}
}
