/*
 * Bean for one document-lock row; IErpToolService uses it as the filter and result type of
 * findLockvouch and as the argument to deleteLockvouch.
 */
package com.braverel.erpsupport.model.po;

import com.braverel.db.po.TUser;
import java.util.Date;

/**
 * U8单据锁定记录；user 为执行删除的登录用户
 */
public class Lockvouch {
	private String ledger;
	private String cvouchType;
	private String cvouchId;
	private String cuser;
	private Date ddate;
	/**
	 * A TUser object held beside the plain-string cuser; the two are separate fields and nothing
	 * here keeps them in step.
	 */
	private TUser user;

	public String getLedger() {
		return ledger;
	}
	public void setLedger(String ledger) {
		this.ledger = ledger;
	}
	public String getCvouchType() {
		return cvouchType;
	}
	public void setCvouchType(String cvouchType) {
		this.cvouchType = cvouchType;
	}
	public String getCvouchId() {
		return cvouchId;
	}
	public void setCvouchId(String cvouchId) {
		this.cvouchId = cvouchId;
	}
	public String getCuser() {
		return cuser;
	}
	public void setCuser(String cuser) {
		this.cuser = cuser;
	}
	public Date getDdate() {
		return ddate;
	}
	public void setDdate(Date ddate) {
		this.ddate = ddate;
	}
	public TUser getUser() {
		return user;
	}
	public void setUser(TUser user) {
		this.user = user;
	}
}
