/*
 * Maps one row of T_SalesOrderTactics. Each row pairs an inventory code and a currency code with a
 * BigDecimal minimum price and a free-text remark. The class only holds state, with no lookup or
 * comparison logic, so any check of a quoted price against minPrice is made by the code that reads
 * it.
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
 * 销售价格策略：型号在某币种下的最低售价
 */
@Entity
@Table(name = "T_SalesOrderTactics")
public class SalesOrderTactics implements Serializable {

	private static final long serialVersionUID = -1893279526040281733L;

	/**
	 * The database assigns the key on insert, so a new instance has a null id until it is
	 * persisted.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer id;
	private String inventoryCode;
	private String currencyCode;
	private BigDecimal minPrice;
	private String remark;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getInventoryCode() {
		return inventoryCode;
	}

	public void setInventoryCode(String inventoryCode) {
		this.inventoryCode = inventoryCode;
	}

	public String getCurrencyCode() {
		return currencyCode;
	}

	public void setCurrencyCode(String currencyCode) {
		this.currencyCode = currencyCode;
	}

	public BigDecimal getMinPrice() {
		return minPrice;
	}

	public void setMinPrice(BigDecimal minPrice) {
		this.minPrice = minPrice;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}
}
