/*
 * Emails recipients about over-cost expense approvals. approvalHandle loads the approval by id and
 * chooses the mail from its status: a pass notice, or a request for the recipients to process the
 * application. invalidHandle sends a voided notice naming the acting user. The abandon, reject and
 * create callbacks do nothing here. Both collaborators come from setters and must be set first,
 * and any exception during lookup or sending is printed and swallowed.
 */
package com.braverel.approval.handler.Impl;

import com.braverel.approval.handler.ApprovalHandler;
import com.braverel.approval.po.TOverCostApproval;
import com.braverel.approval.service.IOverCostApprovalService;
import com.braverel.core.mail.CogoBuyMail;
import com.braverel.core.mail.MailUtils;
import com.braverel.db.po.TUser;
import com.braverel.payment.po.Attachment;
import com.braverel.share.util.StringUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OverCostApprovalHandler implements ApprovalHandler {
	private MailUtils mailUtil;

	private IOverCostApprovalService overCostApprovalService;

	public void setMailUtil(MailUtils mailUtil) {
		this.mailUtil = mailUtil;
	}

	public void setOverCostApprovalService(
			IOverCostApprovalService overCostApprovalService) {
		this.overCostApprovalService = overCostApprovalService;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void approvalHandle(String approvalType, String parent,
			Integer parentId, List<String> mails, TUser user, List<String> otherArgs) {

		// Only recipients are required here; a null user just leaves the reply-to unset.
		if (mails == null || mails.isEmpty()) {
			return;
		}
		try {
			TOverCostApproval overCostApproval = overCostApprovalService.findById(parentId);
			// An unknown parent id sends nothing.
			if(overCostApproval == null){
				return;
			}
			Map payMap = new HashMap();
			
			payMap.put("overCostApproval", overCostApproval);
			CogoBuyMail cogoBuyMail = new CogoBuyMail();
			// Status "B" selects the pass template; every other status, null included, gets the
			// approval-request template, and the literal-first equals keeps a null status from
			// throwing.
			if ("B".equals(overCostApproval.getStatus())) {
				cogoBuyMail.setToMails(mails.toArray(new String[] {}));
				cogoBuyMail.setTitle("[超额费用审批] - "
						+ "你的报销申请已经审批通过" + " ");
				cogoBuyMail.setTemplate("overCost_pass.ftl");
				cogoBuyMail.setModel(payMap);
			}
		
			else {
				cogoBuyMail.setToMails(mails.toArray(new String[] {}));
				cogoBuyMail.setTitle("[超额费用审批] - "
						+"有一份"+overCostApproval.getCreateUserName()+"的超额费用申请需要您处理"+ " ");
				cogoBuyMail.setTemplate("overCost_approval.ftl");
				cogoBuyMail.setModel(payMap);
			}
			// The reply-to is set only when the user has a non-empty address.
			if(user != null && !StringUtil.isEmpty(user.getUserMail())){
				cogoBuyMail.setReplyTo(user.getUserMail());
			}
			mailUtil.sendMail(cogoBuyMail);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Abandon, reject and create send no mail for over-cost approvals.
	 */
	@Override
	public void abandonHandle(String approvalType, String parent,
			Integer parentId, List<String> mails, List<String> otherArgs) {

	}

	@Override
	public void rejectHandle(String approvalType, String parent,
			Integer parentId, List<String> mails, List<String> otherArgs) {

	}

	@Override
	public void createHandle(List<String> mails, String parent, Integer parentId,TUser user,List<Attachment> attachs) {
	}

	@SuppressWarnings("unchecked")
	@Override
	public void invalidHandle(String parent, Integer parentId, TUser user,List<String> mails) {
		
		// Unlike approvalHandle, a user is required because its name goes into the title.
		if(mails==null||mails.isEmpty() ||user==null){
			return;
		}
		
		try{
			TOverCostApproval overCostApproval = overCostApprovalService.findById(parentId);
			if(overCostApproval==null){
				return;
			}
			Map payMap = new HashMap();
			// The voided template receives both the acting user and the approval.
			payMap.put("user", user);
			payMap.put("overCostApproval", overCostApproval);
			CogoBuyMail cogoBuyMail = new CogoBuyMail();
			cogoBuyMail.setToMails(mails.toArray(new String[]{}));
			cogoBuyMail.setTitle("[超额费用审批] - "+user.getName()+"作废了超额申请");
			cogoBuyMail.setTemplate("overCost_invalid.ftl");
			cogoBuyMail.setModel(payMap);
			if(!StringUtil.isEmpty(user.getUserMail())){
				cogoBuyMail.setReplyTo(user.getUserMail());
			}
			mailUtil.sendMail(cogoBuyMail);
		}catch (Exception e) {
			e.printStackTrace();
		}
		
	}

}
