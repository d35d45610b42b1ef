/*
 * Loads one over-cost request by its id; the lookup may throw.
 */
package com.braverel.approval.service;

import com.braverel.approval.po.TOverCostApproval;

/**
 * 超额费用申请
 */
public interface IOverCostApprovalService {

	public TOverCostApproval findById(Integer id) throws Exception;
}
