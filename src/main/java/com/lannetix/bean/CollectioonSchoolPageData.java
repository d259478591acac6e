/*
 * Wraps one list of CollectionSchoolData; the field stays null until setData is called.
 */
package com.lannetix.bean;

import java.util.List;

public class CollectioonSchoolPageData {

	private List<CollectionSchoolData> data;

	public List<CollectionSchoolData> getData() {
		return data;
	}

	public void setData(List<CollectionSchoolData> data) {
		this.data = data;
	}
	
}
