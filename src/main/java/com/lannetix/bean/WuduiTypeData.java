/*
 * A read-only holder of one type's display name.
 */
package com.lannetix.bean;

/**
 * 舞队类型
 */
public class WuduiTypeData {
	private String typeName;

	public String getTypeName() {
		return typeName;
	}
}
