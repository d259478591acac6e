/*
 * Holds one page of SchoolContentData items plus the paging counters that describe that page.
 */
package com.lannetix.entivity;

import java.util.List;

	public class SchoolContentSchool{
	private List<SchoolContentData> data;
	/**
	 * No counter is derived from another or from the size of data. For totalSize 45 and pageSize
	 * 10, the class stores whatever totalPage it is given, 5 or anything else.
	 */
	private int totalSize;
	private int pageSize;
	private int curPage;
	private int totalPage;
	public SchoolContentSchool() {
	}
	/**
	 * The four int parameters come in the order totalSize, pageSize, curPage, totalPage. Swapping
	 * any two compiles and silently mislabels the counts.
	 */
	public SchoolContentSchool(List<SchoolContentData> data, int totalSize,
			int pageSize, int curPage, int totalPage) {
		this.data = data;
		this.totalSize = totalSize;
		this.pageSize = pageSize;
		this.curPage = curPage;
		this.totalPage = totalPage;
	}
	public int getCurPage() {
		return curPage;
	}
	public List<SchoolContentData> getData() {
		return data;
	}

	public int getPageSize() {
		return pageSize;
	}
	public int getTotalPage() {
		return totalPage;
	}
	public int getTotalSize() {
		return totalSize;
	}
	public void setCurPage(int curPage) {
		this.curPage = curPage;
	}
	public void setData(List<SchoolContentData> data) {
		this.data = data;
	}
	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}
	public void setTotalPage(int totalPage) {
		this.totalPage = totalPage;
	}
	public void setTotalSize(int totalSize) {
		this.totalSize = totalSize;
	}

    @Override
	public String toString() {
		return "SchoolContentSchool [data=" + data + ", totalSize=" + totalSize
				+ ", pageSize=" + pageSize + ", curPage=" + curPage
				+ ", totalPage=" + totalPage + "]";
	}
}
