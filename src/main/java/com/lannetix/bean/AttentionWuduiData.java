/*
 * Links the follow record's own id to the followed item held in obj.
 */
package com.lannetix.bean;

/**
 * 一条舞队关注记录：id 是这条关注，obj 是被关注的舞队
 */
public class AttentionWuduiData {
	private int id;
	private AttentionWuduiObj obj;

	public int getId() {
		return id;
	}

	public AttentionWuduiObj getObj() {
		return obj;
	}
}
