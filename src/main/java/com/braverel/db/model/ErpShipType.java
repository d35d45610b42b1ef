/*
 * Bean for one shipping type in a ledger, holding u8ledger, erpShipCode and erpShipName as plain
 * strings with getters and setters.
 */
package com.braverel.db.model;

/**
 * ERP发运方式
 */
public class ErpShipType {
	private String u8ledger;
	private String erpShipCode;
	private String erpShipName;

	public String getU8ledger() {
		return u8ledger;
	}

	public void setU8ledger(String u8ledger) {
		this.u8ledger = u8ledger;
	}

	public String getErpShipCode() {
		return erpShipCode;
	}

	public void setErpShipCode(String erpShipCode) {
		this.erpShipCode = erpShipCode;
	}

	public String getErpShipName() {
		return erpShipName;
	}

	public void setErpShipName(String erpShipName) {
		this.erpShipName = erpShipName;
	}
}
