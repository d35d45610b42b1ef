/*
 * Declares a lookup of a staff enrolling request by its id.
 */
package com.braverel.approval.service;

import com.braverel.approval.po.StaffEnrollingApproval;

/**
 * 员工入职申请 Service
 */
public interface IStaffEnrollingApprovalService {

	public StaffEnrollingApproval findById(Integer id) throws Exception;
}
