/*
 * Declares the recruitment-request service: building approval nodes, issuing numbers, saving a
 * request with its attachments, mailing recipients, loading by id or as a page filtered by
 * approval status, updating a request, and listing HR departments.
 */
package com.braverel.hrEmp.service;

import com.braverel.approval.po.ApprovalNode;
import com.braverel.db.po.Pages;
import com.braverel.db.po.TUser;
import com.braverel.hrEmp.po.HrDept;
import com.braverel.hrEmp.po.PositionApproval;
import com.braverel.payment.po.Attachment;

import java.util.List;

/**
 * 人员招聘申请 Service
 */
public interface IPositionApprovalService {

	/**
	 * Unlike the employment service's buildAN, this one takes a type string alongside dept, level,
	 * user and parent id.
	 */
	public ApprovalNode buildAN(String dept, String type, Integer level, TUser user, Integer parentId) throws Exception;

	public String createCogobuyNo() throws Exception;

	public PositionApproval saveApproval(PositionApproval positionApproval, TUser user, List<Attachment> attachments) throws Exception;

	public void sendMail(List<String> mails, PositionApproval positionApproval, TUser user);

	public PositionApproval findById(Integer id) throws Exception;

	public Pages findPages(PositionApproval positionApproval, String approvalStatus, TUser user, int pageNo, int pageSize) throws Exception;

	public void updatePosition(PositionApproval positionApproval) throws Exception;

	/*招聘申请审批完成后生成招聘记录*/
	public void createRecruit(Integer positionId) throws Exception;

	public List<HrDept> findHrDept() throws Exception;
}
