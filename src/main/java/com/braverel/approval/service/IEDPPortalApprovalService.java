/*
 * EDP Portal permission requests are built into a flow node, numbered, saved with mails and
 * attachments for an Integer result, read by id and paged by approval status.
 */
package com.braverel.approval.service;

import com.braverel.approval.po.ApprovalNode;
import com.braverel.approval.po.EDPPortalApproval;
import com.braverel.approval.po.OAEDPFunction;
import com.braverel.db.po.Pages;
import com.braverel.db.po.TUser;
import com.braverel.payment.po.Attachment;

import java.util.List;

/**
 * EDP Portal权限申请 Service
 */
public interface IEDPPortalApprovalService {

	public ApprovalNode buildAN(Integer parentId, TUser createUser) throws Exception;

	public String createCogobuyNo() throws Exception;

	public Integer saveApproval(EDPPortalApproval edpPortalApproval, TUser user, List<String> mails, List<Attachment> attachments) throws Exception;

	public EDPPortalApproval findById(Integer id) throws Exception;

	public Pages findPages(EDPPortalApproval edpPortalApproval, String approvalStatus, TUser user, int pageNo, int pageSize) throws Exception;

	/**
	 * findCHSParent returns parent names as strings; findByCHSParent takes an OAEDPFunction query
	 * object and returns the matching functions.
	 */
	public List<String> findCHSParent() throws Exception;

	public List<OAEDPFunction> findByCHSParent(OAEDPFunction oaEDPFunction) throws Exception;
}
