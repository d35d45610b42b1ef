/*
 * Maps one row of T_SalesOrderCostprice: a cost price for an inventory code, scoped by ledger and
 * customer, with its currency, the creator's name and mail, and the creation time. It has no logic
 * or associations, only columns with getters and setters.
 */
package com.braverel.approval.po;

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
 * 价格库：PM确认的物料成本
 */
@Entity
@Table(name = "T_SalesOrderCostprice")
public class SalesOrderCostprice implements Serializable {

	private static final long serialVersionUID = 7306618316401742539L;

	/**
	 * Identity column assigned on insert, null before save.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer id;
	private String ledger;
	private String customerCode;
	private String customerName;
	private String inventoryCode;
	/**
	 * Held as a Double with a separate currencyName, so the number alone does not say which
	 * currency it is in.
	 */
	private Double price;
	private String currencyName;
	private String createusermail;
	private String createusername;
	/**
	 * Full timestamp rather than date only, so entries made on the same day keep their order.
	 */
	@Temporal(TemporalType.TIMESTAMP)
	private Date createTime;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getLedger() {
		return ledger;
	}

	public void setLedger(String ledger) {
		this.ledger = ledger;
	}

	public String getCustomerCode() {
		return customerCode;
	}

	public void setCustomerCode(String customerCode) {
		this.customerCode = customerCode;
	}

	public String getCustomerName() {
		return customerName;
	}

	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}

	public String getInventoryCode() {
		return inventoryCode;
	}

	public void setInventoryCode(String inventoryCode) {
		this.inventoryCode = inventoryCode;
	}

	public Double getPrice() {
		return price;
	}

	public void setPrice(Double price) {
		this.price = price;
	}

	public String getCurrencyName() {
		return currencyName;
	}

	public void setCurrencyName(String currencyName) {
		this.currencyName = currencyName;
	}

	public String getCreateusermail() {
		return createusermail;
	}

	public void setCreateusermail(String createusermail) {
		this.createusermail = createusermail;
	}

	public String getCreateusername() {
		return createusername;
	}

	public void setCreateusername(String createusername) {
		this.createusername = createusername;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}
}
