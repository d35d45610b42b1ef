/*
 * Header bean for a dispatch document in cooperative work, with accessors only; the date pair and
 * count sit beside the document fields, so one instance can carry search bounds as well as a
 * returned count.
 */
package com.braverel.erpsupport.model.po;

import java.util.Date;

/**
 * 调拨单（协同作业）
 */
public class DispatchList {
	private String fromLedger;
	private String cdlcode;
	private String dlid;
	private Date startDate;
	private Date endDate;
	/**
	 * Primitive int, so it reads 0 rather than null when never set.
	 */
	private int count;

	public String getFromLedger() {
		return fromLedger;
	}
	public void setFromLedger(String fromLedger) {
		this.fromLedger = fromLedger;
	}
	public String getCdlcode() {
		return cdlcode;
	}
	public void setCdlcode(String cdlcode) {
		this.cdlcode = cdlcode;
	}
	public String getDlid() {
		return dlid;
	}
	public void setDlid(String dlid) {
		this.dlid = dlid;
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
