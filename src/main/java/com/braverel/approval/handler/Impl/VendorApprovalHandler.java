/*
 * Sends notification mails for vendor approval events. approvalHandle and invalidHandle look up
 * the vendor approval record by parentId through the injected service. They put that record and a
 * message into a model for the vendorApproval.ftl template and pass the mail to the injected mail
 * utility. Both setters must run before any handler method, because the fields are used without
 * null checks. abandonHandle, createHandle and rejectHandle do nothing, and any exception during
 * lookup or sending is printed and swallowed, so the caller never sees a failed mail.
 */
package com.braverel.approval.handler.Impl;

import com.braverel.approval.handler.ApprovalHandler;
import com.braverel.approval.po.TVendorApprovalInfo;
import com.braverel.approval.service.IVendorApprovalService;
import com.braverel.core.mail.CogoBuyMail;
import com.braverel.core.mail.MailUtils;
import com.braverel.db.po.TUser;
import com.braverel.payment.po.Attachment;
import com.braverel.share.util.StringUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VendorApprovalHandler implements ApprovalHandler{

	private MailUtils mailUtil;
	private IVendorApprovalService vendorApprovalService;
	
	public void setMailUtil(MailUtils mailUtil) {
		this.mailUtil = mailUtil;
	}

	public void setVendorApprovalService(
			IVendorApprovalService vendorApprovalService) {
		this.vendorApprovalService = vendorApprovalService;
	}



	@Override
	public void abandonHandle(String approvalType, String parent,
			Integer parentId, List<String> mails, List<String> otherArgs) {
		
		
	}

	/**
	 * Picks one of two wordings from the record's status: "B" gives the "approval finished"
	 * subject and message, and any other status gives the "needs your handling" one. Recipients,
	 * template and model are the same in both branches.
	 */
	@Override
	public void approvalHandle(String approvalType, String parent,
			Integer parentId, List<String> mails, TUser user,
			List<String> otherArgs) {
		
		try{
			
			// The lookup runs before the recipient check, so the service is queried even when no
			// mail will be sent.
			TVendorApprovalInfo info = vendorApprovalService.findSingleInfoById(parentId);
			if(info == null){
				return;
			}
			if(mails == null || mails.isEmpty()){
		
				return;
			}
			Map<Object, Object> map =  new HashMap<Object, Object>();
			map.put("info", info);
			CogoBuyMail cogoBuyMail = new CogoBuyMail();
			//该供应商已经审批完毕
			if("B".equals(info.getStatus())){
				map.put("msg", "供应商["+info.getEnName()+"]的申请流程已审批完成，访问以下链接查看该申请：");
				// Passing a zero-length array lets toArray allocate a String array sized to the
				// recipient list.
				cogoBuyMail.setToMails(mails.toArray(new String[] {}));
				cogoBuyMail.setTitle("[供应商申请审批] - "+"供应商["+info.getEnName()+"]的申请流程已审批完成 ");
				cogoBuyMail.setTemplate("vendorApproval.ftl");
				cogoBuyMail.setModel(map);
			}else{
				//该用户需要审批
				map.put("msg", "供应商["+info.getEnName()+"]的申请流程需要您处理，访问以下链接查看该申请：");
				cogoBuyMail.setToMails(mails.toArray(new String[] {}));
				cogoBuyMail.setTitle("[供应商申请审批] - "+"供应商["+info.getEnName()+"]的申请流程需要您处理 ");
				cogoBuyMail.setTemplate("vendorApproval.ftl");
				cogoBuyMail.setModel(map);
			}
			// Reply-to is set only when there is an acting user with a mail address that
			// StringUtil.isEmpty does not reject; otherwise the mail goes out without one.
			if(user != null && !StringUtil.isEmpty(user.getUserMail())){
				cogoBuyMail.setReplyTo(user.getUserMail());
			}
			mailUtil.sendMail(cogoBuyMail);
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	@Override
	public void createHandle(List<String> mails, String parent,
			Integer parentId, TUser user, List<Attachment> attachs) {

		
	}

	@Override
	public void invalidHandle(String parent, Integer parentId, TUser user,
			List<String> mails) {
		
		// A user is required here, unlike in approvalHandle, because the user's name is part of
		// both the subject and the message.
		if(mails == null || mails.isEmpty() || user == null){
			return;
		}
		try{
			TVendorApprovalInfo info = vendorApprovalService.findSingleInfoById(parentId);
			if(info == null){
				return;
			}
			Map<Object, Object> map =  new HashMap<Object, Object>();
			map.put("info", info);
			map.put("msg", user.getName()+"作废了供应商["+info.getEnName()+"]的申请流程，访问以下链接查看该申请：");
			CogoBuyMail cogoBuyMail = new CogoBuyMail();
			cogoBuyMail.setToMails(mails.toArray(new String[] {}));
			cogoBuyMail.setTitle("[供应商申请审批] - "+user.getName()+"作废了供应商["+info.getEnName()+"]的申请流程 ");
			cogoBuyMail.setTemplate("vendorApproval.ftl");
			cogoBuyMail.setModel(map);
			// Replies go to the user who invalidated the application, when that user has a mail
			// address.
			if(!StringUtil.isEmpty(user.getUserMail())){
				cogoBuyMail.setReplyTo(user.getUserMail());
			}
			
			mailUtil.sendMail(cogoBuyMail);
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	@Override
	public void rejectHandle(String approvalType, String parent,
			Integer parentId, List<String> mails, List<String> otherArgs) {

	}

}
