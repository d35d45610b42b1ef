/*
 * Header bean for a conversion document in cooperative work, shaped like DispatchList: source
 * ledger, document code and id, a date range and a count.
 */
package com.braverel.erpsupport.model.po;

import java.util.Date;

/**
 * 转换单（协同作业）
 */
public class TransVouch {
	private String fromLedger;
	private String ctvCode;
	private String id;
	private Date startDate;
	private Date endDate;
	/**
	 * Primitive int, 0 when never set, unlike the nullable String and Date fields.
	 */
	private int count;

	public String getFromLedger() {
		return fromLedger;
	}
	public void setFromLedger(String fromLedger) {
		this.fromLedger = fromLedger;
	}
	public String getCtvCode() {
		return ctvCode;
	}
	public void setCtvCode(String ctvCode) {
		this.ctvCode = ctvCode;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public Date getStartDate() {
		return startDate;
	}
	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}
	public Date getEndDate() {
		return endDate;
	}
	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}
	public int getCount() {
		return count;
	}
	public void setCount(int count) {
		this.count = count;
	}
}
