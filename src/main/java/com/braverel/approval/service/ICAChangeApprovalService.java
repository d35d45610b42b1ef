/*
 * Customer change applications: name searches and ledger plus customer code credit lookups supply
 * data, saveCCAApproval stores a TCaChangeInfo with attachments and returns an Integer, the same
 * type buildAN takes as parentId, and sendMail notifies a list of addresses about the record.
 * Saved records are read back by id or paged by approval status for a user.
 */
package com.braverel.approval.service;

import com.braverel.approval.po.ApprovalNode;
import com.braverel.approval.po.TCaChangeCredit;
import com.braverel.approval.po.TCaChangeInfo;
import com.braverel.db.po.Pages;
import com.braverel.db.po.TUser;
import com.braverel.payment.po.Attachment;

import java.util.List;

/**
 * 客户变更 Service
 */
public interface ICAChangeApprovalService {

	public List<TCaChangeInfo> findInfoList(String customerName, String personName) throws Exception;

	public List<TCaChangeCredit> findChangeCredit(String ledger, String customerCode) throws Exception;

	public String createCogobuyNo() throws Exception;

	public Integer saveCCAApproval(TCaChangeInfo info, TUser user, List<Attachment> attachments) throws Exception;

	public TCaChangeInfo findById(Integer id) throws Exception;

	public Pages findPages(TCaChangeInfo info, String approvalStatus, TUser user, int pageNo, int pageSize) throws Exception;

	public void sendMail(List<String> mails, TCaChangeInfo info, TUser user) throws Exception;

	public ApprovalNode buildAN(Integer parentId, TUser createUser) throws Exception;
}
