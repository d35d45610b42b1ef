/*
 * Single-string bean carrying one brandFactory name, the same field name that ErpInventory and
 * ErpInventoryClassMain use.
 */
package com.braverel.db.model;

/**
 * ERP品牌厂商
 */
public class ErpBrandFactory {
	private String brandFactory;

	public String getBrandFactory() {
		return brandFactory;
	}

	public void setBrandFactory(String brandFactory) {
		this.brandFactory = brandFactory;
	}

}
