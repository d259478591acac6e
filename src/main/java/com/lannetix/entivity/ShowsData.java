/*
 * Wraps one page of ShowData items together with paging figures: total item count, page size,
 * current page and total pages. The constructor sets them all at once, and each can be changed
 * later through its setter.
 */
package com.lannetix.entivity;

import java.util.List;

public class ShowsData {
	private List<ShowData> data;
	private int totalSize;
	private int pageSize;	
	private int curPage;
	/**
	 * totalPage is stored as given, not derived, and nothing here checks that the values agree.
	 * For example, 45 items at 10 per page gives 5 pages by ceiling division.
	 */
	private int totalPage;
	public ShowsData(List<ShowData> data, int totalSize, int pageSize,
			int curPage, int totalPage) {
		super();
		this.data = data;
		this.totalSize = totalSize;
		this.pageSize = pageSize;
		this.curPage = curPage;
		this.totalPage = totalPage;
	}
	public int getCurPage() {
		return curPage;
	}
	public List<ShowData> getData() {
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
	public void setData(List<ShowData> data) {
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
		return "ShowsData [data=" + data + ", totalSize=" + totalSize
				+ ", pageSize=" + pageSize + ", curPage=" + curPage
				+ ", totalPage=" + totalPage + "]";
	}
	
	
}
