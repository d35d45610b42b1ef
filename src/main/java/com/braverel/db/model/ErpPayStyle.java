/*
 * Bean for one payment style in a ledger: u8ledger plus the style's code and name. All three are
 * strings passed through with no checks.
 */
package com.braverel.db.model;

/**
 * ERP付款方式
 */
public class ErpPayStyle {
	private String u8ledger;
	private String erpPayStyleCode;
	private String erpPayStyleName;

	public String getU8ledger() {
		return u8ledger;
	}

	public void setU8ledger(String u8ledger) {
		this.u8ledger = u8ledger;
	}

	public String getErpPayStyleCode() {
		return erpPayStyleCode;
	}

	public void setErpPayStyleCode(String erpPayStyleCode) {
		this.erpPayStyleCode = erpPayStyleCode;
	}

	public String getErpPayStyleName() {
		return erpPayStyleName;
	}

	public void setErpPayStyleName(String erpPayStyleName) {
		this.erpPayStyleName = erpPayStyleName;
	}
}
