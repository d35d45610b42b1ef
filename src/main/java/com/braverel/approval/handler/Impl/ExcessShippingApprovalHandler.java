/*
 * Sends mails for an over-period or over-amount shipping request. Unlike the other handlers, the
 * model carries only the record (plus the acting user for voids), and each event has its own
 * template: complete, approval and invalid. The record is loaded by parentId through the excess
 * shipping service, and the mail goes through MailUtils. Both are set through the setters. Errors
 * anywhere in lookup or sending are printed and swallowed.
 */
package com.braverel.approval.handler.Impl;

import com.braverel.approval.handler.ApprovalHandler;
import com.braverel.approval.po.ExcessShippingApproval;
import com.braverel.approval.service.IExcessShippingApprovalService;
import com.braverel.core.mail.CogoBuyMail;
import com.braverel.core.mail.MailUtils;
import com.braverel.db.po.TUser;
import com.braverel.payment.po.Attachment;
import com.braverel.share.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 超期超额发货审批处理
 *
 */
public class ExcessShippingApprovalHandler implements ApprovalHandler {

	private MailUtils mailUtil;

	private IExcessShippingApprovalService excessShippingApprovalService;
	@Override
	public void approvalHandle(String approvalType, String parent,
			Integer parentId, List<String> mails, TUser user,
			List<String> otherArgs) {
		try {
			ExcessShippingApproval excessShipping = excessShippingApprovalService.findById(parentId);
			if (excessShipping == null){
				return;
			}
			
			// When the status is "B", the applicant's address from getPersonEmail() is appended to
			// the caller's list, and a new list is created if none was passed. The caller's list
			// object is therefore changed. For example, a list of two recipients becomes three.
			if("B".equals(excessShipping.getStatus())){
				if(mails == null){
					mails = new ArrayList<String>();
				}
				mails.add(excessShipping.getPersonEmail());
			}
			// This check runs after the append, so a status "B" record still sends a mail even
			// when the caller passed null or an empty list.
			if (mails == null || mails.isEmpty()){
				return;
			}
			Map<Object,Object> map = new HashMap<Object,Object>();
			map.put("excessShipping", excessShipping);
			CogoBuyMail cogoBuyMail = new CogoBuyMail();
			// The status is tested again to choose the title and template. "B" gets
			// "excessShipping_complete.ftl", and any other status gets
			// "excessShipping_approval.ftl" with the creator's name in the title.
			if("B".equals(excessShipping.getStatus())){
				cogoBuyMail.setToMails(mails.toArray(new String[0]));
				cogoBuyMail.setTitle("[超期超额发货] - 你的超期超额发货申请已审批完成 ");
				cogoBuyMail.setTemplate("excessShipping_complete.ftl");
				cogoBuyMail.setModel(map);
			}else{
				cogoBuyMail.setToMails(mails.toArray(new String[0]));
				cogoBuyMail.setTitle("[超期超额发货] - "+excessShipping.getCreateUserName()+"的超期超额发货申请需要您处理 ");
				cogoBuyMail.setTemplate("excessShipping_approval.ftl");
				cogoBuyMail.setModel(map);
			}
			if(user != null && !StringUtil.isEmpty(user.getUserMail())){
				cogoBuyMail.setReplyTo(user.getUserMail());
			}
			mailUtil.sendMail(cogoBuyMail);
			
		}catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void abandonHandle(String approvalType, String parent,
			Integer parentId, List<String> mails, List<String> otherArgs) {
		
	}

	@Override
	public void rejectHandle(String approvalType, String parent,
			Integer parentId, List<String> mails, List<String> otherArgs) {
		
	}

	@Override
	public void createHandle(List<String> mails, String parent,
			Integer parentId, TUser user, List<Attachment> attachs) {
		
	}

	@Override
	public void invalidHandle(String parent, Integer parentId, TUser user,
			List<String> mails) {
		
		// Recipients and the acting user are required up front. The user's name is placed in the
		// title, and the user object itself is put into the model.
		if (mails == null || mails.isEmpty())
			return;
		
		if(user == null)
			return;
		
		try {
			ExcessShippingApproval excessShipping = excessShippingApprovalService.findById(parentId);
			if (excessShipping == null){
				return;
			}
			Map<Object,Object> map = new HashMap<Object,Object>();
			// The invalid template receives the acting user under "user" beside the record,
			// instead of a prebuilt message string.
			map.put("user",user);
			map.put("excessShipping", excessShipping);
			CogoBuyMail cogoBuyMail = new CogoBuyMail();
			cogoBuyMail.setToMails(mails.toArray(new String[0]));
			cogoBuyMail.setTitle("[超期超额发货] - "+user.getName()+"作废了超期超额发货 ");
			cogoBuyMail.setTemplate("excessShipping_invalid.ftl");
			cogoBuyMail.setModel(map);
			if (!StringUtil.isEmpty(user.getUserMail()))
				cogoBuyMail.setReplyTo(user.getUserMail());
			mailUtil.sendMail(cogoBuyMail);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setMailUtil(MailUtils mailUtil) {
		this.mailUtil = mailUtil;
	}

	public void setExcessShippingApprovalService(
			IExcessShippingApprovalService excessShippingApprovalService) {
		this.excessShippingApprovalService = excessShippingApprovalService;
	}
	
	
}
