/*
 * Sends notification mails for customer delivery address requests as they move through approval or
 * are invalidated. A handler fetches the forwarder record by parentId and places it under
 * forwarderInfo beside a msg line. It renders forwarderapproval.ftl to every address in mails,
 * using the acting user's address as reply-to when available. The mail and service collaborators
 * come in through the two setters and must be set before any handler is called.
 */
package com.braverel.approval.handler.Impl;

import com.braverel.approval.handler.ApprovalHandler;
import com.braverel.approval.po.TForwarderInfo;
import com.braverel.approval.service.ICAForwarderApprovalService;
import com.braverel.core.mail.CogoBuyMail;
import com.braverel.core.mail.MailUtils;
import com.braverel.db.po.TUser;
import com.braverel.payment.po.Attachment;
import com.braverel.share.util.StringUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CaForwarderApprovalHandler implements ApprovalHandler {

	/**
	 * Not null-checked; an unset field throws inside the try and is only printed.
	 */
	private MailUtils mailUtil;

	private ICAForwarderApprovalService caForwarderApprovalService;

	public void setMailUtil(MailUtils mailUtil) {
		this.mailUtil = mailUtil;
	}

	public void setCaForwarderApprovalService(ICAForwarderApprovalService caForwarderApprovalService) {
		this.caForwarderApprovalService = caForwarderApprovalService;
	}

	/**
	 * Fetches the record first and then checks recipients; a missing record or a null or empty
	 * list sends nothing. Any exception is printed and swallowed rather than passed to the caller.
	 */
	@Override
	public void approvalHandle(String approvalType, String parent,
			Integer parentId, List<String> mails, TUser user,List<String> otherArgs) {
		try{
			TForwarderInfo forwarderInfo = caForwarderApprovalService.getForwarderInfoById(parentId);
			if(forwarderInfo == null){
				return;
			}
			if(mails == null || mails.isEmpty()){
				return;
			}
			Map<Object,Object> map = new HashMap<Object,Object>();
			map.put("forwarderInfo", forwarderInfo);
			CogoBuyMail cogoBuyMail = new CogoBuyMail();
			// Status B sends the finished notice. Every other status, null included, asks
			// recipients to handle the request submitted by the named person.
			if("B".equals(forwarderInfo.getStatus())){
				map.put("msg", "你提交的新增客户收货地址申请审批已审批完成，访问以下链接查看该申请：");
				cogoBuyMail.setToMails(mails.toArray(new String[0]));
				cogoBuyMail.setTitle("[客户收货地址] - " + "你提交的新增客户收货地址申请审批已审批完成 ");
			}else{
				map.put("msg", forwarderInfo.getSubmitPersonName() + "提交的新增客户收货地址申请流程需要您处理，访问以下链接查看该申请：");
				cogoBuyMail.setToMails(mails.toArray(new String[0]));
				cogoBuyMail.setTitle("[客户收货地址] - " + forwarderInfo.getSubmitPersonName() + "提交的新增客户收货地址申请流程需要您处理 ");
			}
			// Set once after the branch because both cases share the template and model.
			cogoBuyMail.setTemplate("forwarderapproval.ftl");
			cogoBuyMail.setModel(map);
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
	 * Recipients and user are checked before the lookup; user must be present because its name is
	 * in the msg and title.
	 */
	@Override
	public void invalidHandle(String parent, Integer parentId, TUser user, List<String> mails) {
		if(mails == null || mails.isEmpty() || user == null){
			return;
		}
		try{
			TForwarderInfo forwarderInfo = caForwarderApprovalService.getForwarderInfoById(parentId);
			if(forwarderInfo == null){
				return;
			}
			Map<Object,Object> map = new HashMap<Object,Object>();
			map.put("forwarderInfo", forwarderInfo);
			map.put("msg", user.getName() + "作废了" + forwarderInfo.getSubmitPersonName() + "提交的新增客户收货地址申请流程，访问以下链接查看该申请：");
			CogoBuyMail cogoBuyMail = new CogoBuyMail();
			cogoBuyMail.setToMails(mails.toArray(new String[0]));
			cogoBuyMail.setTitle("[客户收货地址] - " + user.getName() + "作废了" + forwarderInfo.getSubmitPersonName() + "提交的新增客户收货地址申请");
			cogoBuyMail.setTemplate("forwarderapproval.ftl");
			cogoBuyMail.setModel(map);
			if(user != null && !StringUtil.isEmpty(user.getUserMail())){
				//添加邮件的回复地址
				cogoBuyMail.setReplyTo(user.getUserMail());
			}
			mailUtil.sendMail(cogoBuyMail);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
}
