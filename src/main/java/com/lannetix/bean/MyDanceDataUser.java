/*
 * Holds only the creator's type, an int that is 0 if never set.
 */
package com.lannetix.bean;

/**
 * 舞队的创建者：type 是他在舞队中的身份
 */
public class MyDanceDataUser {
	private int type;

	public int getType() {
		return type;
	}
}
