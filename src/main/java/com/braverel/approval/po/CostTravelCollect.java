/*
 * Persistent per-type total for a travel approval in T_CostTravelCollect: a type name, an exact
 * sum and a remark, linked to the approval by the integer costApprovalId.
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
 * 出差报销按费用类型汇总
 */
@Entity
@Table(name = "T_CostTravelCollect")
public class CostTravelCollect implements Serializable {

	private static final long serialVersionUID = 2808544000029968192L;

	/**
	 * Identity-generated by the database on insert; it is null until the row has been saved.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer id;
	private Integer costApprovalId;
	/*transport/stay/entertain/ticket/others*/
	private String travelCostTypeName;
	/**
	 * An exact decimal amount for the type given in travelCostTypeName. The mapping declares no
	 * uniqueness on approval and type together, so nothing here prevents two rows for the same
	 * pair.
	 */
	private BigDecimal sum;
	private String remark;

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

	public String getTravelCostTypeName() {
		return travelCostTypeName;
	}

	public void setTravelCostTypeName(String travelCostTypeName) {
		this.travelCostTypeName = travelCostTypeName;
	}

	public BigDecimal getSum() {
		return sum;
	}

	public void setSum(BigDecimal sum) {
		this.sum = sum;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}
}
