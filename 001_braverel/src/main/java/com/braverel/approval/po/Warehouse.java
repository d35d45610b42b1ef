package com.braverel.approval.po;

/**
 * 仓库（查询条件为账套）
 */
public class Warehouse {
	private String ledger;

	public String getLedger() {
		return ledger;
	}
	public void setLedger(String ledger) {
		this.ledger = ledger;
	}
}
