/*
 * Hibernate entity for T_ApprovalUserConfig, pairing a vendor id with a user id as plain integer
 * columns with no mapped associations, so lookups by vendor or user go through queries rather than
 * object navigation; the database assigns id on insert.
 */
package com.braverel.payment.po;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 供应商与付款审批人的对应
 */
@Entity
@Table(name = "T_ApprovalUserConfig")
public class ApprovalUserConfig implements Serializable {

	private static final long serialVersionUID = 1L;
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer id;

	private Integer userId;

	private Integer vendorId;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getUserId() {
		return userId;
	}

	public void setUserId(Integer userId) {
		this.userId = userId;
	}

	public Integer getVendorId() {
		return vendorId;
	}

	public void setVendorId(Integer vendorId) {
		this.vendorId = vendorId;
	}
}
