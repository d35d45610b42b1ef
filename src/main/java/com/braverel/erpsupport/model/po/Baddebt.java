/*
 * Holds one AR bad-debt record (ledger, customer, maintenance date and user, document number and
 * type) and maps the numeric document type to a display label.
 */
package com.braverel.erpsupport.model.po;

import java.util.Date;

/**
 * AR坏账记录
 * 
 */
public class Baddebt {
	private int autoid;
	private String ledger;
	private String custCode;
	private String custName;
	private Date maintDate;
	private String maintUser;
	private String docNo;
	private Integer docNoType;
	public int getAutoid() {
		return autoid;
	}
	public void setAutoid(int autoid) {
		this.autoid = autoid;
	}
	public String getCustCode() {
		return custCode;
	}
	public void setCustCode(String custCode) {
		this.custCode = custCode;
	}
	public Date getMaintDate() {
		return maintDate;
	}
	public void setMaintDate(Date maintDate) {
		this.maintDate = maintDate;
	}
	public String getMaintUser() {
		return maintUser;
	}
	public void setMaintUser(String maintUser) {
		this.maintUser = maintUser;
	}
	public String getDocNo() {
		return docNo;
	}
	public void setDocNo(String docNo) {
		this.docNo = docNo;
	}
	public Integer getDocNoType() {
		return docNoType;
	}
	public void setDocNoType(Integer docNoType) {
		this.docNoType = docNoType;
	}
	public String getCustName() {
		return custName;
	}
	public void setCustName(String custName) {
		this.custName = custName;
	}
	public String getLedger() {
		return ledger;
	}
	public void setLedger(String ledger) {
		this.ledger = ledger;
	}
	
	/**
	 * Types 1 to 4 map to fixed Chinese labels. Any other value falls to default and keeps its
	 * number as text, e.g. 7 gives "7", so the initial text form is used only when no case
	 * matches.
	 */
	public String getDocNoTypeName(){
		String name=docNoType+"";
		switch (docNoType) {
		case 1:
			name="发票单";
			break;
		case 2:
			name="发货单";
			break;
		case 3:
			name="其他应收";
			break;
		case 4:
			name="收款单";
			break;
		default:
			break;
		}
		return name;
	}
}
