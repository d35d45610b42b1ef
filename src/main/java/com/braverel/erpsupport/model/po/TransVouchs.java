/*
 * Detail bean pairing a conversion document id with a source and a target ledger; it has the same
 * three fields as DispatchLists, with id in place of dlid.
 */
package com.braverel.erpsupport.model.po;

/**
 * 转换单明细（协同作业）
 */
public class TransVouchs {
	private String fromLedger;
	private String targetLedger;
	private String id;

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
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
}
