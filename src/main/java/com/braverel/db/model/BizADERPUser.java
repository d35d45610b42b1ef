/*
 * Plain bean holding three strings for one account (adUserid, adUserName and adUserEmail), each
 * with a getter and setter and no validation; every field starts null.
 */
package com.braverel.db.model;

/**
 * AD账号与ERP业务员对应
 */
public class BizADERPUser {
	private String adUserid;
	private String adUserName;
	private String adUserEmail;

	public String getAdUserid() {
		return adUserid;
	}

	public void setAdUserid(String adUserid) {
		this.adUserid = adUserid;
	}

	public String getAdUserName() {
		return adUserName;
	}

	public void setAdUserName(String adUserName) {
		this.adUserName = adUserName;
	}

	public String getAdUserEmail() {
		return adUserEmail;
	}

	public void setAdUserEmail(String adUserEmail) {
		this.adUserEmail = adUserEmail;
	}

}
