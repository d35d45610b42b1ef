/*
 * Sends mail about DimissionApproval records. Both active callbacks load the record by parentId
 * through the injected service and put it in the model under "dimissionApproval", along with a
 * "msg" line. They render dimissionApproval.ftl and set the acting user's address as reply-to when
 * one exists. In approvalHandle the record's status picks either the completion notice or the
 * notice that the recipient must act. invalidHandle names both the invalidating user and the
 * creator. Abandon, reject and create do nothing, and both setters must be called before use.
 */
package com.braverel.approval.handler.Impl;

import com.braverel.approval.handler.ApprovalHandler;
import com.braverel.approval.po.DimissionApproval;
import com.braverel.approval.service.IDimissionApprovalService;
import com.braverel.core.mail.CogoBuyMail;
import com.braverel.core.mail.MailUtils;
import com.braverel.db.po.TUser;
import com.braverel.payment.po.Attachment;
import com.braverel.share.util.StringUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DimissionApprovalHandler implements ApprovalHandler{

	private MailUtils mailUtil;
	
	/**
	 * Source of DimissionApproval records, looked up by the parentId each callback receives.
	 */
	private IDimissionApprovalService dimisssionApprovalService;
	
	public void setMailUtil(MailUtils mailUtil) {
		this.mailUtil = mailUtil;
	}

	public IDimissionApprovalService getDimisssionApprovalService() {
		return dimisssionApprovalService;
	}

	public void setDimisssionApprovalService(IDimissionApprovalService dimisssionApprovalService) {
		this.dimisssionApprovalService = dimisssionApprovalService;
	}

	@Override
	public void approvalHandle(String approvalType, String parent, Integer parentId, List<String> mails,
			TUser user, List<String> otherArgs) {
		try {
			// The record is loaded before the recipient check, so a lookup runs even when there is
			// no one to mail; a missing record sends nothing.
			DimissionApproval dimissionApproval = dimisssionApprovalService.findById(parentId);
			if(dimissionApproval == null) return ;
			if (mails == null || mails.isEmpty()) return ;		
			Map<Object,Object> map = new HashMap<Object,Object>();
			map.put("dimissionApproval", dimissionApproval);				
			CogoBuyMail cogoBuyMail = new CogoBuyMail();
			// Only the exact string "B" takes the completion branch; a null or any other status
			// goes to the else branch, because the literal is the receiver of equals and so cannot
			// throw.
			if("B".equals(dimissionApproval.getStatus())){//是审批完成的状态
				map.put("msg", "你提交的离职申请审批已审批完成，访问以下链接查看该申请：");
				cogoBuyMail.setToMails(mails.toArray(new String[0]));
				cogoBuyMail.setTitle("[离职申请] - 你提交的离职申请审批已审批完成 ");
				cogoBuyMail.setTemplate("dimissionApproval.ftl");	
				cogoBuyMail.setModel(map);
			}else{//待审批或者申请人提交的离职申请流程需要你处理
				// The creator name is concatenated as is; a null name shows up as the text "null"
				// in both the message and the subject.
				map.put("msg", dimissionApproval.getCreateUserName() + "提交的离职申请流程需要您处理，访问以下链接查看该申请：");
				cogoBuyMail.setToMails(mails.toArray(new String[0]));
				cogoBuyMail.setTitle("[离职申请] - " + dimissionApproval.getCreateUserName() + "提交的离职申请流程需要您处理 ");
				cogoBuyMail.setTemplate("dimissionApproval.ftl");
				cogoBuyMail.setModel(map);
			}			
			// Reply-to is set only when the acting user has a non-empty address.
			if (user != null && !StringUtil.isEmpty(user.getUserMail())) {
				cogoBuyMail.setReplyTo(user.getUserMail());
			}
			mailUtil.sendMail(cogoBuyMail);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Abandonment, rejection and creation send no mail for these records.
	 */
	@Override
	public void abandonHandle(String approvalType, String parent, Integer parentId, List<String> mails,
			List<String> otherArgs) {
		
	}

	@Override
	public void rejectHandle(String approvalType, String parent, Integer parentId, List<String> mails,
			List<String> otherArgs) {
		
	}

	@Override
	public void createHandle(List<String> mails, String parent, Integer parentId, TUser user, List<Attachment> attachs) {
		
	}

	@Override
	public void invalidHandle(String parent, Integer parentId, TUser user,List<String> mails) {
		// Unlike approvalHandle, a null user ends the call here, before any lookup, because the
		// user's name goes into both the message and the subject.
		if (mails == null || mails.isEmpty() || user == null) return ;
		try {
			DimissionApproval dimissionApproval = dimisssionApprovalService.findById(parentId);
			if(dimissionApproval == null) return ;
			Map<Object,Object> map = new HashMap<Object,Object>();
			map.put("dimissionApproval", dimissionApproval);
			map.put("msg", user.getName() + "作废了" + dimissionApproval.getCreateUserName() + "提交的离职申请流程，访问以下链接查看该申请：");
			CogoBuyMail cogoBuyMail = new CogoBuyMail();
			cogoBuyMail.setToMails(mails.toArray(new String[0]));
			cogoBuyMail.setTitle("[离职申请] - " + user.getName() + "作废了" + dimissionApproval.getCreateUserName() + "提交的离职申请流程 ");
			cogoBuyMail.setTemplate("dimissionApproval.ftl");
			cogoBuyMail.setModel(map);
			// The user is already known to be non-null, so only the address needs checking.
			if (!StringUtil.isEmpty(user.getUserMail())) {
				cogoBuyMail.setReplyTo(user.getUserMail());
			}
			mailUtil.sendMail(cogoBuyMail);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
