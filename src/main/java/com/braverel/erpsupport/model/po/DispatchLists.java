/*
 * Detail-level bean that links a document id (dlid) to a source and a target ledger; it shares the
 * fromLedger/dlid pair with DispatchList, adds targetLedger, and holds no logic.
 */
package com.braverel.erpsupport.model.po;

/**
 * 调拨单明细（协同作业）
 */
public class DispatchLists {
	private String fromLedger;
	private String targetLedger;
	private String dlid;

	public String getFromLedger() {
		return fromLedger;
	}
	public void setFromLedger(String fromLedger) {
		this.fromLedger = fromLedger;
	}
	public String getTargetLedger() {
		return targetLedger;
	}
	public void setTargetLedger(String targetLedger) {
		this.targetLedger = targetLedger;
	}
	public String getDlid() {
		return dlid;
	}
	public void setDlid(String dlid) {
		this.dlid = dlid;
	}
}
