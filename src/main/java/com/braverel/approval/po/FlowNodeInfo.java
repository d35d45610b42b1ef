/*
 * Builds a display view of one approval step from a FlowApprovalProcess. It copies the approval
 * flag, approver and times. It then turns the time between preApprovalTime and approvalTime, or
 * the supplied now while the step is unapproved, into text such as "1天2小时30分".
 */
package com.braverel.approval.po;

import com.braverel.db.po.TUser;

import java.io.Serializable;
import java.util.Date;

public class FlowNodeInfo implements Serializable {

	/**
	 * 节点信息
	 */
	private static final long serialVersionUID = -5247455589855738239L;

	/**
	 * 是否已经审批
	 */
	private boolean approvaled;
	/**
	 * 审批人
	 */
	private TUser user;
	/**
	 * 审批时间
	 */
	private Date approvalTime;
	
	/**
	 * 前审批时间，
	 * 如果没有审批时间就与当前时间比对
	 * 如果有就要与现审批时间比对
	 */
	private Date preApprovalTime;
	/**
	 * 耗时
	 * 格式如 x天x小时x分
	 */
	private String timeCost;
	
	/**
	 * A null fap leaves every field at its default. timeCost stays null when the flag is "S" or
	 * "E" or preApprovalTime is missing.
	 */
	public FlowNodeInfo(FlowApprovalProcess fap,Date now) {
		if(fap!=null) {
			// Byte.equals returns false for a null isApproval, so a missing value counts as not
			// approved.
			approvaled = FlowApprovalConstants.BYTE_YES.equals(fap.getIsApproval());
			user = fap.getApprovalUser();
			approvalTime = fap.getApprovalTime();
			preApprovalTime = fap.getPreApprovalTime();
			if("S".equals(fap.getFlag())||"E".equals(fap.getFlag())||fap.getPreApprovalTime()==null) {
				
			}else
				if(fap.getApprovalTime()!=null) {
					timeCost  = timeDiff(fap.getPreApprovalTime(),fap.getApprovalTime());
				}else {
					timeCost = timeDiff(fap.getPreApprovalTime(), now);
				}
		}
	}
	/**
	 * Example: a span of 26.5 hours gives day=1, hour=26-24=2, min=1590-1440-120=30, so
	 * "1天2小时30分". Once there is at least one day the hours are always shown, so exactly one day
	 * gives "1天0小时0分". Under an hour only minutes appear, e.g. "45分".
	 */
	private String timeDiff(Date start,Date end) {
		long time = end.getTime() - start.getTime();
		long day = time/(1000*24*3600);
		long hour = time/(1000*3600)-day*24;
		long min = time/(1000*60)-day*24*60-hour*60;
		StringBuffer sb = new StringBuffer();
		if(day>0) {
			sb.append(day+"天");
			sb.append(hour+"小时");
		}else if(hour>0) {
			sb.append(hour+"小时");
		}
		sb.append(min+"分");
		return sb.toString();
	}
	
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

	public Date getApprovalTime() {
		return approvalTime;
	}

	public void setApprovalTime(Date approvalTime) {
		this.approvalTime = approvalTime;
	}

	public String getTimeCost() {
		return timeCost;
	}

	public void setTimeCost(String timeCost) {
		this.timeCost = timeCost;
	}

	public Date getPreApprovalTime() {
		return preApprovalTime;
	}

	public void setPreApprovalTime(Date preApprovalTime) {
		this.preApprovalTime = preApprovalTime;
	}
}
