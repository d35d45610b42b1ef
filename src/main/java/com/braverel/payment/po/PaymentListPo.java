/*
 * Plain serializable bean, not a Hibernate entity, carrying a subset of Payment's columns;
 * PaymentManager.findPaymentListPo takes one and returns a list of them, so the same type serves
 * as input and as result rows.
 */
package com.braverel.payment.po;

import java.io.Serializable;
import java.util.Date;

/**
 * 付款单列表行及其查询条件
 */
public class PaymentListPo implements Serializable {

	private static final long serialVersionUID = 1L;

	private Integer id;

	private String paymentName;

	private Integer vendorId;

	private String status;

	private Date createTime;

	/**
	 * Same String form as Payment.approvalUsers, with no parsing here.
	 */
	private String approvalUsers;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getPaymentName() {
		return paymentName;
	}

	public void setPaymentName(String paymentName) {
		this.paymentName = paymentName;
	}

	public Integer getVendorId() {
		return vendorId;
	}

	public void setVendorId(Integer vendorId) {
		this.vendorId = vendorId;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public String getApprovalUsers() {
		return approvalUsers;
	}

	public void setApprovalUsers(String approvalUsers) {
		this.approvalUsers = approvalUsers;
	}
}
