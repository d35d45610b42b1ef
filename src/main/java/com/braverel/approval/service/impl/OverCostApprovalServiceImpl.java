/*
 * Looks up an over-cost application by id through OverCostApprovalDao, which the setter supplies;
 * the service does nothing else.
 */
package com.braverel.approval.service.impl;

import com.braverel.approval.dao.OverCostApprovalDao;
import com.braverel.approval.po.TOverCostApproval;
import com.braverel.approval.service.IOverCostApprovalService;

/**
 * 超额费用申请
 */
public class OverCostApprovalServiceImpl implements IOverCostApprovalService {

	private OverCostApprovalDao overCostApprovalDao;

	@Override
	public TOverCostApproval findById(Integer id) throws Exception {
		return overCostApprovalDao.findById(id);
	}

	public void setOverCostApprovalDao(OverCostApprovalDao overCostApprovalDao) {
		this.overCostApprovalDao = overCostApprovalDao;
	}
}
