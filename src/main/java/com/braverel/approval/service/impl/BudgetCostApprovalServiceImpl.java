/*
 * Loads a project budget reimbursement request by id through the budget approval DAO.
 */
package com.braverel.approval.service.impl;

import com.braverel.approval.dao.BudgetApprovalDao;
import com.braverel.approval.po.BudgetCostApproval;
import com.braverel.approval.service.IBudgetCostApprovalService;

/**
 * 项目预算报销申请
 */
public class BudgetCostApprovalServiceImpl implements IBudgetCostApprovalService {

	private BudgetApprovalDao budgetApprovalDao;

	@Override
	public BudgetCostApproval findById(Integer id) throws Exception {
		// A null id returns null without calling the DAO.
		return id == null ? null : (BudgetCostApproval) budgetApprovalDao.get(BudgetCostApproval.class, id);
	}

	public void setBudgetApprovalDao(BudgetApprovalDao budgetApprovalDao) {
		this.budgetApprovalDao = budgetApprovalDao;
	}
}
