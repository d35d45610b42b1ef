/*
 * A bean for one note on a customer in a business unit, with the customer's code and name, the
 * note text, and who last changed it and when.
 */
package com.braverel.erpsupport.model.po;

import java.util.Date;

/**
 * 逾期欠款备注（edp.dbo.CustARNote）
 */
public class CustARNote {
	private Integer autoId;
	private String bu;
	private String custCode;
	private String custName;
	private String note;
	private String maintUser;
	/**
	 * Holds the time of day as well as the date.
	 */
	private Date maintDate;
	/**
	 * isDelete is a primitive int, so an unset flag reads as 0, while autoId is boxed and reads as
	 * null.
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
	public String getNote() {
		return note;
	}
	public void setNote(String note) {
		this.note = note;
	}
	public String getMaintUser() {
		return maintUser;
	}
	public void setMaintUser(String maintUser) {
		this.maintUser = maintUser;
	}
	public Date getMaintDate() {
		return maintDate;
	}
	public void setMaintDate(Date maintDate) {
		this.maintDate = maintDate;
	}
	public int getIsDelete() {
		return isDelete;
	}
	public void setIsDelete(int isDelete) {
		this.isDelete = isDelete;
	}
}
