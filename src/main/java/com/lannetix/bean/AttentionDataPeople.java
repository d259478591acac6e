/*
 * Links the follow record's own id to the followed person in obj.
 */
package com.lannetix.bean;

/**
 * 一条关注记录：id 是这条关注，obj 是被关注的人
 */
public class AttentionDataPeople {
	private int id;
	private AttentionPeopleObj obj;

	public int getId() {
		return id;
	}

	public AttentionPeopleObj getObj() {
		return obj;
	}
}
