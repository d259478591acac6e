/*
 * Wraps a list of MessageChuLiDataObj entries, set through the constructor or setter.
 */
package com.lannetix.bean;

import java.util.List;

public class MessageChuLiData {
	private List<MessageChuLiDataObj> obj ;

	public List<MessageChuLiDataObj> getObj() {
		return obj;
	}

	public void setObj(List<MessageChuLiDataObj> obj) {
		this.obj = obj;
	}

	public MessageChuLiData(List<MessageChuLiDataObj> obj) {
		super();
		this.obj = obj;
	}

	/**
	 * Leaves obj null until setObj is called.
	 */
	public MessageChuLiData() {
		super();
	}

	
}
