/*
 * Wraps one list of CollectionPicData, which is stored and returned by reference without copying.
 */
package com.lannetix.bean;

import java.util.List;

public class CollectionPicPageData {

	private List<CollectionPicData> data;

	public List<CollectionPicData> getData() {
		return data;
	}

	public void setData(List<CollectionPicData> data) {
		this.data = data;
	}

}
