/*
 * Lists the kinds of serial number, each carrying a type string.
 */
package com.braverel.db.po;

/**
 * 流水号类型：每类单号在 T_Serial 中各自计数
 */
public enum TSerialType {
	SALES_ORDER("SALES_ORDER"),
	PR("PR"),
	CHANGE_CA("CHANGE_CA"),
	FORWARDER("FORWARDER"),
	EDP_PORTAL("EDP_PORTAL"),
	ERP_OPERRATE("ERP_OPERRATE"),
	IT_EQUIPMENT("IT_EQUIPMENT"),
	IT_PROJECT("IT_PROJECT"),
	FUN_TEST_RELEASE("FUN_TEST_RELEASE"),
	EMPLOYEE("EMPLOYEE"),
	COST_AIRPLANE("COST_AIRPLANE"),
	BUDGET_PLAN("BUDGET_PLAN"),
	HR_CARD("HR_CARD"),
	DIMISSION("DIMISSION"),
	PROJECT("PROJECT");

	/**
	 * Each constant passes its own name, so getType() returns the same text as name(); for
	 * example, PR gives "PR".
	 */
	private String type;

	TSerialType(String type) {
		this.type = type;
	}

	public String getType() {
		return type;
	}
}
