/*
 * Sends notification mails for performance check records during approval and on invalidation. A
 * handler loads the Check by parentId through checkService and puts it under check in the model
 * with a msg line. It renders check.ftl to every address in mails, with the acting user's address
 * as reply-to when set. mailUtil and checkService must both be injected through their setters
 * before use.
 */
package com.braverel.approval.handler.Impl;

import com.braverel.approval.handler.ApprovalHandler;
import com.braverel.core.mail.CogoBuyMail;
import com.braverel.core.mail.MailUtils;
import com.braverel.db.po.TUser;
import com.braverel.payment.po.Attachment;
import com.braverel.performance.po.Check;
import com.braverel.performance.service.ICheckService;
import com.braverel.share.util.StringUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CheckApprovalHandler implements ApprovalHandler {

	/**
	 * Both fields are used unguarded, so calling a handler before injection fails inside the try
	 * and is only printed.
	 */
	private MailUtils mailUtil;
	private ICheckService checkService;

	public void setMailUtil(MailUtils mailUtil) {
		this.mailUtil = mailUtil;
	}

	/**
	 * The check is loaded before the recipient list is examined. A null check or an empty or null
	 * list ends the call with no mail. Exceptions are printed and swallowed.
	 */
	@Override
	public void approvalHandle(String approvalType, String parent,
			Integer parentId, List<String> mails, TUser user,List<String> otherArgs) {
		try{
			Check check = checkService.findById(parentId);
			if(check == null){
				return;
			}
			if(mails == null || mails.isEmpty()){
				return;
			}
			Map<Object,Object> map = new HashMap<Object,Object>();
			map.put("check", check);
			CogoBuyMail cogoBuyMail = new CogoBuyMail();
			// Status B mails the completion notice. Any other status, including null, asks
			// recipients to process the check created by the named user, under a different
			// bracketed title tag.
			if("B".equals(check.getStatus())){
				map.put("msg", "你提交的绩效考核已考核完成，访问以下链接查看该申请：");
				cogoBuyMail.setToMails(mails.toArray(new String[0]));
				cogoBuyMail.setTitle("[绩效考核] - " + "你提交的绩效考核审批已考核完成 ");
				cogoBuyMail.setTemplate("check.ftl");
				cogoBuyMail.setModel(map);
			}else {
				map.put("msg", check.getCreateUserName() + "提交的绩效考核流程需要您处理，访问以下链接查看该申请：");
				cogoBuyMail.setToMails(mails.toArray(new String[0]));
				cogoBuyMail.setTitle("[绩效考核申请] - " + check.getCreateUserName() + "提交的绩效考核申请流程需要您处理 ");
				cogoBuyMail.setTemplate("check.ftl");
				cogoBuyMail.setModel(map);
			}
			if(user != null && !StringUtil.isEmpty(user.getUserMail())){
				//添加邮件的回复地址
				cogoBuyMail.setReplyTo(user.getUserMail());
			}
			mailUtil.sendMail(cogoBuyMail);
		}catch(Exception e){
			e.printStackTrace();
		}
	}


	public void setCheckService(ICheckService checkService) {
		this.checkService = checkService;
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
	 * Requires recipients and user up front, since the user's name appears in both the msg and the
	 * title.
	 */
	@Override
	public void invalidHandle(String parent, Integer parentId, TUser user, List<String> mails) {
		if(mails == null || mails.isEmpty() || user == null){
			return;
		}
		try{
			Check check = checkService.findById(parentId);
			if(check == null){
				return;
			}
			Map<Object,Object> map = new HashMap<Object,Object>();
			map.put("check", check);
			map.put("msg", user.getName() + "作废了" + check.getCreateUserName() + "提交绩效考核申请流程，访问以下链接查看该申请：");
			CogoBuyMail cogoBuyMail = new CogoBuyMail();
			cogoBuyMail.setToMails(mails.toArray(new String[0]));
			cogoBuyMail.setTitle("[绩效考核申请] - " + user.getName() + "作废了" + check.getCreateUserName() + "提交绩效考核申请流程 ");
			cogoBuyMail.setTemplate("check.ftl");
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

}
