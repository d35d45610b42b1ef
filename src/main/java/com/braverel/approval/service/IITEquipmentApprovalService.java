/*
 * IT equipment requests are built into a flow node, numbered, saved with attachments to return the
 * stored entity, and mailed to a list of addresses. Later steps update single detail rows or the
 * whole request, and records are read by id or paged by approval status.
 */
package com.braverel.approval.service;

import com.braverel.approval.po.ApprovalNode;
import com.braverel.approval.po.ITEquipmentApproval;
import com.braverel.approval.po.ITEquipmentApprovalDetail;
import com.braverel.db.po.Pages;
import com.braverel.db.po.TUser;
import com.braverel.payment.po.Attachment;

import java.util.List;

/**
 * IT设备申请 Service
 */
public interface IITEquipmentApprovalService {

	public ApprovalNode buildAN(Integer parentId, TUser createUser) throws Exception;

	public String createCogobuyNo() throws Exception;

	public ITEquipmentApproval saveApproval(ITEquipmentApproval itEquipmentApproval, TUser user, List<Attachment> attachments) throws Exception;

	/**
	 * Declares no checked exception, unlike the other methods here.
	 */
	public void sendMail(List<String> mails, ITEquipmentApproval itEquipmentApproval, TUser user);

	public ITEquipmentApproval findById(Integer id) throws Exception;

	public Pages findPages(ITEquipmentApproval itEquipmentApproval, String approvalStatus, TUser user, int pageNo, int pageSize) throws Exception;

	public void updateDetail(ITEquipmentApprovalDetail detail) throws Exception;

	public void updateITEquipment(ITEquipmentApproval itEquipmentApproval) throws Exception;
}
