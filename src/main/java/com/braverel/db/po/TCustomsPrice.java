/*
 * Stores one confirmed customs price per item code in T_CustomsPrice. TCustomsApplyDetail can hold
 * one of these in its transient customsPrice field.
 */
package com.braverel.db.po;

import java.math.BigDecimal;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 产品线确认过的物料报关价格
 */
@Entity
@Table(name = "T_CustomsPrice")
public class TCustomsPrice {
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer id;
	/**
	 * The item is matched by code string, not by a foreign key, and nothing here makes the code
	 * unique.
	 */
	private String inventoryCode;
	private BigDecimal price;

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

	public BigDecimal getPrice() {
		return price;
	}

	public void setPrice(BigDecimal price) {
		this.price = price;
	}
}
