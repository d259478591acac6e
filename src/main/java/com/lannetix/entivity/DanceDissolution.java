/*
 * Holds one dissolution record as plain state: the ids of a dance, a user and an examining
 * manager, three timestamps and an integer examination status. Values go in through the
 * all-argument constructor or the setters and come back out of the getters with no checks or
 * defaults in between, so any field may be null.
 */
package com.lannetix.entivity;

import java.io.Serializable;
import java.util.Date;

/**
 * 舞队解散记录表
 *
 */
public class DanceDissolution implements Serializable {
	private static final long serialVersionUID = 1L;
    private Long dDId;

    private Long danceId;

    private Long userId;

    private Date createTime;

    private Date applyTime;

    private Long examinManagerId;

    private Date examinTime;

    private Integer examinStatus;

	/**
	 * This is the only constructor, and it takes every field in declaration order, so building an
	 * instance means supplying all eight values, any of which may be null.
	 */
	public DanceDissolution(Long dDId, Long danceId, Long userId,
			Date createTime, Date applyTime, Long examinManagerId,
			Date examinTime, Integer examinStatus) {
		super();
		this.dDId = dDId;
		this.danceId = danceId;
		this.userId = userId;
		this.createTime = createTime;
		this.applyTime = applyTime;
		this.examinManagerId = examinManagerId;
		this.examinTime = examinTime;
		this.examinStatus = examinStatus;
	}

	public Date getApplyTime() {
		return applyTime;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public Long getDanceId() {
		return danceId;
	}

	public Long getExaminManagerId() {
		return examinManagerId;
	}

	public Integer getExaminStatus() {
		return examinStatus;
	}

	public Date getExaminTime() {
		return examinTime;
	}

	public Long getUserId() {
		return userId;
	}

	public Long getdDId() {
		return dDId;
	}

	public void setApplyTime(Date applyTime) {
		this.applyTime = applyTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public void setDanceId(Long danceId) {
		this.danceId = danceId;
	}

	public void setExaminManagerId(Long examinManagerId) {
		this.examinManagerId = examinManagerId;
	}

	public void setExaminStatus(Integer examinStatus) {
		this.examinStatus = examinStatus;
	}

	public void setExaminTime(Date examinTime) {
		this.examinTime = examinTime;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public void setdDId(Long dDId) {
		this.dDId = dDId;
	}
    

}
