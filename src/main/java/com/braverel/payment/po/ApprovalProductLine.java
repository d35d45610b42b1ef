/*
 * Hibernate entity mapped to T_ApprovalProductLine; each row links one payment to one product
 * line. Payment reads these rows into its productLines set through the paymentId column without
 * writing them, so rows are created or changed only by saving this entity itself.
 */
package com.braverel.payment.po;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 付款单的产品线
 */
@Entity
@Table(name = "T_ApprovalProductLine")
public class ApprovalProductLine implements Serializable {

	private static final long serialVersionUID = 1L;
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer id;

	/**
	 * The owning payment's id; Payment joins on this column with insertable and updatable false,
	 * so this field alone sets the link.
	 */
	private Integer paymentId;

	private Integer productLineId;

	private String productLine;

	private String approvaled;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getPaymentId() {
		return paymentId;
	}

	public void setPaymentId(Integer paymentId) {
		this.paymentId = paymentId;
	}

	public Integer getProductLineId() {
		return productLineId;
	}

	public void setProductLineId(Integer productLineId) {
		this.productLineId = productLineId;
	}

	public String getProductLine() {
		return productLine;
	}

	public void setProductLine(String productLine) {
		this.productLine = productLine;
	}

	public String getApprovaled() {
		return approvaled;
	}

	public void setApprovaled(String approvaled) {
		this.approvaled = approvaled;
	}
}
