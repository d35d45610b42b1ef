/*
 * Resignation requests: buildAN makes the flow node, saveApproval stores the request with
 * attachments and returns the entity, and sendMail notifies listed addresses. After saving, the
 * applicant and the admin, finance, customer and HR handover steps each take the whole
 * DimissionApproval; requests are then read by id or paged by approval status.
 */
package com.braverel.approval.service;

import com.braverel.approval.po.ApprovalNode;
import com.braverel.approval.po.DimissionApproval;
import com.braverel.db.po.Pages;
import com.braverel.db.po.TUser;
import com.braverel.payment.po.Attachment;

import java.util.List;

/**
 * 离职申请 Service
 */
public interface IDimissionApprovalService {

	public ApprovalNode buildAN(Integer parentId, TUser createUser) throws Exception;

	public String createCogobuyNo() throws Exception;

	public DimissionApproval saveApproval(DimissionApproval dimissionApproval, TUser user, List<Attachment> attachments) throws Exception;

	/**
	 * Declares no checked exception, unlike every other method here.
	 */
	public void sendMail(List<String> mails, DimissionApproval dimissionApproval, TUser user);

	/*申请人修改离职日期、原因和工作交接*/
	public void updateDimission(DimissionApproval dimissionApproval) throws Exception;

	/*行政交接*/
	public void adminDimission(DimissionApproval dimissionApproval) throws Exception;

	/*财务交接*/
	public void finacialDimission(DimissionApproval dimissionApproval) throws Exception;

	/*客户交接*/
	public void customerDimission(DimissionApproval dimissionApproval) throws Exception;

	/*人事交接*/
	public void humanResourceDimission(DimissionApproval dimissionApproval) throws Exception;

	public DimissionApproval findById(Integer id) throws Exception;

	public Pages findPages(DimissionApproval dimissionApproval, String approvalStatus, TUser user, int pageNo, int pageSize) throws Exception;
}
