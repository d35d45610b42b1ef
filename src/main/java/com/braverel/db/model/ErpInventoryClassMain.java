/*
 * Bean pairing a unionName with its brandFactory, both plain strings; ErpInventory carries the
 * same two fields on each item.
 */
package com.braverel.db.model;

/**
 * ERP物料大类（产品线）
 */
public class ErpInventoryClassMain {
	private String unionName;
	private String brandFactory;

	public String getUnionName() {
		return unionName;
	}

	public void setUnionName(String unionName) {
		this.unionName = unionName;
	}

	public String getBrandFactory() {
		return brandFactory;
	}

	public void setBrandFactory(String brandFactory) {
		this.brandFactory = brandFactory;
	}

}
