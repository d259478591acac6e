/*
 * Read-only wrapper around a list of NearbyList entries; getData returns null if nothing was set.
 */
package com.lannetix.entity;

import java.util.List;

/**
 * 附近舞队的一页
 */
public class NearbydanceList {
	private List<NearbyList> data;

	public List<NearbyList> getData() {
		return data;
	}
}
