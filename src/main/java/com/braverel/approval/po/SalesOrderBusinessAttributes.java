/*
 * Lists three sales-order business attributes, each carrying a display name read through
 * getBaName.
 */
package com.braverel.approval.po;

/**
 * 销售订单业务属性
 */
public enum SalesOrderBusinessAttributes {
	BA_A("代采购"),
	BA_B("供应链金融"),
	BA_C("一般销售");

	private String baName;

	SalesOrderBusinessAttributes(String baName) {
		this.baName = baName;
	}

	public String getBaName() {
		return baName;
	}
}
