/*
 * ERP permission requests are built into a flow node, numbered, saved with attachments, mailed by
 * saved id, read by id and paged by approval status, while module, component-by-module and ledger
 * lookups return the catalogue lists.
 */
package com.braverel.approval.service;

import com.braverel.approval.po.ApprovalNode;
import com.braverel.approval.po.ERPOperateApproval;
import com.braverel.approval.po.OAErpModule;
import com.braverel.approval.po.OALedger;
import com.braverel.db.po.Pages;
import com.braverel.db.po.TUser;
import com.braverel.payment.po.Attachment;

import java.util.List;

/**
 * ERP操作权限申请 Service
 */
public interface IERPOperateApprovalService {

	public ApprovalNode buildAN(Integer parentId, TUser createUser) throws Exception;

	public String createCogobuyNo() throws Exception;

	public Integer saveApproval(ERPOperateApproval erpOperateApproval, TUser user, List<Attachment> attachments) throws Exception;

	/**
	 * Takes the record's Integer id rather than the entity, the same type saveApproval returns.
	 */
	public void sendMail(List<String> mails, Integer id, TUser user) throws Exception;

	public ERPOperateApproval findById(Integer id) throws Exception;

	public Pages findPages(ERPOperateApproval erpOperateApproval, String approvalStatus, TUser user, int pageNo, int pageSize) throws Exception;

	public List<OAErpModule> findAllMoudle() throws Exception;

	public List<OALedger> findLedger() throws Exception;

	public List<OAErpModule> findComByModule(OAErpModule oaErpModule) throws Exception;
}
