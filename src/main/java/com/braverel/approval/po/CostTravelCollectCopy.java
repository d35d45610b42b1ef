/*
 * Unmapped serializable holder for a travel type name and a remark; it has no id and no amount.
 */
package com.braverel.approval.po;

import java.io.Serializable;

/**
 * 备份中的出差汇总
 */
public class CostTravelCollectCopy implements Serializable {

	/**
	 * Keep this constant unchanged so earlier serialized copies still deserialize.
	 */
	private static final long serialVersionUID = 4124120248471675889L;

	private String travelCostTypeName;
	private String remark;

	public String getTravelCostTypeName() {
		return travelCostTypeName;
	}

	public void setTravelCostTypeName(String travelCostTypeName) {
		this.travelCostTypeName = travelCostTypeName;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}
}
