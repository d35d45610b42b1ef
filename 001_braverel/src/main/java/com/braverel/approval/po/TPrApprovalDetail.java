package com.braverel.approval.po;

/**
 * 采购申请明细
 */
public class TPrApprovalDetail {
	private String inventoryCode;

	public String getInventoryCode() {
		return inventoryCode;
	}
	public void setInventoryCode(String inventoryCode) {
		this.inventoryCode = inventoryCode;
	}
}
