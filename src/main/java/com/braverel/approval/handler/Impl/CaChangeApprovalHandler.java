/*
 * Sends notification mails for customer change records when one moves through approval or is
 * invalidated. Each mailing handler loads the record by parentId from the change service and puts
 * it under mainInfo in a map model with a msg line. It renders caChangeApproval.ftl to every
 * address in mails through mailUtil, using the acting user's address as reply-to when there is
 * one. Both collaborators must be injected through the setters before any handler runs.
 */
package com.braverel.approval.handler.Impl;

import com.braverel.approval.handler.ApprovalHandler;
import com.braverel.approval.po.TCaChangeInfo;
import com.braverel.approval.service.ICAChangeApprovalService;
import com.braverel.core.mail.CogoBuyMail;
import com.braverel.core.mail.MailUtils;
import com.braverel.db.po.TUser;
import com.braverel.payment.po.Attachment;
import com.braverel.share.util.StringUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CaChangeApprovalHandler implements ApprovalHandler {
	
	/**
	 * Used without null checks, so a call before wiring throws inside the try and only prints a
	 * stack trace.
	 */
	private MailUtils mailUtil;
	private ICAChangeApprovalService caChangeApprovalService;
	
	/**
	 * The record is loaded before the recipient check. A missing record or a null or empty list
	 * sends nothing. Any exception, including from sendMail, is printed and swallowed, so the
	 * caller never learns of a failed send.
	 */
	@Override
	public void approvalHandle(String approvalType, String parent,
			Integer parentId, List<String> mails, TUser user,List<String> otherArgs) {
		try{
			TCaChangeInfo mainInfo = caChangeApprovalService.findById(parentId);
			if(mainInfo == null){
				return;
			}
			if(mails == null || mails.isEmpty()){
				return;
			}
			Map<Object,Object> map = new HashMap<Object,Object>();
			map.put("mainInfo", mainInfo);
			CogoBuyMail cogoBuyMail = new CogoBuyMail();
			// Status B tells the recipients their submission is finished. Any other status, null
			// included since "B".equals(null) is false, asks them to act and names the creator.
			if("B".equals(mainInfo.getStatus())){
				map.put("msg", "你提交的客户变更已审批完成，访问以下链接查看该申请：");
				cogoBuyMail.setToMails(mails.toArray(new String[0]));
				cogoBuyMail.setTitle("[客户变更] - " + "你提交的客户变更已审批完成 ");
				cogoBuyMail.setTemplate("caChangeApproval.ftl");
				cogoBuyMail.setModel(map);
			}else{
				map.put("msg", mainInfo.getCreateUserName() + "提交的客户变更申请流程需要您处理，访问以下链接查看该申请：");
				cogoBuyMail.setToMails(mails.toArray(new String[0]));
				cogoBuyMail.setTitle("[客户变更] - " + mainInfo.getCreateUserName() + "提交的客户变更申请流程需要您处理 ");
				cogoBuyMail.setTemplate("caChangeApproval.ftl");
				cogoBuyMail.setModel(map);
			}
			// With no user, or an empty address, the mail goes out without a reply-to.
			if(user != null && !StringUtil.isEmpty(user.getUserMail())){
				//添加邮件的回复地址
				cogoBuyMail.setReplyTo(user.getUserMail());
			}
			mailUtil.sendMail(cogoBuyMail);
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	@Override
	public void abandonHandle(String approvalType, String parent,
			Integer parentId, List<String> mails,List<String> otherArgs) {
		
	}

	@Override
	public void rejectHandle(String approvalType, String parent,
			Integer parentId, List<String> mails,List<String> otherArgs) {
		
	}

	@Override
	public void createHandle(List<String> mails, String parent,
			Integer parentId, TUser user,List<Attachment> attachs) {
		
	}

	/**
	 * Checks recipients and user before loading the record; user is required because its name is
	 * built into both the msg and the title.
	 */
	@Override
	public void invalidHandle(String parent, Integer parentId, TUser user, List<String> mails) {
		if(mails == null || mails.isEmpty() || user == null){
			return;
		}
		try{
			TCaChangeInfo mainInfo = caChangeApprovalService.findById(parentId);
			if(mainInfo == null){
				return;
			}
			Map<Object,Object> map = new HashMap<Object,Object>();
			map.put("mainInfo", mainInfo);
			map.put("msg", user.getName() + "作废了" + mainInfo.getCreateUserName() + "提交的客户变更申请流程，访问以下链接查看该申请：");
			CogoBuyMail cogoBuyMail = new CogoBuyMail();
			cogoBuyMail.setToMails(mails.toArray(new String[0]));
			cogoBuyMail.setTitle("[客户变更] - " + user.getName() + "作废了" + mainInfo.getCreateUserName() + "提交的客户变更申请流程 ");
			cogoBuyMail.setTemplate("caChangeApproval.ftl");
			cogoBuyMail.setModel(map);
			if(!StringUtil.isEmpty(user.getUserMail())){
				//添加邮件的回复地址
				cogoBuyMail.setReplyTo(user.getUserMail());
			}
			mailUtil.sendMail(cogoBuyMail);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	public void setMailUtil(MailUtils mailUtil) {
		this.mailUtil = mailUtil;
	}

	public void setCaChangeApprovalService(
			ICAChangeApprovalService caChangeApprovalService) {
		this.caChangeApprovalService = caChangeApprovalService;
	}
	
}
