/*
 * JPA entity for a payment-condition and credit-limit application. It links one customer to one
 * payment condition and carries the requested credit amount, an approval status and the time of
 * application.
 */
package com.braverel.db.po;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * 客户付款条件/信用额度申请
 */
@Entity
@Table(name = "T_ApplyPayCredit")
public class TApplyPayCredit implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Filled by the database identity column on insert, and null before that.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer id;
	/**
	 * Both links own their foreign keys, customerId and payConditionId, and are fetched lazily on
	 * first access. Setting either one to null clears its column on the next flush.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "customerId")
	private TCustomer TCustomer;
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "payConditionId")
	private TPayCondition TPayCondition;
	/**
	 * Credit is a nullable Double.
	 */
	private Double credit;
	/**
	 * Nullable Integer; this class defines no particular status values.
	 */
	private Integer approveStatus;
	/**
	 * Stored with both date and time of day.
	 */
	@Temporal(TemporalType.TIMESTAMP)
	private Date applyDate;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public TCustomer getTCustomer() {
		return TCustomer;
	}

	public void setTCustomer(TCustomer TCustomer) {
		this.TCustomer = TCustomer;
	}

	public TPayCondition getTPayCondition() {
		return TPayCondition;
	}

	public void setTPayCondition(TPayCondition TPayCondition) {
		this.TPayCondition = TPayCondition;
	}

	public Double getCredit() {
		return credit;
	}

	public void setCredit(Double credit) {
		this.credit = credit;
	}

	public Integer getApproveStatus() {
		return approveStatus;
	}

	public void setApproveStatus(Integer approveStatus) {
		this.approveStatus = approveStatus;
	}

	public Date getApplyDate() {
		return applyDate;
	}

	public void setApplyDate(Date applyDate) {
		this.applyDate = applyDate;
	}
}
