/*
 * Header bean for an other in/out stock document in cooperative work, shaped like DispatchList and
 * TransVouch (source ledger, code, id, date range, count) plus a forCooperative string.
 */
package com.braverel.erpsupport.model.po;

import java.util.Date;

/**
 * 其他出入库单（协同作业）
 */
public class RdRecord {
	private String fromLedger;
	private String ccode;
	private String id;
	private Date startDate;
	private Date endDate;
	private String forCooperative;
	/**
	 * Primitive int, 0 when unset; forCooperative above is a plain String with no value range
	 * enforced here.
	 */
	private int count;

	public String getFromLedger() {
		return fromLedger;
	}
	public void setFromLedger(String fromLedger) {
		this.fromLedger = fromLedger;
	}
	public String getCcode() {
		return ccode;
	}
	public void setCcode(String ccode) {
		this.ccode = ccode;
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
	public String getForCooperative() {
		return forCooperative;
	}
	public void setForCooperative(String forCooperative) {
		this.forCooperative = forCooperative;
	}
	public int getCount() {
		return count;
	}
	public void setCount(int count) {
		this.count = count;
	}
}
