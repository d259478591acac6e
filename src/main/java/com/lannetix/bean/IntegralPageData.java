/*
 * Wraps one list of IntegralData, which is stored and returned by reference.
 */
package com.lannetix.bean;

import java.util.List;

public class IntegralPageData {

	private List<IntegralData> data;

	public List<IntegralData> getData() {
		return data;
	}

	public void setData(List<IntegralData> data) {
		this.data = data;
	}
	
}
