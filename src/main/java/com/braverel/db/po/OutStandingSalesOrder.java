/*
 * Plain carrier for one sales order line: the order number, the inventory code, the ordered
 * quantity and the quantity already shipped.
 */
package com.braverel.db.po;

/**
 * 客户在账套中未发完货的销售订单行(U8 SO_SOMain/SO_SODetails)
 */
public class OutStandingSalesOrder {
	private String soNo;
	private String inventoryCode;
	/**
	 * Both quantities are boxed Double values that start as null. Unboxing them in arithmetic
	 * throws a NullPointerException unless they were set first.
	 */
	private Double quantity;
	private Double shipQuantity;

	public String getSoNo() {
		return soNo;
	}

	public void setSoNo(String soNo) {
		this.soNo = soNo;
	}

	public String getInventoryCode() {
		return inventoryCode;
	}

	public void setInventoryCode(String inventoryCode) {
		this.inventoryCode = inventoryCode;
	}

	public Double getQuantity() {
		return quantity;
	}

	public void setQuantity(Double quantity) {
		this.quantity = quantity;
	}

	public Double getShipQuantity() {
		return shipQuantity;
	}

	public void setShipQuantity(Double shipQuantity) {
		this.shipQuantity = shipQuantity;
	}

}
