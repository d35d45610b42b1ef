/*
 * Persistent total for one approval in T_CostDepartmentCollect: a daily cost name paired with a
 * BigDecimal sum, linked to its approval only by the integer costApprovalId.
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
 * 部门报销按费用类型汇总
 */
@Entity
@Table(name = "T_CostDepartmentCollect")
public class CostDepartmentCollect implements Serializable {

	private static final long serialVersionUID = 861428819403576452L;

	/**
	 * The database assigns the id through an identity column on insert, so it stays null on a new
	 * instance until the row has been persisted.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer id;
	/**
	 * A bare integer with no JPA relationship mapped, so loading an approval never fetches these
	 * rows and the mapping declares no check that the id exists.
	 */
	private Integer costApprovalId;
	private String dailyCostName;
	private BigDecimal sum;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getCostApprovalId() {
		return costApprovalId;
	}

	public void setCostApprovalId(Integer costApprovalId) {
		this.costApprovalId = costApprovalId;
	}

	public String getDailyCostName() {
		return dailyCostName;
	}

	public void setDailyCostName(String dailyCostName) {
		this.dailyCostName = dailyCostName;
	}

	public BigDecimal getSum() {
		return sum;
	}

	public void setSum(BigDecimal sum) {
		this.sum = sum;
	}
}
