/*
 * Holds a single vendor name, read and written through one getter and one setter.
 */
package com.braverel.db.model;

/**
 * ERP主供应商
 */
public class ErpVendorMain {
	private String venName;

	public String getVenName() {
		return venName;
	}
	public void setVenName(String venName) {
		this.venName = venName;
	}
}
