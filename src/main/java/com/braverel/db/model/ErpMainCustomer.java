/*
 * Bean holding a licensecode, full and abbreviated names, and a start and end date. The Date
 * setters keep the caller's objects by reference rather than copying them, so changing one
 * afterwards changes this bean too.
 */
package com.braverel.db.model;

import java.util.Date;

/**
 * ERP主客户（查询条件）
 */
public class ErpMainCustomer {
	private String licensecode;
	private String name;
	private String abbName;
	private Date startDate;
	private Date endDate;

	public String getLicensecode() {
		return licensecode;
	}
	public void setLicensecode(String licensecode) {
		this.licensecode = licensecode;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getAbbName() {
		return abbName;
	}
	public void setAbbName(String abbName) {
		this.abbName = abbName;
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
