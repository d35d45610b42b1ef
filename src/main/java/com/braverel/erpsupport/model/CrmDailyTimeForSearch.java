/*
 * A bean for one selectable period with a display label and start and end dates. Nothing here
 * checks that startDate comes before endDate, or that the label matches the dates.
 */
package com.braverel.erpsupport.model;

import java.util.Date;

/**
 * CRM日报查询时间段（下拉选项）
 */
public class CrmDailyTimeForSearch {
	private String showTimeList;
	private Date startDate;
	private Date endDate;

	public String getShowTimeList() {
		return showTimeList;
	}
	public void setShowTimeList(String showTimeList) {
		this.showTimeList = showTimeList;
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
}
