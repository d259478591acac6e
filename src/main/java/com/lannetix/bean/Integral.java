/*
 * Pairs an int code and a msg string with a list of IntegralData, all stored and returned
 * unchanged.
 */
package com.lannetix.bean;

import java.util.List;

public class Integral {

	private int code;
	private String msg;
	private List<IntegralData> data;
	public Integral() {
		super();
	}
	public Integral(int code, String msg, List<IntegralData> datas) {
		super();
		this.code = code;
		this.msg = msg;
		this.data = datas;
	}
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
	/**
	 * The accessor pair is named getDatas/setDatas while the field is data, so JavaBeans property
	 * naming sees a property called datas; toString labels it datas as well.
	 */
	public List<IntegralData> getDatas() {
		return data;
	}
	public void setDatas(List<IntegralData> datas) {
		this.data = datas;
	}
	@Override
	public String toString() {
		return "Integral [code=" + code + ", msg=" + msg + ", datas=" + data
				+ "]";
	}
	
	
}
