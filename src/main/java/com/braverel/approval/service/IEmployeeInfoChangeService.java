/*
 * Employee IT information changes are saved with a ready-made ApprovalNode, read by a primitive
 * int id, paged by approval status, and backed by a SystemInfoChange list per change type.
 */
package com.braverel.approval.service;

import com.braverel.approval.po.ApprovalNode;
import com.braverel.approval.po.EmployeeInfoChange;
import com.braverel.approval.po.SystemInfoChange;
import com.braverel.db.po.Pages;
import com.braverel.db.po.TUser;

import java.util.List;

/**
 * 员工IT信息变更 Service
 */
public interface IEmployeeInfoChangeService {

	public Integer saveApproval(EmployeeInfoChange empInfoChange, ApprovalNode an) throws Exception;

	public EmployeeInfoChange findById(int id) throws Exception;

	public List<SystemInfoChange> findSystemInfoChange(String changeType) throws Exception;

	public Pages findPages(EmployeeInfoChange employeeInfoChange, String approvalStatus, TUser user, int pageNo, int pageSize) throws Exception;
}
