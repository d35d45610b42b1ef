/*
 * Two-string bean pairing a ledger value with its unit, both passed through unchanged.
 */
package com.braverel.db.model;

/**
 * ERP账套
 */
public class ErpLedger {
	private String ledger;
	private String unit;

	public String getLedger() {
		return ledger;
	}
	public void setLedger(String ledger) {
		this.ledger = ledger;
	}
	public String getUnit() {
		return unit;
	}
	public void setUnit(String unit) {
		this.unit = unit;
	}
}
