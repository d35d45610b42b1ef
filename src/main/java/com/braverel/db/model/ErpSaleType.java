/*
 * Bean for one sale type in a ledger: u8ledger with a code and name pair, the same shape as
 * ErpPayStyle and ErpShipType.
 */
package com.braverel.db.model;

/**
 * ERP销售类型
 */
public class ErpSaleType {
	private String u8ledger;
	private String erpSaleTypeCode;
	private String erpSaleTypeName;

	public String getU8ledger() {
		return u8ledger;
	}

	public void setU8ledger(String u8ledger) {
		this.u8ledger = u8ledger;
	}

	public String getErpSaleTypeCode() {
		return erpSaleTypeCode;
	}

	public void setErpSaleTypeCode(String erpSaleTypeCode) {
		this.erpSaleTypeCode = erpSaleTypeCode;
	}

	public String getErpSaleTypeName() {
		return erpSaleTypeName;
	}

	public void setErpSaleTypeName(String erpSaleTypeName) {
		this.erpSaleTypeName = erpSaleTypeName;
	}
}
