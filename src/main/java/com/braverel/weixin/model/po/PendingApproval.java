/*
 * Bean for one row of the approval-center procedure; only the approval type name is mapped.
 */
package com.braverel.weixin.model.po;

import java.io.Serializable;

/**
 * 待审批项（存储过程 pro_weixinApprovalCenter 的一行）
 */
public class PendingApproval implements Serializable {
	private static final long serialVersionUID = 1L;
	/** 审批类型名称，含“业务”“费用”“日常”等 */
	private String type;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
