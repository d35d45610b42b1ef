/*
 * A plain mutable bean of filter values for approval queries. It holds no logic, so the meaning of
 * a null field, or of fields used together, is decided by the code that reads it.
 */
package com.braverel.approval.po;

import java.util.List;

/**
 * 审批查询条件
 */
public class ApprovalCondition {
	/**
	 * Object-typed filters default to null, which lets a reader tell "not set" apart from a real
	 * value such as 0.
	 */
	private Integer buId;

	private String ledger;

	private String parent;

	private Integer parentId;

	private Integer productLineId;

	/**
	 * The setter stores the caller's list itself, so later changes to that list are seen through
	 * the getter.
	 */
	private List<Integer> productLineIdList;

	private String typeCode;

	private String subCode;

	private String accountType;

	/**
	 * A primitive boolean, so unlike the other fields it cannot be null and defaults to false.
	 */
	private boolean paymentApproval;

	private Integer salesId;

	private Integer userId;

	private String approvalStatus;

	public Integer getBuId() {
		return buId;
	}

	public void setBuId(Integer buId) {
		this.buId = buId;
	}

	public String getLedger() {
		return ledger;
	}

	public void setLedger(String ledger) {
		this.ledger = ledger;
	}

	public String getParent() {
		return parent;
	}

	public void setParent(String parent) {
		this.parent = parent;
	}

	public Integer getParentId() {
		return parentId;
	}

	public void setParentId(Integer parentId) {
		this.parentId = parentId;
	}

	public Integer getProductLineId() {
		return productLineId;
	}

	public void setProductLineId(Integer productLineId) {
		this.productLineId = productLineId;
	}

	public List<Integer> getProductLineIdList() {
		return productLineIdList;
	}

	public void setProductLineIdList(List<Integer> productLineIdList) {
		this.productLineIdList = productLineIdList;
	}

	public String getTypeCode() {
		return typeCode;
	}

	public void setTypeCode(String typeCode) {
		this.typeCode = typeCode;
	}

	public String getSubCode() {
		return subCode;
	}

	public void setSubCode(String subCode) {
		this.subCode = subCode;
	}

	public String getAccountType() {
		return accountType;
	}

	public void setAccountType(String accountType) {
		this.accountType = accountType;
	}

	public String getApprovalStatus() {
		return approvalStatus;
	}

	public void setApprovalStatus(String approvalStatus) {
		this.approvalStatus = approvalStatus;
	}

	public boolean isPaymentApproval() {
		return paymentApproval;
	}

	public void setPaymentApproval(boolean paymentApproval) {
		this.paymentApproval = paymentApproval;
	}

	public Integer getSalesId() {
		return salesId;
	}

	public void setSalesId(Integer salesId) {
		this.salesId = salesId;
	}

	public Integer getUserId() {
		return userId;
	}

	public void setUserId(Integer userId) {
		this.userId = userId;
	}
}
