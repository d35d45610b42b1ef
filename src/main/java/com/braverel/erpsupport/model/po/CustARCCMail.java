/*
 * A bean for one cc entry: a sales person's AD id, email and name within a business unit, the list
 * of cc addresses, and who added the entry and when.
 */
package com.braverel.erpsupport.model.po;

import java.util.Date;

/**
 * 逾期欠款邮件抄送名单（edp.dbo.CustARCCMail）；isDelete 为页面传来的删除标记
 */
public class CustARCCMail {
	/**
	 * Boxed, so null marks an entry that has not been stored yet.
	 */
	private Integer autoId;
	private String bu;
	private String salesAdUserId;
	private String salesEmail;
	private String salesName;
	/**
	 * A single String, so splitting it into separate addresses happens outside this class.
	 */
	private String ccEmailList;
	private String addUser;
	private Date addTime;
	/**
	 * A primitive int, so it is 0 unless set.
	 */
	private int isDelete;

	public Integer getAutoId() {
		return autoId;
	}
	public void setAutoId(Integer autoId) {
		this.autoId = autoId;
	}
	public String getBu() {
		return bu;
	}
	public void setBu(String bu) {
		this.bu = bu;
	}
	public String getSalesAdUserId() {
		return salesAdUserId;
	}
	public void setSalesAdUserId(String salesAdUserId) {
		this.salesAdUserId = salesAdUserId;
	}
	public String getSalesEmail() {
		return salesEmail;
	}
	public void setSalesEmail(String salesEmail) {
		this.salesEmail = salesEmail;
	}
	public String getSalesName() {
		return salesName;
	}
	public void setSalesName(String salesName) {
		this.salesName = salesName;
	}
	public String getCcEmailList() {
		return ccEmailList;
	}
	public void setCcEmailList(String ccEmailList) {
		this.ccEmailList = ccEmailList;
	}
	public String getAddUser() {
		return addUser;
	}
	public void setAddUser(String addUser) {
		this.addUser = addUser;
	}
	public Date getAddTime() {
		return addTime;
	}
	public void setAddTime(Date addTime) {
		this.addTime = addTime;
	}
	public int getIsDelete() {
		return isDelete;
	}
	public void setIsDelete(int isDelete) {
		this.isDelete = isDelete;
	}
}
