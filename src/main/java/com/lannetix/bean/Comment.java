/*
 * A comment-list response with setters as well as getters, so code can build or change one in
 * memory; check code before reading data.
 */
package com.lannetix.bean;

import java.util.List;

/**
 * 评论列表
 */
public class Comment {
	private int code;
	private String msg;
	private List<CommentData> data;

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public List<CommentData> getData() {
		return data;
	}

	public void setData(List<CommentData> data) {
		this.data = data;
	}
}
