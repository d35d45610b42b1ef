/*
 * JPA entity for table T_CooperativeRecord: each row links a source document, by its number and id
 * in fromLedger, to a target ledger, with an isDelete marker.
 */
package com.braverel.erpsupport.model.po;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 协同作业记录
 */
@Entity
@Table(name = "T_CooperativeRecord")
public class TCooperativeRecord {
	/**
	 * IDENTITY key filled by the database on insert; set no value on new rows.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer id;
	private String fromNo;
	private String fromId;
	private String fromLedger;
	private String targetLedger;
	/**
	 * Boxed Integer flag, so a row can carry null as well as any number; no set of allowed values
	 * is defined here.
	 */
	private Integer isDelete;

	public Integer getId() {
		return id;
	}
	public void setId(Integer id) {
		this.id = id;
	}
	public String getFromNo() {
		return fromNo;
	}
	public void setFromNo(String fromNo) {
		this.fromNo = fromNo;
	}
	public String getFromId() {
		return fromId;
	}
	public void setFromId(String fromId) {
		this.fromId = fromId;
	}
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
	public Integer getIsDelete() {
		return isDelete;
	}
	public void setIsDelete(Integer isDelete) {
		this.isDelete = isDelete;
	}
}
