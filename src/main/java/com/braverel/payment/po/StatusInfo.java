/*
 * Value object for one person's state in an approval step, set through its constructors: the
 * three-argument form leaves approvalTime null, and the four-argument form delegates to it and
 * then sets approvalTime.
 */
package com.braverel.payment.po;

import com.braverel.db.po.TUser;

import java.util.Date;

/**
 * 审批环节上一个人的审批信息：是否已审批、审批人、审批时间和耗时
 */
public class StatusInfo {

	public StatusInfo(boolean approvaled, TUser user, String timeCost) {
		this.approvaled = approvaled;
		this.user = user;
		this.timeCost = timeCost;
	}

	public StatusInfo(boolean approvaled, TUser user, String timeCost, Date approvalTime) {
		this(approvaled, user, timeCost);
		this.approvalTime = approvalTime;
	}
	private boolean approvaled;

	private TUser user;

	/**
	 * Already a String, so any duration formatting happens before construction.
	 */
	private String timeCost;

	private Date approvalTime;

	public boolean isApprovaled() {
		return approvaled;
	}

	public void setApprovaled(boolean approvaled) {
		this.approvaled = approvaled;
	}

	public TUser getUser() {
		return user;
	}

	public void setUser(TUser user) {
		this.user = user;
	}

	public String getTimeCost() {
		return timeCost;
	}

	public void setTimeCost(String timeCost) {
		this.timeCost = timeCost;
	}

	public Date getApprovalTime() {
		return approvalTime;
	}

	public void setApprovalTime(Date approvalTime) {
		this.approvalTime = approvalTime;
	}
}
