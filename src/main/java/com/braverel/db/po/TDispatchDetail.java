/*
 * Maps one line of a dispatch in T_DispatchDetail. A line holds the order number, the item, its
 * class id and name, and quantity, taxUnitPrice, taxSum and payment as Double columns.
 */
package com.braverel.db.po;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/**
 * 出货指示明细
 */
@Entity
@Table(name = "T_DispatchDetail")
public class TDispatchDetail implements Serializable {
	private static final long serialVersionUID = 1L;
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer id;
	/**
	 * Owning side of the dispatch link: this field writes dispatchId and is loaded lazily on first
	 * access. The detail set in TDispatch names this field in its mappedBy, so it must keep this
	 * name.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "dispatchId")
	private TDispatch TDispatch;
	private String orderNo;
	private String inventoryCode;
	private String inventoryName;
	/**
	 * The class id and the class name are stored side by side as copies; changing one does not
	 * update the other.
	 */
	private Integer inventoryClassId;
	private String inventoryClassName;
	/**
	 * Double values are binary floating point, so a value such as 0.1 is kept only approximately,
	 * and sums over many lines can differ in the last digits from exact decimal arithmetic.
	 */
	private Double quantity;
	private Double taxUnitPrice;
	private Double taxSum;
	private Double payment;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public TDispatch getTDispatch() {
		return TDispatch;
	}

	public void setTDispatch(TDispatch TDispatch) {
		this.TDispatch = TDispatch;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public String getInventoryCode() {
		return inventoryCode;
	}

	public void setInventoryCode(String inventoryCode) {
		this.inventoryCode = inventoryCode;
	}

	public String getInventoryName() {
		return inventoryName;
	}

	public void setInventoryName(String inventoryName) {
		this.inventoryName = inventoryName;
	}

	public Integer getInventoryClassId() {
		return inventoryClassId;
	}

	public void setInventoryClassId(Integer inventoryClassId) {
		this.inventoryClassId = inventoryClassId;
	}

	public String getInventoryClassName() {
		return inventoryClassName;
	}

	public void setInventoryClassName(String inventoryClassName) {
		this.inventoryClassName = inventoryClassName;
	}

	public Double getQuantity() {
		return quantity;
	}

	public void setQuantity(Double quantity) {
		this.quantity = quantity;
	}

	public Double getTaxUnitPrice() {
		return taxUnitPrice;
	}

	public void setTaxUnitPrice(Double taxUnitPrice) {
		this.taxUnitPrice = taxUnitPrice;
	}

	public Double getTaxSum() {
		return taxSum;
	}

	public void setTaxSum(Double taxSum) {
		this.taxSum = taxSum;
	}

	public Double getPayment() {
		return payment;
	}

	public void setPayment(Double payment) {
		this.payment = payment;
	}
}
