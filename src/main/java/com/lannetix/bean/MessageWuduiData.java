/*
 * Holds one entry with an id, a nested MessageWuduiUser, an int apply, a reason string, an int
 * danceId and a raw createTime string. The accessors pass values through unchanged.
 */
package com.lannetix.bean;

/**
 * 消息界面舞队数据
 *
 */
public class MessageWuduiData {

	private int id;
	private MessageWuduiUser user;
	/**
	 * apply is an untyped int that accepts any value; the class gives no meaning to particular
	 * codes.
	 */
	private int apply;
	private String reason;
	private int danceId;
	private String createTime;
	/**
	 * Leaves id, apply and danceId at 0, and user, reason and createTime at null, until they are
	 * set.
	 */
	public MessageWuduiData() {
		super();
	}
	public MessageWuduiData(int id, MessageWuduiUser user, int apply,
			String reason, int danceId, String createTime) {
		super();
		this.id = id;
		this.user = user;
		this.apply = apply;
		this.reason = reason;
		this.danceId = danceId;
		this.createTime = createTime;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public MessageWuduiUser getUser() {
		return user;
	}
	public void setUser(MessageWuduiUser user) {
		this.user = user;
	}
	public int getApply() {
		return apply;
	}
	public void setApply(int apply) {
		this.apply = apply;
	}
	public String getReason() {
		return reason;
	}
	public void setReason(String reason) {
		this.reason = reason;
	}
	public int getDanceId() {
		return danceId;
	}
	public void setDanceId(int danceId) {
		this.danceId = danceId;
	}
	public String getCreateTime() {
		return createTime;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	@Override
	public String toString() {
		// user is printed through its own toString, or as null when it is unset.
		return "MessageWuduiData [id=" + id + ", user=" + user + ", apply="
				+ apply + ", reason=" + reason + ", danceId=" + danceId
				+ ", createTime=" + createTime + "]";
	}
	
	
}
