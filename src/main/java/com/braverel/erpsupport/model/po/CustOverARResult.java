/*
 * Bean for one per-customer summary row: credit limit, receivable, overdue and over-credit
 * amounts, and the largest overdue day count, with accessors only. ICustArForcastService counts,
 * pages and exports these rows, and takes an instance of this class as the filter for all three
 * calls.
 */
package com.braverel.erpsupport.model.po;

/**
 * 客户超期超额汇总（edp.dbo.CustOverARResult）
 */
public class CustOverARResult {
	private Integer rowId;
	private String inputDate;
	private String bu;
	private String cusCode;
	private String cusName;
	private String salesName;
	/**
	 * Money fields are boxed Double and may be null; the class keeps no relation between them, so
	 * any totals or differences are left to the caller.
	 */
	private Double creditLimit;
	private Double arAmount;
	private Double overDueAmount;
	private Double overCreditAmount;
	/**
	 * Whole days as a boxed Integer; null when not set.
	 */
	private Integer maxOverDueDays;

	public Integer getRowId() {
		return rowId;
	}
	public void setRowId(Integer rowId) {
		this.rowId = rowId;
	}
	public String getInputDate() {
		return inputDate;
	}
	public void setInputDate(String inputDate) {
		this.inputDate = inputDate;
	}
	public String getBu() {
		return bu;
	}
	public void setBu(String bu) {
		this.bu = bu;
	}
	public String getCusCode() {
		return cusCode;
	}
	public void setCusCode(String cusCode) {
		this.cusCode = cusCode;
	}
	public String getCusName() {
		return cusName;
	}
	public void setCusName(String cusName) {
		this.cusName = cusName;
	}
	public String getSalesName() {
		return salesName;
	}
	public void setSalesName(String salesName) {
		this.salesName = salesName;
	}
	public Double getCreditLimit() {
		return creditLimit;
	}
	public void setCreditLimit(Double creditLimit) {
		this.creditLimit = creditLimit;
	}
	public Double getArAmount() {
		return arAmount;
	}
	public void setArAmount(Double arAmount) {
		this.arAmount = arAmount;
	}
	public Double getOverDueAmount() {
		return overDueAmount;
	}
	public void setOverDueAmount(Double overDueAmount) {
		this.overDueAmount = overDueAmount;
	}
	public Double getOverCreditAmount() {
		return overCreditAmount;
	}
	public void setOverCreditAmount(Double overCreditAmount) {
		this.overCreditAmount = overCreditAmount;
	}
	public Integer getMaxOverDueDays() {
		return maxOverDueDays;
	}
	public void setMaxOverDueDays(Integer maxOverDueDays) {
		this.maxOverDueDays = maxOverDueDays;
	}
}
