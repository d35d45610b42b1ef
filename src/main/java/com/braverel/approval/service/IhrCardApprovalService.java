/*
 * Declares the business card printing request operations: building the approval node, generating a
 * number, saving with attachments, mailing, loading by id and paging by approval status.
 */
package com.braverel.approval.service;

import com.braverel.approval.po.ApprovalNode;
import com.braverel.approval.po.HrCardApproval;
import com.braverel.db.po.Pages;
import com.braverel.db.po.TUser;
import com.braverel.payment.po.Attachment;

import java.util.List;

/**
 * 名片打印申请 Service
 */
public interface IhrCardApprovalService {

	/**
	 * Takes only the owning record id and the creator, with no further conditions.
	 */
	public ApprovalNode buildAN(Integer parentId, TUser createUser) throws Exception;

	public String createCogobuyNo() throws Exception;

	public HrCardApproval saveApproval(HrCardApproval hrCardApproval, TUser user, List<Attachment> attachments) throws Exception;

	public void sendMail(List<String> mails, HrCardApproval hrCardApproval, TUser user);

	public HrCardApproval findById(Integer id) throws Exception;

	public Pages findPages(HrCardApproval hrCardApproval, String approvalStatus, TUser user, int pageNo, int pageSize) throws Exception;
}
