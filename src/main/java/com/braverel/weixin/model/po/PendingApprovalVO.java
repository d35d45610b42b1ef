/*
 * Groups pending approvals under one category name fixed at construction; the list of
 * PendingApproval rows is attached later through its setter.
 */
package com.braverel.weixin.model.po;

import java.io.Serializable;
import java.util.List;

/**
 * 一组待审批项（业务类、费用类、日常类、其他类）
 */
public class PendingApprovalVO implements Serializable {
	private static final long serialVersionUID = 1L;
	private String typeName;
	private List<PendingApproval> pendingApprovals;

	/**
	 * The list stays null until setPendingApprovals is called, so a group read before that has no
	 * list rather than an empty one.
	 */
	public PendingApprovalVO(String typeName) {
		this.typeName = typeName;
	}

	public String getTypeName() {
		return typeName;
	}

	public List<PendingApproval> getPendingApprovals() {
		return pendingApprovals;
	}

	public void setPendingApprovals(List<PendingApproval> pendingApprovals) {
		this.pendingApprovals = pendingApprovals;
	}
}
