/*
 * Persists one budget line, holding a purpose name, a description and an amount, as a JPA entity
 * whose only tie to its parent record is a plain mainId number.
 */
package com.braverel.approval.po;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 预算明细：用途(部门费用类型)、说明、金额
 */
@Entity
@Table(name = "T_BudgetApprovalDetail")
public class BudgetApprovalDetail implements Serializable {

	private static final long serialVersionUID = 3860082920503811768L;

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer id;
	/**
	 * Stored as a bare Integer column with no JPA association, so nothing here checks that the
	 * referenced parent row exists, and loading one side never loads the other.
	 */
	private Integer mainId;
	private String useName;
	private String description;
	/**
	 * Compare amounts with compareTo, because BigDecimal equals also compares scale and treats 1.0
	 * and 1.00 as different.
	 */
	private BigDecimal budget;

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

	public String getUseName() {
		return useName;
	}

	public void setUseName(String useName) {
		this.useName = useName;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public BigDecimal getBudget() {
		return budget;
	}

	public void setBudget(BigDecimal budget) {
		this.budget = budget;
	}
}
