/*
 * Declares the employment-application service: building an approval node for a department, level,
 * user and parent id, issuing a new number, saving an application for a user, mailing a list of
 * addresses, and loading one application by id or a page filtered by approval status.
 */
package com.braverel.hrEmp.service;

import com.braverel.approval.po.ApprovalNode;
import com.braverel.db.po.Pages;
import com.braverel.db.po.TUser;
import com.braverel.hrEmp.po.EmployeeApproval;

import java.util.List;

/**
 * 录用申请 Service
 */
public interface IEmployeeApprovalService {

	public ApprovalNode buildAN(String dept, Integer level, TUser user, Integer parentId) throws Exception;

	public String createCogobuyNo() throws Exception;

	public EmployeeApproval saveApproval(EmployeeApproval employeeApproval, TUser user) throws Exception;

	public void sendMail(List<String> mails, EmployeeApproval employeeApproval, TUser user);

	public EmployeeApproval findById(Integer id) throws Exception;

	public Pages findPages(EmployeeApproval employeeApproval, String approvalStatus, TUser user, int pageNo, int pageSize) throws Exception;
}
