/*
 * A single-field bean wrapping one AD user id, which is null until set.
 */
package com.braverel.erpsupport.model.po;

/**
 * AD账号对应的ERP登录（b2bmaster.dbo.BizADERPLogin）
 */
public class BizADERPLogin {
	private String adUserid;

	public String getAdUserid() {
		return adUserid;
	}
	public void setAdUserid(String adUserid) {
		this.adUserid = adUserid;
	}
}
