/*
 * Keeps the customs data for each item code in T_CustomsProductsInfo. These are the same kinds of
 * values that TCustomsApplyDetail stores as its own columns, and a detail can hold one of these
 * rows in its transient productInfo field.
 */
package com.braverel.db.po;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 物料的报关资料：申报品名、海关编码、报关产品线、是否管制物品、ECCN
 */
@Entity
@Table(name = "T_CustomsProductsInfo")
public class TCustomsProductsInfo {
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer id;
	/**
	 * Plain string key to the item, with no uniqueness rule in this mapping.
	 */
	private String inventoryCode;
	private String customsName;
	private String customsCode;
	private String productLine;
	/**
	 * A Byte flag of the same type as isControl on TCustomsApplyDetail; the two are separate
	 * columns and the mapping does not sync them.
	 */
	private Byte isControl;
	private String eccn;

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

	public String getCustomsName() {
		return customsName;
	}

	public void setCustomsName(String customsName) {
		this.customsName = customsName;
	}

	public String getCustomsCode() {
		return customsCode;
	}

	public void setCustomsCode(String customsCode) {
		this.customsCode = customsCode;
	}

	public String getProductLine() {
		return productLine;
	}

	public void setProductLine(String productLine) {
		this.productLine = productLine;
	}

	public Byte getIsControl() {
		return isControl;
	}

	public void setIsControl(Byte isControl) {
		this.isControl = isControl;
	}

	public String getEccn() {
		return eccn;
	}

	public void setEccn(String eccn) {
		this.eccn = eccn;
	}
}
