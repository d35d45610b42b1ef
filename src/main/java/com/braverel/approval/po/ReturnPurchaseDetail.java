/*
 * Maps one return line in T_ReturnPurchaseDetail, tied to its request by purchaseId. quantity,
 * unitPrice and sumPrice are stored separately and no setter computes the amount, so the caller
 * sets sumPrice itself. For example, 3 × 2.50 through BigDecimal.multiply gives 7.50, with scale 0
 * + 2 = 2.
 */
package com.braverel.approval.po;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Transient;

/**
 * 退货明细：金额 = 数量 × 单价
 */
@Entity
@Table(name = "T_ReturnPurchaseDetail")
public class ReturnPurchaseDetail implements Serializable {

	private static final long serialVersionUID = 3529904871962342071L;

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer id;
	/**
	 * Must equal the ReturnPurchaseApproval id for this line to show in that request's details.
	 */
	private Integer purchaseId;
	private String inventoryCode;
	private BigDecimal quantity;
	private BigDecimal unitPrice;
	private BigDecimal sumPrice;
	/*客户已出货数量*/
	@Transient
	private Double shippedQuantity;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getPurchaseId() {
		return purchaseId;
	}

	public void setPurchaseId(Integer purchaseId) {
		this.purchaseId = purchaseId;
	}

	public String getInventoryCode() {
		return inventoryCode;
	}

	public void setInventoryCode(String inventoryCode) {
		this.inventoryCode = inventoryCode;
	}

	public BigDecimal getQuantity() {
		return quantity;
	}

	public void setQuantity(BigDecimal quantity) {
		this.quantity = quantity;
	}

	public BigDecimal getUnitPrice() {
		return unitPrice;
	}

	public void setUnitPrice(BigDecimal unitPrice) {
		this.unitPrice = unitPrice;
	}

	public BigDecimal getSumPrice() {
		return sumPrice;
	}

	public void setSumPrice(BigDecimal sumPrice) {
		this.sumPrice = sumPrice;
	}

	/**
	 * The field is transient, so it is null after load until a caller fills it. It is a Double
	 * while quantity is a BigDecimal, so comparing them needs a conversion first.
	 */
	public Double getShippedQuantity() {
		return shippedQuantity;
	}

	public void setShippedQuantity(Double shippedQuantity) {
		this.shippedQuantity = shippedQuantity;
	}
}
