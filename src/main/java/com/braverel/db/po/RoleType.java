/*
 * Fixed set of seven role codes. Each carries a string equal to its own constant name, so
 * getType() and name() return the same text.
 */
package com.braverel.db.po;

/**
 * 角色类型（TRole.roleType 的取值）
 */
public enum RoleType {
	AR("AR"), CS("CS"), SELL("SELL"), BU("BU"), BUVP("BUVP"), CT("CT"), ASSISTANT("ASSISTANT");

	private String type;

	private RoleType(String type) {
		this.type = type;
	}

	public String getType() {
		return type;
	}
}
