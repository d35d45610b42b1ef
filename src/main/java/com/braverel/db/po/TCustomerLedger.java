/*
 * Maps T_CustomerLedger: a ledger for a customer with code, ledger name, isDelete flag, creation
 * data and lazy links to payment condition, currency, shipping type and person. The customerId
 * column is mapped twice, as a read-only Integer and as the writable TCustomer association, and
 * TCustomer lists ledgers through its mappedBy set on that association.
 */
package com.braverel.db.po;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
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
 * 客户账套
 */
@Entity
@Table(name = "T_CustomerLedger")
public class TCustomerLedger implements Serializable {
	private static final long serialVersionUID = 1L;
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer id;
	/**
	 * insertable and updatable are false, so the column is written only through TCustomer;
	 * setCustomerId changes this object in memory but is not persisted, and after setTCustomer
	 * this field keeps its old value until reload. Reading it does not need the lazy TCustomer to
	 * be initialized.
	 */
	@Column(insertable = false, updatable = false)
	private Integer customerId;
	/**
	 * Stored as its own column rather than joined, so nothing here keeps it in step with
	 * TCustomer.customerCode.
	 */
	private String customerCode;
	private String ledger;
	private Byte isDelete;
	@Temporal(TemporalType.TIMESTAMP)
	private Date createDate;
	private Integer createUserId;
	/**
	 * Owning side of customerId; change a ledger's customer here.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "customerId")
	private TCustomer TCustomer;
	/**
	 * This and the three links below each own their own column (payConditionId, currencyId,
	 * shippingTypeId, personId), and each may come back as a proxy loaded on first access.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "payConditionId")
	private TPayCondition TPayCondition;
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "currencyId")
	private TCurrency TCurrency;
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "shippingTypeId")
	private TShippingType TShippingType;
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "personId")
	private TPerson TPerson;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getCustomerId() {
		return customerId;
	}

	public void setCustomerId(Integer customerId) {
		this.customerId = customerId;
	}

	public String getCustomerCode() {
		return customerCode;
	}

	public void setCustomerCode(String customerCode) {
		this.customerCode = customerCode;
	}

	public String getLedger() {
		return ledger;
	}

	public void setLedger(String ledger) {
		this.ledger = ledger;
	}

	public Byte getIsDelete() {
		return isDelete;
	}

	public void setIsDelete(Byte isDelete) {
		this.isDelete = isDelete;
	}

	public Date getCreateDate() {
		return createDate;
	}

	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}

	public Integer getCreateUserId() {
		return createUserId;
	}

	public void setCreateUserId(Integer createUserId) {
		this.createUserId = createUserId;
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

	public TCurrency getTCurrency() {
		return TCurrency;
	}

	public void setTCurrency(TCurrency TCurrency) {
		this.TCurrency = TCurrency;
	}

	public TShippingType getTShippingType() {
		return TShippingType;
	}

	public void setTShippingType(TShippingType TShippingType) {
		this.TShippingType = TShippingType;
	}

	public TPerson getTPerson() {
		return TPerson;
	}

	public void setTPerson(TPerson TPerson) {
		this.TPerson = TPerson;
	}
}
