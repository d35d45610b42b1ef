/*
 * A mutable bean that carries the inputs for one cooperative job involving a source ledger and a
 * target ledger. Its fields come in from/target pairs for the ledger, its year and its database
 * name, and the rest describe the source document, the codes and people involved, and who ran the
 * job. Every field except cooType is a String and starts as null. cooType is a primitive int that
 * starts at 0, so an unset type cannot be told apart from a type of 0.
 */
package com.braverel.erpsupport.model;

/**
 * 协同作业参数
 */
public class CooperativeParameter {
	private String fromLedger;
	private String targetLedger;
	/**
	 * Ledger years are Strings, not numbers, so they are passed on exactly as the caller wrote
	 * them.
	 */
	private String fromLedgerYear;
	private String targetLedgerYear;
	private String personCode;
	private String deptCode;
	/**
	 * The database names are held apart from the ledger codes, and nothing here derives one from
	 * the other, so callers must set both.
	 */
	private String fromLedgerDB;
	private String targetLedgerDB;
	private String fromNo;
	private String remark;
	private String exchName;
	private String warehouseCode;
	private String vendorCode;
	private String marker;
	/**
	 * operator and operatorEmail are independent strings, and nothing here ties the email to the
	 * operator.
	 */
	private String operator;
	private String operatorEmail;
	private int cooType;

	public String getFromLedger() {
		return fromLedger;
	}
	public void setFromLedger(String fromLedger) {
		this.fromLedger = fromLedger;
	}
	public String getTargetLedger() {
		return targetLedger;
	}
	public void setTargetLedger(String targetLedger) {
		this.targetLedger = targetLedger;
	}
	public String getFromLedgerYear() {
		return fromLedgerYear;
	}
	public void setFromLedgerYear(String fromLedgerYear) {
		this.fromLedgerYear = fromLedgerYear;
	}
	public String getTargetLedgerYear() {
		return targetLedgerYear;
	}
	public void setTargetLedgerYear(String targetLedgerYear) {
		this.targetLedgerYear = targetLedgerYear;
	}
	public String getPersonCode() {
		return personCode;
	}
	public void setPersonCode(String personCode) {
		this.personCode = personCode;
	}
	public String getDeptCode() {
		return deptCode;
	}
	public void setDeptCode(String deptCode) {
		this.deptCode = deptCode;
	}
	public String getFromLedgerDB() {
		return fromLedgerDB;
	}
	public void setFromLedgerDB(String fromLedgerDB) {
		this.fromLedgerDB = fromLedgerDB;
	}
	public String getTargetLedgerDB() {
		return targetLedgerDB;
	}
	public void setTargetLedgerDB(String targetLedgerDB) {
		this.targetLedgerDB = targetLedgerDB;
	}
	public String getFromNo() {
		return fromNo;
	}
	public void setFromNo(String fromNo) {
		this.fromNo = fromNo;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public String getExchName() {
		return exchName;
	}
	public void setExchName(String exchName) {
		this.exchName = exchName;
	}
	public String getWarehouseCode() {
		return warehouseCode;
	}
	public void setWarehouseCode(String warehouseCode) {
		this.warehouseCode = warehouseCode;
	}
	public String getVendorCode() {
		return vendorCode;
	}
	public void setVendorCode(String vendorCode) {
		this.vendorCode = vendorCode;
	}
	public String getMarker() {
		return marker;
	}
	public void setMarker(String marker) {
		this.marker = marker;
	}
	public String getOperator() {
		return operator;
	}
	public void setOperator(String operator) {
		this.operator = operator;
	}
	public String getOperatorEmail() {
		return operatorEmail;
	}
	public void setOperatorEmail(String operatorEmail) {
		this.operatorEmail = operatorEmail;
	}
	public int getCooType() {
		return cooType;
	}
	public void setCooType(int cooType) {
		this.cooType = cooType;
	}
}
