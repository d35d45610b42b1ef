/*
 * Maps one credit line of a customer change request in T_CAChangeCredit: the currency, the new
 * credit limit and the payment-term fields. Rows are tied to their request only through changeId.
 * TCaChangeInfo reads them with a non-insertable join, so the saving code has to set changeId
 * itself.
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
 * 客户变更的授信明细：新额度和账期(AMS 或 NET 天数)
 */
@Entity
@Table(name = "T_CAChangeCredit")
public class TCaChangeCredit implements Serializable {

	private static final long serialVersionUID = 5541289006937185372L;

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer id;
	/*客户变更ID*/
	private Integer changeId;
	private String currency;
	/**
	 * BigDecimal keeps the limit exact, without the rounding error that a double would add to
	 * money values.
	 */
	private BigDecimal creditLimit;
	/*账期类型 AMS/NET*/
	private String changePeriodType;
	/**
	 * Three numeric term fields sit beside the type code. The class does not choose between
	 * changePeriodDays, amsValue and netValue by type, so callers decide which one to fill and
	 * which one to read.
	 */
	private Integer changePeriodDays;
	private Integer amsValue;
	private Integer netValue;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getChangeId() {
		return changeId;
	}

	public void setChangeId(Integer changeId) {
		this.changeId = changeId;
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

	public String getChangePeriodType() {
		return changePeriodType;
	}

	public void setChangePeriodType(String changePeriodType) {
		this.changePeriodType = changePeriodType;
	}

	public Integer getChangePeriodDays() {
		return changePeriodDays;
	}

	public void setChangePeriodDays(Integer changePeriodDays) {
		this.changePeriodDays = changePeriodDays;
	}

	public Integer getAmsValue() {
		return amsValue;
	}

	public void setAmsValue(Integer amsValue) {
		this.amsValue = amsValue;
	}

	public Integer getNetValue() {
		return netValue;
	}

	public void setNetValue(Integer netValue) {
		this.netValue = netValue;
	}

}
