/*
 * Wraps one list of CollectionVideoData, kept and handed back by reference, so edits made to that
 * list show through here.
 */
package com.lannetix.bean;

import java.util.List;

public class CollectionVideoPageData {

	private List<CollectionVideoData> data;

	public List<CollectionVideoData> getData() {
		return data;
	}

	public void setData(List<CollectionVideoData> data) {
		this.data = data;
	}
	
}
