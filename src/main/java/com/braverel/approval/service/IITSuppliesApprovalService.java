/*
 * Loads one IT supplies request by id; the lookup may throw.
 */
package com.braverel.approval.service;

import com.braverel.approval.po.ITSuppliesApproval;

/**
 * IT耗材申请 Service
 */
public interface IITSuppliesApprovalService {

	public ITSuppliesApproval findById(Integer id) throws Exception;
}
