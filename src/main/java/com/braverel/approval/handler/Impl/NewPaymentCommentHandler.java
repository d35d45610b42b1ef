/*
 * Emails the given recipients that a user commented on a new-payment approval record. handle loads
 * the record through the approval service, builds a template model from the record and the comment
 * text, and sends it with the commenter as reply-to. Both collaborators come from setters and must
 * be set before handle runs.
 */
package com.braverel.approval.handler.Impl;

import com.braverel.approval.handler.CommentHandler;
import com.braverel.approval.po.Comment;
import com.braverel.approval.po.NewPaymentApproval;
import com.braverel.approval.service.INewPaymentApprovalService;
import com.braverel.core.mail.CogoBuyMail;
import com.braverel.core.mail.MailUtils;
import com.braverel.share.util.StringUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewPaymentCommentHandler implements CommentHandler {
	
	private INewPaymentApprovalService newPaymentApprovalService;
	private MailUtils mailUtil;
	
	public void setMailUtil(MailUtils mailUtil) {
		this.mailUtil = mailUtil;
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public void handle(Comment comment, List<String> mails) {
		
		// Returns without sending when there are no recipients or the commenter lacks an email
		// address, because that address becomes the reply-to below.
		if(mails == null || mails.isEmpty() || comment == null || comment.getUser() == null || StringUtil.isEmpty(comment.getUser().getUserMail())){
			return ;
		}
		try {
			NewPaymentApproval payment = newPaymentApprovalService.findSingleById(comment.getParentId());
			// An unknown parent id sends nothing.
			if(payment == null){
				return ;
			}
			// The template reads the record under "payment" and the comment text under "msg".
			Map payMap = new HashMap();
			payMap.put("payment", payment);
			payMap.put("msg", comment.getContent());
			CogoBuyMail cogoBuyMail = new CogoBuyMail();
			cogoBuyMail.setToMails(mails.toArray(new String[]{}));
			cogoBuyMail.setTitle("[付款审批] - "
					+ comment.getUser().getName() + "对" + "["+payment.getVendorName()+"]"
					+ "添加了评论 ");
			cogoBuyMail.setTemplate("newPaymentApproval.ftl");
			cogoBuyMail.setModel(payMap);
			cogoBuyMail.setReplyTo(comment.getUser().getUserMail());
			mailUtil.sendMail(cogoBuyMail);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	public void setNewPaymentApprovalService(
			INewPaymentApprovalService newPaymentApprovalService) {
		this.newPaymentApprovalService = newPaymentApprovalService;
	}
}
