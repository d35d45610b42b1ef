package com.braverel.db.model;

/**
 * ERP客户
 */
public class ErpCustomer {
	private String cusCode;
	private String cusName;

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
}
