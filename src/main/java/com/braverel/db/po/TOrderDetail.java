/*
 * Maps T_OrderDetail, one line of a T_Order. It owns the orderId foreign key through a lazy TOrder
 * link and stores the part number, name, class id, quantity, prices and expected date as plain
 * columns.
 */
package com.braverel.db.po;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * 订单明细
 */
@Entity
@Table(name = "T_OrderDetail")
public class TOrderDetail implements Serializable {
	private static final long serialVersionUID = 1L;
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer id;
	/**
	 * This is the owning side of TOrder.TOrderDetails, and setting this field is what writes
	 * orderId. A detail must get its order here before it is persisted, or it is not linked.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "orderId")
	private TOrder TOrder;
	private String partNo;
	private String partName;
	/**
	 * Kept as a bare Integer rather than an association to TInventoryClass, so no class row is
	 * loaded with the line.
	 */
	private Integer inventoryClassId;
	/**
	 * These boxed Double columns may load as null, and unboxing a null in arithmetic throws
	 * NullPointerException. No total is derived here from quantity and taxUnitPrice; each value is
	 * stored as given.
	 */
	private Double quantity;
	private Double taxUnitPrice;
	private Double taxSum;
	/**
	 * Stored as a full timestamp, with time of day.
	 */
	@Temporal(TemporalType.TIMESTAMP)
	private Date expectDate;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public TOrder getTOrder() {
		return TOrder;
	}

	public void setTOrder(TOrder TOrder) {
		this.TOrder = TOrder;
	}

	public String getPartNo() {
		return partNo;
	}

	public void setPartNo(String partNo) {
		this.partNo = partNo;
	}

	public String getPartName() {
		return partName;
	}

	public void setPartName(String partName) {
		this.partName = partName;
	}

	public Integer getInventoryClassId() {
		return inventoryClassId;
	}

	public void setInventoryClassId(Integer inventoryClassId) {
		this.inventoryClassId = inventoryClassId;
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

	public Date getExpectDate() {
		return expectDate;
	}

	public void setExpectDate(Date expectDate) {
		this.expectDate = expectDate;
	}
}
