/*
 * Read-only statement line built from one receipt application. The constructor copies the
 * customer, dispatch, order, item, quantity, currency and price fields, and afterward only getters
 * are exposed.
 */
package com.braverel.db.po;

import java.util.Date;

/**
 * 对账单明细，取自一条回单申请
 */
public class SoaDetailPo {
	private String erpCustomerName;
	private Date dispatchDate;
	private String dispatchNumber;
	private String orderNo;
	private String inventoryCode;
	private String inventoryName;
	private Double quantity;
	private String currencyName;
	private Double taxUnitPrice;
	private Double taxSum;

	/**
	 * Throws a NullPointerException if ar is null. The item name comes from
	 * getCogobuyInventoryName and the currency from getErpCurrencyName. The dispatch Date object
	 * is shared with ar rather than copied, so later changes to it show here too.
	 */
	public SoaDetailPo(TApplyReceipt ar) {
		this.erpCustomerName = ar.getErpCustomerName();
		this.dispatchDate = ar.getDispatchDate();
		this.dispatchNumber = ar.getDispatchNumber();
		this.orderNo = ar.getOrderNo();
		this.inventoryCode = ar.getInventoryCode();
		this.inventoryName = ar.getCogobuyInventoryName();
		this.quantity = ar.getQuantity();
		this.currencyName = ar.getErpCurrencyName();
		this.taxUnitPrice = ar.getTaxUnitPrice();
		this.taxSum = ar.getTaxSum();
	}

	public String getErpCustomerName() {
		return erpCustomerName;
	}

	public Date getDispatchDate() {
		return dispatchDate;
	}

	public String getDispatchNumber() {
		return dispatchNumber;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public String getInventoryCode() {
		return inventoryCode;
	}

	public String getInventoryName() {
		return inventoryName;
	}

	public Double getQuantity() {
		return quantity;
	}

	public String getCurrencyName() {
		return currencyName;
	}

	public Double getTaxUnitPrice() {
		return taxUnitPrice;
	}

	public Double getTaxSum() {
		return taxSum;
	}
}
