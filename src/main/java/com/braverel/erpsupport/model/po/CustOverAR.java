/*
 * Plain data holder with one private field and a getter/setter pair per column; it carries no
 * logic. Every field is a boxed type, so null stands for a value that was not read or a filter
 * that was not set. The same class serves as the search filter, as each result row and, through
 * sumCustOverAR in ICustArForcastService, as the totals row, so changing a field affects all three
 * uses.
 */
package com.braverel.erpsupport.model.po;

import java.util.Date;

/**
 * 逾期欠款异动（edp.dbo.CustARList 的行；dueDate/dueDateEnd 也是查询条件）
 */
public class CustOverAR {
	private Integer rowId;
	/**
	 * Kept as a String, unlike fdate, dueDate and recalculateDueDate, which are java.util.Date, so
	 * this class does no date parsing or range comparison on it.
	 */
	private String inputDate;
	private String u8ledger;
	private String bu;
	private String cusCode;
	private String cusName;
	private String salesName;
	private String docNO;
	private Integer ftype;
	private Date fdate;
	private Date dueDate;
	private Date dueDateEnd;
	private Date recalculateDueDate;
	/**
	 * Boxed Double, so a null isum or remainAmt means absent; code that adds these up must check
	 * for null before unboxing.
	 */
	private Double isum;
	private Double remainAmt;

	public Integer getRowId() {
		return rowId;
	}
	public void setRowId(Integer rowId) {
		this.rowId = rowId;
	}
	public String getInputDate() {
		return inputDate;
	}
	public void setInputDate(String inputDate) {
		this.inputDate = inputDate;
	}
	public String getU8ledger() {
		return u8ledger;
	}
	public void setU8ledger(String u8ledger) {
		this.u8ledger = u8ledger;
	}
	public String getBu() {
		return bu;
	}
	public void setBu(String bu) {
		this.bu = bu;
	}
	public String getCusCode() {
		return cusCode;
	}
	public void setCusCode(String cusCode) {
		this.cusCode = cusCode;
	}
	public String getCusName() {
		return cusName;
	}
	public void setCusName(String cusName) {
		this.cusName = cusName;
	}
	public String getSalesName() {
		return salesName;
	}
	public void setSalesName(String salesName) {
		this.salesName = salesName;
	}
	public String getDocNO() {
		return docNO;
	}
	public void setDocNO(String docNO) {
		this.docNO = docNO;
	}
	public Integer getFtype() {
		return ftype;
	}
	public void setFtype(Integer ftype) {
		this.ftype = ftype;
	}
	public Date getFdate() {
		return fdate;
	}
	public void setFdate(Date fdate) {
		this.fdate = fdate;
	}
	public Date getDueDate() {
		return dueDate;
	}
	public void setDueDate(Date dueDate) {
		this.dueDate = dueDate;
	}
	public Date getDueDateEnd() {
		return dueDateEnd;
	}
	public void setDueDateEnd(Date dueDateEnd) {
		this.dueDateEnd = dueDateEnd;
	}
	public Date getRecalculateDueDate() {
		return recalculateDueDate;
	}
	public void setRecalculateDueDate(Date recalculateDueDate) {
		this.recalculateDueDate = recalculateDueDate;
	}
	public Double getIsum() {
		return isum;
	}
	public void setIsum(Double isum) {
		this.isum = isum;
	}
	public Double getRemainAmt() {
		return remainAmt;
	}
	public void setRemainAmt(Double remainAmt) {
		this.remainAmt = remainAmt;
	}
}
