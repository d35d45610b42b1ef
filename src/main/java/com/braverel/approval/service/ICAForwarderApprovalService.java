/*
 * Forwarder addresses for customers are searched by example or by ledger and customer code, and
 * saving with mails and attachments returns the stored TForwarderInfo. buildAN builds the flow
 * node from a person mail, parent id and creator, listing is paged by status, and records are also
 * read and updated by a primitive int id, so a null id cannot be passed.
 */
package com.braverel.approval.service;

import com.braverel.approval.po.ApprovalNode;
import com.braverel.approval.po.TForwarderInfo;
import com.braverel.db.po.Pages;
import com.braverel.db.po.TUser;
import com.braverel.payment.po.Attachment;

import java.io.File;
import java.util.List;

/**
 * 新增客户收货地址(货代) Service
 */
public interface ICAForwarderApprovalService {

	public List<TForwarderInfo> searchForwarderByName(TForwarderInfo forwarderInfo) throws Exception;

	public ApprovalNode buildAN(String personMail, Integer parentId, TUser createUser) throws Exception;

	public String createCogobuyNo() throws Exception;

	public TForwarderInfo saveForwarderInfo(TForwarderInfo forwarderInfo, TUser user, List<String> mails, List<Attachment> attachments) throws Exception;

	public Pages AllPages(TForwarderInfo forwarderInfo, String status, TUser user, int pageNo, int pageSize) throws Exception;

	public List<TForwarderInfo> findForwarderInfoByLedgerAndCusCode(String u8ledger, String customerCode) throws Exception;

	public TForwarderInfo getForwarderInfoById(int id) throws Exception;

	public void updateForwarderByID(int ID, String flag, TUser user) throws Exception;

	public String saveOrUpdateAttachment(File file, String fileName) throws Exception;
}
