/*
 * Holds one daily entry read back from a backup string; it is a plain serializable bean, not an
 * entity, so it is never persisted itself.
 */
package com.braverel.approval.po;

import java.io.Serializable;
import java.util.Date;

/**
 * 备份中的日常流水
 */
public class CostDailyDetailCopy implements Serializable {

	private static final long serialVersionUID = 3538191716270391143L;

	private Date date;
	private String dailyCostCode;
	private String dailyCostName;
	/**
	 * The amount is kept as text; new BigDecimal on it throws NumberFormatException when the
	 * string is not a number.
	 */
	private String sum;
	private String description;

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

	public String getSum() {
		return sum;
	}

	public void setSum(String sum) {
		this.sum = sum;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
