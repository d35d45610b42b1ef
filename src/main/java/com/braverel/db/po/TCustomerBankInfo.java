/*
 * Maps T_CustomerBankInfo: a bank name and account for a customer, with creation date and creating
 * user. Both the customer and the user are bare Integer ids, not associations, so nothing in this
 * mapping joins or validates them.
 */
package com.braverel.db.po;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * 客户银行信息
 */
@Entity
@Table(name = "T_CustomerBankInfo")
public class TCustomerBankInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer id;
	/**
	 * As a plain column, several rows may share one customer as far as this mapping goes.
	 */
	private Integer customerId;
	private String bank;
	private String bankAccount;
	/**
	 * createDate and createUserId are not filled by this class; callers set them before saving.
	 */
	@Temporal(TemporalType.TIMESTAMP)
	private Date createDate;
	private Integer createUserId;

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

	public String getBank() {
		return bank;
	}

	public void setBank(String bank) {
		this.bank = bank;
	}

	public String getBankAccount() {
		return bankAccount;
	}

	public void setBankAccount(String bankAccount) {
		this.bankAccount = bankAccount;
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
}
