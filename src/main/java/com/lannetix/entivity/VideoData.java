/*
 * Carries one page of TuijiaData items together with paging figures: total item count, page size,
 * current page and total pages.
 */
package com.lannetix.entivity;

import java.util.List;

public class VideoData {

	private List<TuijiaData> data;
	private int totalSize;
	private int pageSize;
	private int curPage ;
	private int totalPage;
	/**
	 * The only constructor needs all five values and checks none of them. totalPage is not
	 * derived, so for totalSize 45 and pageSize 10 the caller must pass 5 itself.
	 */
	public VideoData(List<TuijiaData> data, int totalSize, int pageSize,
			int curPage, int totalPage) {
		super();
		// Stores the caller's list reference, so later changes to that list show up here.
		this.data = data;
		this.totalSize = totalSize;
		this.pageSize = pageSize;
		this.curPage = curPage;
		this.totalPage = totalPage;
	}
	public int getCurPage() {
		return curPage;
	}

	@Override
	public String toString() {
		return "VideoData [data=" + data + ", totalSize=" + totalSize
				+ ", pageSize=" + pageSize + ", curPage=" + curPage
				+ ", totalPage=" + totalPage + "]";
	}
	public List<TuijiaData> getData() {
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
	public void setData(List<TuijiaData> data) {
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

}
