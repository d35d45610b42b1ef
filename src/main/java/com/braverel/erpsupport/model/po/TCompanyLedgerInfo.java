/*
 * JPA entity mapped to table T_CompanyLedgerInfo, one row per source-to-target ledger pairing,
 * with the time it was added.
 */
package com.braverel.erpsupport.model.po;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import java.util.Date;

/**
 * 账套对应关系（协同作业）
 */
@Entity
@Table(name = "T_CompanyLedgerInfo")
public class TCompanyLedgerInfo {
	/**
	 * With IDENTITY generation the database assigns id on insert, so leave it null on new objects
	 * and read it after the persist.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer id;
	private String fromLedger;
	private String targetLedger;
	private Date addTime;

	public Integer getId() {
		return id;
	}
	public void setId(Integer id) {
		this.id = id;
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
	public Date getAddTime() {
		return addTime;
	}
	public void setAddTime(Date addTime) {
		this.addTime = addTime;
	}
}
