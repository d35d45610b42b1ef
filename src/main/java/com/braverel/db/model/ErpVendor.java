/*
 * Bean for one vendor in a ledger, with a code and venName. It names its ledger field ledger
 * rather than u8ledger.
 */
package com.braverel.db.model;

/**
 * ERP供应商
 */
public class ErpVendor {
	private String ledger;
	private String code;
	private String venName;

	public String getLedger() {
		return ledger;
	}

	public void setLedger(String ledger) {
		this.ledger = ledger;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getVenName() {
		return venName;
	}

	public void setVenName(String venName) {
		this.venName = venName;
	}

}
