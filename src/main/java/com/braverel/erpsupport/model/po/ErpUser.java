/*
 * Two-field bean pairing a user id with a user name, with plain getters and setters.
 */
package com.braverel.erpsupport.model.po;

/**
 * ERP用户
 */
public class ErpUser {
	private String cuserId;
	private String cuserName;

	public String getCuserId() {
		return cuserId;
	}
	public void setCuserId(String cuserId) {
		this.cuserId = cuserId;
	}
	public String getCuserName() {
		return cuserName;
	}
	public void setCuserName(String cuserName) {
		this.cuserName = cuserName;
	}
}
