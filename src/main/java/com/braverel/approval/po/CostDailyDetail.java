/*
 * Persists one daily expense entry of a claim (date, expense type, amount and note), joined to
 * CostApproval only through costApprovalId, which its dailyDetailList reads.
 */
package com.braverel.approval.po;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 日常报销流水
 */
@Entity
@Table(name = "T_CostDailyDetail")
public class CostDailyDetail implements Serializable {

	private static final long serialVersionUID = 1948343427860411198L;

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer id;
	/**
	 * Must be set before saving, since CostApproval's collection never writes this column; a row
	 * saved with it null belongs to no claim.
	 */
	private Integer costApprovalId;
	private Date date;
	/*费用类型：enter/communication/gift/…*/
	private String dailyCostCode;
	/**
	 * Code and name are both stored, and nothing here keeps the name consistent with the code.
	 */
	private String dailyCostName;
	/**
	 * Compare amounts with compareTo, because BigDecimal equals also compares scale.
	 */
	private BigDecimal sum;
	private String description;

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

	public Date getDate() {
		return date;
	}

	public void setDate(Date date) {
		this.date = date;
	}

	public String getDailyCostCode() {
		return dailyCostCode;
	}

	public void setDailyCostCode(String dailyCostCode) {
		this.dailyCostCode = dailyCostCode;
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

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
