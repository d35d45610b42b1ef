/*
 * Returns a user's borrow-money balance straight from the cost approval DAO, which must be
 * injected through the setter before any call.
 */
package com.braverel.approval.service.impl;

import com.braverel.approval.dao.CostApprovalDao;
import com.braverel.approval.service.IBorrowMoneyService;

import java.math.BigDecimal;

/**
 * 借款(T_BorrowMoney)：借款为正，报销冲借款为负
 */
public class BorrowMoneyServiceImpl implements IBorrowMoneyService {

	private CostApprovalDao costApprovalDao;

	@Override
	public BigDecimal findUserBalance(Integer userId) throws Exception {
		return costApprovalDao.findUserBalance(userId);
	}

	public void setCostApprovalDao(CostApprovalDao costApprovalDao) {
		this.costApprovalDao = costApprovalDao;
	}
}
