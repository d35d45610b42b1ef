/*
 * A bean holding one daily report as plain strings, together with a list of CrmDailyTimeForSearch
 * entries.
 */
package com.braverel.erpsupport.model;

import java.util.List;

/**
 * CRM日报（CRM接口返回的一条日报），timeForSearch 为页面的时间段选项
 */
public class CrmDailyReport {
	/**
	 * reportDate is a String, not a Date, so comparing or sorting reports by it compares text
	 * rather than time.
	 */
	private String reportDate;
	private String sales;
	private String customer;
	private String contact;
	private String content;
	private String plan;
	/**
	 * Null until set. Each entry carries its own start and end dates.
	 */
	private List<CrmDailyTimeForSearch> timeForSearch;

	public String getReportDate() {
		return reportDate;
	}
	public void setReportDate(String reportDate) {
		this.reportDate = reportDate;
	}
	public String getSales() {
		return sales;
	}
	public void setSales(String sales) {
		this.sales = sales;
	}
	public String getCustomer() {
		return customer;
	}
	public void setCustomer(String customer) {
		this.customer = customer;
	}
	public String getContact() {
		return contact;
	}
	public void setContact(String contact) {
		this.contact = contact;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getPlan() {
		return plan;
	}
	public void setPlan(String plan) {
		this.plan = plan;
	}
	public List<CrmDailyTimeForSearch> getTimeForSearch() {
		return timeForSearch;
	}
	public void setTimeForSearch(List<CrmDailyTimeForSearch> timeForSearch) {
		this.timeForSearch = timeForSearch;
	}
}
