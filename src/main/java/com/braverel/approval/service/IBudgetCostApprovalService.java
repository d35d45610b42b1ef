/*
 * Loads one budget reimbursement application by id; the lookup may throw.
 */
package com.braverel.approval.service;

import com.braverel.approval.po.BudgetCostApproval;

/**
 * 项目预算报销申请
 */
public interface IBudgetCostApprovalService {

	public BudgetCostApproval findById(Integer id) throws Exception;
}
