/*
 * Bean for one customer payment-term row, keyed by ledger, customer code and license code. Period
 * type, day count and return date are held as strings and passed through unchanged; periodDays in
 * particular is text, so numeric use needs parsing.
 */
package com.braverel.db.model;

/**
 * 客户付款条件
 */
public class CustomerPaymentTerms {
	private String ledger;
	private String cusCode;
	private String licenseCode;
	private String periodType;
	private String periodDays;
	private String returnMoneyDate;
	private String periodTypeCode;
	/**
	 * rowNumber is a boxed Integer and stays null unless set.
	 */
	private Integer rowNumber;
	private String productLine;
	/**
	 * A primitive boolean, so it is false until set and can never be null.
	 */
	private boolean isDefault;

	public Integer getRowNumber() {
		return rowNumber;
	}
	public void setRowNumber(Integer rowNumber) {
		this.rowNumber = rowNumber;
	}
	public String getProductLine() {
		return productLine;
	}
	public void setProductLine(String productLine) {
		this.productLine = productLine;
	}
	/**
	 * getIsDefault and isIsDefault both return this same field, so bean tools can read it under
	 * either accessor name.
	 */
	public boolean getIsDefault() {
		return isDefault;
	}
	public void setIsDefault(boolean isDefault) {
		this.isDefault = isDefault;
	}

	public String getLedger() {
		return ledger;
	}

	public void setLedger(String ledger) {
		this.ledger = ledger;
	}

	public String getCusCode() {
		return cusCode;
	}

	public void setCusCode(String cusCode) {
		this.cusCode = cusCode;
	}

	public String getLicenseCode() {
		return licenseCode;
	}

	public void setLicenseCode(String licenseCode) {
		this.licenseCode = licenseCode;
	}

	public String getPeriodType() {
		return periodType;
	}

	public void setPeriodType(String periodType) {
		this.periodType = periodType;
	}

	public String getPeriodDays() {
		return periodDays;
	}

	public void setPeriodDays(String periodDays) {
		this.periodDays = periodDays;
	}

	public String getReturnMoneyDate() {
		return returnMoneyDate;
	}

	public void setReturnMoneyDate(String returnMoneyDate) {
		this.returnMoneyDate = returnMoneyDate;
	}

	public String getPeriodTypeCode() {
		return periodTypeCode;
	}

	public void setPeriodTypeCode(String periodTypeCode) {
		this.periodTypeCode = periodTypeCode;
	}

	public boolean isIsDefault() {
		return isDefault;
	}
}
