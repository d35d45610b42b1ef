/*
 * Carries one row of customs data for an item: its code, customs name, customs code and product
 * line. It has no persistence annotations, so JPA never manages it, and whatever reads the result
 * rows fills it through the setters.
 */
package com.braverel.db.po;

/**
 * 物料在某账套的报关资料（存储过程 CustomsApplyGetInventoryCustoms 的一行）
 */
public class TInventoryCustoms {
	private String inventoryCode;
	private String customsName;
	private String customsCode;
	private String productLine;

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
}
