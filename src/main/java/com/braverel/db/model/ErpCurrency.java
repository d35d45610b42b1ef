/*
 * Bean for one currency in a ledger: code and name strings plus nflat. nflat is held as
 * BigDecimal, so its decimal value is kept exactly rather than rounded to binary floating point.
 */
package com.braverel.db.model;

import java.math.BigDecimal;

/**
 * ERP币种
 */
public class ErpCurrency {
	private String ledger;
	private String code;
	private String name;
	private BigDecimal nflat;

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

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public BigDecimal getNflat() {
		return nflat;
	}

	public void setNflat(BigDecimal nflat) {
		this.nflat = nflat;
	}
}
