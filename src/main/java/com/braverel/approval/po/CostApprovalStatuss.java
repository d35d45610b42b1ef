/*
 * Maps the approval steps of an expense claim to their stored string codes.
 */
package com.braverel.approval.po;

/**
 * 费用报销审批节点编码
 */
public enum CostApprovalStatuss {
	APPROVAL_F("cost_finance"),
	APPROVAL_GM("cost_gm");

	private String code;

	CostApprovalStatuss(String code) {
		this.code = code;
	}

	public String getCode() {
		return code;
	}
}
