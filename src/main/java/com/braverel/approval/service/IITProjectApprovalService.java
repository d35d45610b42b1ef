/*
 * IT project requests are built into a flow node, numbered, saved with attachments to return the
 * stored entity, and mailed to a list of addresses. Later steps update single detail rows or the
 * whole request, and records are read by id or paged by approval status.
 */
package com.braverel.approval.service;

import com.braverel.approval.po.ApprovalNode;
import com.braverel.approval.po.ITProjectApproval;
import com.braverel.approval.po.ITProjectApprovalDetail;
import com.braverel.db.po.Pages;
import com.braverel.db.po.TUser;
import com.braverel.payment.po.Attachment;

import java.util.List;

/**
 * IT项目申请 Service
 */
public interface IITProjectApprovalService {

	public ApprovalNode buildAN(Integer parentId, TUser createUser) throws Exception;

	public String createCogobuyNo() throws Exception;

	public ITProjectApproval saveApproval(ITProjectApproval itProjectApproval, TUser user, List<Attachment> attachments) throws Exception;

	/**
	 * sendMail alone declares no checked exception.
	 */
	public void sendMail(List<String> mails, ITProjectApproval itProjectApproval, TUser user);

	public ITProjectApproval findById(Integer id) throws Exception;

	public Pages findPages(ITProjectApproval itProjectApproval, String approvalStatus, TUser user, int pageNo, int pageSize) throws Exception;

	public void updateDetail(ITProjectApprovalDetail detail) throws Exception;

	public void updateITProject(ITProjectApproval itProjectApproval) throws Exception;
}
