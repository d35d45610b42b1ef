/*
 * Bean for one customer record. u8ledger, the codes, the names, licensecode and custType are all
 * plain strings passed through getters and setters unchanged.
 */
package com.braverel.db.model;

/**
 * ERP客户
 */
public class ErpCustomer {
	private String u8ledger;
	private String cusAbbName;
	/**
	 * licensecode is lowercase here, as in ErpMainCustomer, while CustomerPaymentTerms uses
	 * licenseCode; mapping code must use each class's own accessor name.
	 */
	private String licensecode;
	private String custType;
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

	public String getU8ledger() {
		return u8ledger;
	}

	public void setU8ledger(String u8ledger) {
		this.u8ledger = u8ledger;
	}

	public String getCusAbbName() {
		return cusAbbName;
	}

	public void setCusAbbName(String cusAbbName) {
		this.cusAbbName = cusAbbName;
	}

	public String getLicensecode() {
		return licensecode;
	}

	public void setLicensecode(String licensecode) {
		this.licensecode = licensecode;
	}

	public String getCustType() {
		return custType;
	}

	public void setCustType(String custType) {
		this.custType = custType;
	}
}
