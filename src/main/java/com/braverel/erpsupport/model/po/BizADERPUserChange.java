/*
 * A bean for one reassignment row. It names a ledger and business unit, the person and customer
 * affected, the AD user who takes over, and who made the last change and when. Codes and names are
 * stored side by side, so a name can go stale if only its code is updated.
 */
package com.braverel.erpsupport.model.po;

import java.util.Date;

/**
 * 逾期欠款责任人转移（B2BMaster.dbo.BizADERPUserChange）
 */
public class BizADERPUserChange {
	/**
	 * Boxed, so a row that has not been saved yet has null here. isDelete below is a primitive int
	 * and defaults to 0.
	 */
	private Integer autoId;
	private String bu;
	private int isDelete;
	private String ledger;
	private String personCode;
	private String personName;
	private String custCode;
	private String custName;
	private String toADUserId;
	private String toADUserName;
	private String maintUser;
	/**
	 * A java.util.Date that holds both date and time, exactly as the caller set it.
	 */
	private Date maintTime;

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
	public int getIsDelete() {
		return isDelete;
	}
	public void setIsDelete(int isDelete) {
		this.isDelete = isDelete;
	}
	public String getLedger() {
		return ledger;
	}
	public void setLedger(String ledger) {
		this.ledger = ledger;
	}
	public String getPersonCode() {
		return personCode;
	}
	public void setPersonCode(String personCode) {
		this.personCode = personCode;
	}
	public String getPersonName() {
		return personName;
	}
	public void setPersonName(String personName) {
		this.personName = personName;
	}
	public String getCustCode() {
		return custCode;
	}
	public void setCustCode(String custCode) {
		this.custCode = custCode;
	}
	public String getCustName() {
		return custName;
	}
	public void setCustName(String custName) {
		this.custName = custName;
	}
	public String getToADUserId() {
		return toADUserId;
	}
	public void setToADUserId(String toADUserId) {
		this.toADUserId = toADUserId;
	}
	public String getToADUserName() {
		return toADUserName;
	}
	public void setToADUserName(String toADUserName) {
		this.toADUserName = toADUserName;
	}
	public String getMaintUser() {
		return maintUser;
	}
	public void setMaintUser(String maintUser) {
		this.maintUser = maintUser;
	}
	public Date getMaintTime() {
		return maintTime;
	}
	public void setMaintTime(Date maintTime) {
		this.maintTime = maintTime;
	}
}
