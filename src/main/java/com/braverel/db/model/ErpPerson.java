/*
 * Bean for one person record in a ledger: u8ledger, the person's code and name, a department code
 * and name, and an email, all plain strings. The department accessors are spelled getErpDepCode
 * but getErpDeptName, so the two property names differ in spelling.
 */
package com.braverel.db.model;

/**
 * ERP业务员
 */
public class ErpPerson {
	private String u8ledger;
	private String erpPersonCode;
	private String erpPersonName;
	private String erpDepCode;
	private String erpDeptName;
	private String erpPersonEmail;

	public String getU8ledger() {
		return u8ledger;
	}

	public void setU8ledger(String u8ledger) {
		this.u8ledger = u8ledger;
	}

	public String getErpPersonCode() {
		return erpPersonCode;
	}

	public void setErpPersonCode(String erpPersonCode) {
		this.erpPersonCode = erpPersonCode;
	}

	public String getErpPersonName() {
		return erpPersonName;
	}

	public void setErpPersonName(String erpPersonName) {
		this.erpPersonName = erpPersonName;
	}

	public String getErpDepCode() {
		return erpDepCode;
	}

	public void setErpDepCode(String erpDepCode) {
		this.erpDepCode = erpDepCode;
	}

	public String getErpDeptName() {
		return erpDeptName;
	}

	public void setErpDeptName(String erpDeptName) {
		this.erpDeptName = erpDeptName;
	}

	public String getErpPersonEmail() {
		return erpPersonEmail;
	}

	public void setErpPersonEmail(String erpPersonEmail) {
		this.erpPersonEmail = erpPersonEmail;
	}
}
