/*
 * Persists the header of a budget expense claim as a JPA entity with a database-generated key, the
 * submitter's name and a free-text status.
 */
package com.braverel.approval.po;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 项目预算报销申请
 */
@Entity
@Table(name = "T_BudgetCostApproval")
public class BudgetCostApproval implements Serializable {

	private static final long serialVersionUID = 840913167403334190L;

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer id;
	private String submitPersonName;
	/**
	 * Kept as free text with no set of allowed values or check here, so callers decide which
	 * status codes are valid.
	 */
	private String status;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getSubmitPersonName() {
		return submitPersonName;
	}

	public void setSubmitPersonName(String submitPersonName) {
		this.submitPersonName = submitPersonName;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
