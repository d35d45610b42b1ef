/*
 * Persists a payment approval of the newer flow as a row of T_NewPaymentApproval, with a
 * database-generated id. It holds the vendor name, a status string, the approving users and
 * creation and update dates.
 */
package com.braverel.approval.po;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 付款审批（新流程）
 */
@Entity
@Table(name = "T_NewPaymentApproval")
public class NewPaymentApproval implements Serializable {

	private static final long serialVersionUID = 1L;
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer id;

	private String vendorName;

	/**
	 * This class neither documents nor checks any status values.
	 */
	private String status;

	/**
	 * One String, not a list; how several users are separated inside it is not defined here.
	 */
	private String approvalUsers;

	private Date createTime;

	private Date updateTime;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getVendorName() {
		return vendorName;
	}

	public void setVendorName(String vendorName) {
		this.vendorName = vendorName;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getApprovalUsers() {
		return approvalUsers;
	}

	public void setApprovalUsers(String approvalUsers) {
		this.approvalUsers = approvalUsers;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public Date getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(Date updateTime) {
		this.updateTime = updateTime;
	}
}
