/*
 * Maps one credit line of a customer account-opening request in T_CACredit. For each ledger and
 * currency it gives a BigDecimal credit limit and a payment-term type with a day count. Rows point
 * to their request only by the plain infoId column, and no mapped relation links them back.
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
 * 客户开户的授信(年检)：各账套的额度和账期
 */
@Entity
@Table(name = "T_CACredit")
public class TCacredit implements Serializable {

	private static final long serialVersionUID = -2150836459318457962L;

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer id;
	/*客户开户ID*/
	private Integer infoId;
	private String ledger;
	private String currency;
	private BigDecimal creditLimit;
	/*账期类型 AMS/NET，天数*/
	private String periodType;
	/**
	 * Null when the column is NULL. There is no range check here, so a zero or negative day count
	 * is stored as given.
	 */
	private Integer periodDays;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getInfoId() {
		return infoId;
	}

	public void setInfoId(Integer infoId) {
		this.infoId = infoId;
	}

	public String getLedger() {
		return ledger;
	}

	public void setLedger(String ledger) {
		this.ledger = ledger;
	}

	public String getCurrency() {
		return currency;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public BigDecimal getCreditLimit() {
		return creditLimit;
	}

	public void setCreditLimit(BigDecimal creditLimit) {
		this.creditLimit = creditLimit;
	}

	public String getPeriodType() {
		return periodType;
	}

	public void setPeriodType(String periodType) {
		this.periodType = periodType;
	}

	public Integer getPeriodDays() {
		return periodDays;
	}

	public void setPeriodDays(Integer periodDays) {
		this.periodDays = periodDays;
	}

}
