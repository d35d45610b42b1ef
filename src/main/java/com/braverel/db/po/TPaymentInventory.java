/*
 * Maps T_PaymentInventory, one item line of a payment. Besides paymentId and inventoryCode, it
 * holds six scaled amounts that are written once at insert, plus a shipPlan string that can still
 * change.
 */
package com.braverel.db.po;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 付款单的物料：价格、数量为存储值的 1000 倍（显示时除以 1000），建立后不再修改；shipPlan 为纳入库存计划出货
 */
@Entity
@Table(name = "T_PaymentInventory")
public class TPaymentInventory implements Serializable {

	private static final long serialVersionUID = 1L;
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer id;

	/**
	 * Like TPayRecord, this keeps paymentId as a bare Integer, so nothing else is loaded with the
	 * line.
	 */
	private Integer paymentId;

	private String inventoryCode;

	/**
	 * updatable = false keeps this column and the five amount columns below out of UPDATE
	 * statements. A later setter call changes the object but never the row. For example, a priceIn
	 * of 12500.0 is displayed as 12.5.
	 */
	@Column(updatable = false)
	private Double priceIn;

	@Column(updatable = false)
	private Double priceOut;

	@Column(updatable = false)
	private Double sellNum;

	@Column(updatable = false)
	private Double stockNum;

	@Column(updatable = false)
	private Double paymentNum;

	@Column(updatable = false)
	private Double paymentSum;

	/**
	 * Unlike the amounts above, this column stays updatable, as do paymentId and inventoryCode.
	 */
	private String shipPlan;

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

	public String getInventoryCode() {
		return inventoryCode;
	}

	public void setInventoryCode(String inventoryCode) {
		this.inventoryCode = inventoryCode;
	}

	public Double getPriceIn() {
		return priceIn;
	}

	public void setPriceIn(Double priceIn) {
		this.priceIn = priceIn;
	}

	public Double getPriceOut() {
		return priceOut;
	}

	public void setPriceOut(Double priceOut) {
		this.priceOut = priceOut;
	}

	public Double getSellNum() {
		return sellNum;
	}

	public void setSellNum(Double sellNum) {
		this.sellNum = sellNum;
	}

	public Double getStockNum() {
		return stockNum;
	}

	public void setStockNum(Double stockNum) {
		this.stockNum = stockNum;
	}

	public Double getPaymentNum() {
		return paymentNum;
	}

	public void setPaymentNum(Double paymentNum) {
		this.paymentNum = paymentNum;
	}

	public Double getPaymentSum() {
		return paymentSum;
	}

	public void setPaymentSum(Double paymentSum) {
		this.paymentSum = paymentSum;
	}

	public String getShipPlan() {
		return shipPlan;
	}

	public void setShipPlan(String shipPlan) {
		this.shipPlan = shipPlan;
	}
}
