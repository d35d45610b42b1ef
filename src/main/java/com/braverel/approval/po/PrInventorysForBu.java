/*
 * Carries one inventory code's stock quantity for a business unit. It has no persistence
 * annotations and is not Serializable.
 */
package com.braverel.approval.po;

/**
 * PR单物料在某BU各账套中的库存(ImportCPR 计算，T_PrInventorysForBu)
 */
public class PrInventorysForBu {
	private String bu;
	private String inventoryCode;
	/**
	 * A Double, so sums can carry binary rounding error; null means unset.
	 */
	private Double quantity;

	public String getBu() {
		return bu;
	}

	public void setBu(String bu) {
		this.bu = bu;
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

}
