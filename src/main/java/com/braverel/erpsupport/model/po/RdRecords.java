/*
 * Line-level bean that ties a document id and a line autoId, both Strings, to a source and a
 * target ledger; accessors only.
 */
package com.braverel.erpsupport.model.po;

/**
 * 其他出入库单明细（协同作业）
 */
public class RdRecords {
	private String fromLedger;
	private String targetLedger;
	private String id;
	private String autoId;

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
	public String getAutoId() {
		return autoId;
	}
	public void setAutoId(String autoId) {
		this.autoId = autoId;
	}
}
