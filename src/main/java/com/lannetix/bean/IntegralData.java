/*
 * Holds one entry with an id, a userId, a time string, a matter string, separate income and excome
 * amounts, and a sendUser string. The accessors store and return values unchanged.
 */
package com.lannetix.bean;

public class IntegralData {

	private int id;//主键
	private int userId;//用户id
	private String time;//时间
	private String matter;//事项
	/**
	 * income and excome are independent fields; nothing ties them together or stops both from
	 * being non-zero, so a caller must compute any net amount, for example income 10 and excome 4
	 * give 6.
	 */
	private int income;//收入数量
	private int excome;//支出数量
	private String sendUser;//发送人
	public IntegralData() {
		super();
	}
	public IntegralData(int id, int userId, String time, String matter,
			int income, int excome, String sendUser) {
		super();
		this.id = id;
		this.userId = userId;
		this.time = time;
		this.matter = matter;
		this.income = income;
		this.excome = excome;
		this.sendUser = sendUser;
	}
	public void setId(int id) {
		this.id = id;
	}
	public int getId() {
		return id;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}
	public int getUserId() {
		return userId;
	}

	public void setTime(String time) {
		this.time = time;
	}
	public String getTime() {
		return time;
	}

	public void setMatter(String matter) {
		this.matter = matter;
	}
	public String getMatter() {
		return matter;
	}

	public void setIncome(int income) {
		this.income = income;
	}
	public int getIncome() {
		return income;
	}

	public void setExcome(int excome) {
		this.excome = excome;
	}
	public int getExcome() {
		return excome;
	}

	public void setSendUser(String sendUser) {
		this.sendUser = sendUser;
	}
	public String getSendUser() {
		return sendUser;
	}
	@Override
	public String toString() {
		// For example, id 1, userId 7 and strings left unset print as "IntegralData [id=1,
		// userId=7, time=null, ...".
		return "IntegralData [id=" + id + ", userId=" + userId + ", time="
				+ time + ", matter=" + matter + ", income=" + income
				+ ", excome=" + excome + ", sendUser=" + sendUser + "]";
	}
	
	
}
