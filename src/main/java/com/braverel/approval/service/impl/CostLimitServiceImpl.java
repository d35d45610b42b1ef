/*
 * Delegates the cost limit lookup for a user id to the cost approval DAO, which is injected
 * through its setter.
 */
package com.braverel.approval.service.impl;

import com.braverel.approval.dao.CostApprovalDao;
import com.braverel.approval.service.ICostLimitService;

import java.math.BigDecimal;

/**
 * 报销额度(T_CostLimit)：为用户设置的额度，没有时为默认额度
 */
public class CostLimitServiceImpl implements ICostLimitService {

	private CostApprovalDao costApprovalDao;

	@Override
	public BigDecimal findUserSetCostLimit(Integer userId) throws Exception {
		return costApprovalDao.findUserSetCostLimit(userId);
	}

	public void setCostApprovalDao(CostApprovalDao costApprovalDao) {
		this.costApprovalDao = costApprovalDao;
	}
}
