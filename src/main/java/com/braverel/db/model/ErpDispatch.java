/*
 * The setters store the given Date objects without copying, so later changes to a caller's Date
 * show through here.
 */
package com.braverel.db.model;

import java.util.Date;

/**
 * ERP发货单（查询条件为发货日期起止）
 */
public class ErpDispatch {
	private Date startDate;
	private Date endDate;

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
}
