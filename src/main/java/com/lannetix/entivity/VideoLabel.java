/*
 * Holds a status code, a message and a list of label entries. Each entry is a DataEntity with ids,
 * creation and edit times, a top flag and a search count, and every member is a plain accessor.
 */
package com.lannetix.entivity;

import java.util.List;

public class VideoLabel {

	private String msg;
	private int status;

	/**
	 * Null until setData is called. A missing list and an empty list are different states, since
	 * nothing here swaps one for the other.
	 */
	private List<DataEntity> data;

	public String getMsg() {
		return msg;
	}

	public int getStatus() {
		return status;
	}

	public List<DataEntity> getData() {
		return data;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setData(List<DataEntity> data) {
		this.data = data;
	}

	/**
	 * Shares the simple name DataEntity with VideoDetail.DataEntity in the same package, so code
	 * that uses both must qualify each one through its outer class.
	 */
	public static class DataEntity {
		private int createManagerId;
		private String createTime;
		private int customStatus;
		private int editManagerId;
		private String editTime;
		private int isTop;
		private int labelId;
		private String name;
		private int searchNum;

		public int getCreateManagerId() {
			return createManagerId;
		}

		public String getCreateTime() {
			return createTime;
		}

		public int getCustomStatus() {
			return customStatus;
		}

		public int getEditManagerId() {
			return editManagerId;
		}

		public String getEditTime() {
			return editTime;
		}

		public int getIsTop() {
			return isTop;
		}

		public int getLabelId() {
			return labelId;
		}

		public String getName() {
			return name;
		}

		public int getSearchNum() {
			return searchNum;
		}

		public void setCreateManagerId(int createManagerId) {
			this.createManagerId = createManagerId;
		}

		public void setCreateTime(String createTime) {
			this.createTime = createTime;
		}

		public void setCustomStatus(int customStatus) {
			this.customStatus = customStatus;
		}

		public void setEditManagerId(int editManagerId) {
			this.editManagerId = editManagerId;
		}

		public void setEditTime(String editTime) {
			this.editTime = editTime;
		}

		public void setIsTop(int isTop) {
			this.isTop = isTop;
		}

		public void setLabelId(int labelId) {
			this.labelId = labelId;
		}

		public void setName(String name) {
			this.name = name;
		}

		public void setSearchNum(int searchNum) {
			this.searchNum = searchNum;
		}
	}
}
