/*
 * Persistent child row in T_ERPOperateApprovalDetail holding one requested ledger, module and
 * function, linked to its request by mainId.
 */
package com.braverel.approval.po;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * ERP操作权限申请明细：帐套、模块、功能
 */
@Entity
@Table(name = "T_ERPOperateApprovalDetail")
public class ERPOperateApprovalDetail implements Serializable {

	private static final long serialVersionUID = -902183365210348871L;

	/**
	 * Identity-generated by the database on insert.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer id;
	/**
	 * mainId must hold the parent request's saved id. The parent's detail list reads rows by this
	 * column but never writes it.
	 */
	private Integer mainId;
	/**
	 * ledger, module and com are free strings with no mapped relationship, so this row carries no
	 * check that they name real entries.
	 */
	private String ledger;
	private String module;
	/*功能*/
	private String com;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getMainId() {
		return mainId;
	}

	public void setMainId(Integer mainId) {
		this.mainId = mainId;
	}

	public String getLedger() {
		return ledger;
	}

	public void setLedger(String ledger) {
		this.ledger = ledger;
	}

	public String getModule() {
		return module;
	}

	public void setModule(String module) {
		this.module = module;
	}

	public String getCom() {
		return com;
	}

	public void setCom(String com) {
		this.com = com;
	}
}
