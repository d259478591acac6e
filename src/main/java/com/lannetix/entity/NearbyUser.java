/*
 * Read-only holder for a sex code; an unset value reads 0, which is not 1.
 */
package com.lannetix.entity;

/**
 * 舞队的创建人
 */
public class NearbyUser {
	/** 1 男，其余为女 */
	private int sex;

	public int getSex() {
		return sex;
	}
}
