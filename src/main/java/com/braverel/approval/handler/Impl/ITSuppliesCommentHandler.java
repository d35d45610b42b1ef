/*
 * Mails the content of a comment on an IT supplies approval to the listed recipients. handle
 * validates the recipients and commenter, loads the ITSuppliesApproval by the comment's parent id,
 * and sends through itSuppliesApproval.ftl with the comment text as "msg". The commenter's address
 * becomes reply-to. Mail sender and service come through setters and must be set first, and
 * exceptions are caught and printed.
 */
package com.braverel.approval.handler.Impl;

import com.braverel.approval.handler.CommentHandler;
import com.braverel.approval.po.Comment;
import com.braverel.approval.po.ITSuppliesApproval;
import com.braverel.approval.service.IITSuppliesApprovalService;
import com.braverel.core.mail.CogoBuyMail;
import com.braverel.core.mail.MailUtils;
import com.braverel.share.util.StringUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ITSuppliesCommentHandler implements CommentHandler {

	private MailUtils mailUtil;
	private IITSuppliesApprovalService itSuppliesApprovalService;
	public void setMailUtil(MailUtils mailUtil) {
		this.mailUtil = mailUtil;
	}
	@Override
	public void handle(Comment comment, List<String> mails) {
		// All guards return silently; the commenter must have a non-empty mail address because it
		// is used as reply-to without another check.
		if (mails == null || mails.isEmpty()) {
			return;
		}
		if (comment == null) {
			return;
		}
		if (comment.getUser() == null) {
			return;
		}
		if (StringUtil.isEmpty(comment.getUser().getUserMail())) {
			return;
		}
		try {
			// A parent id with no IT supplies approval record stops the call with no mail.
			ITSuppliesApproval itSuppliesApproval = itSuppliesApprovalService.findById(comment.getParentId());
			if (itSuppliesApproval == null) {
				return;
			}
			Map<Object, Object> map = new HashMap<Object, Object>();
			map.put("itSuppliesApproval", itSuppliesApproval);
			// The raw comment content becomes the message body text in the template model.
			map.put("msg", comment.getContent());
			CogoBuyMail cogoBuyMail = new CogoBuyMail();
			cogoBuyMail.setToMails(mails.toArray(new String[] {}));
			cogoBuyMail.setTitle("[IT耗材申请] - " + comment.getUser().getName()
					+ "对IT耗材申请审批添加了评论 ");
			cogoBuyMail.setTemplate("itSuppliesApproval.ftl");
			cogoBuyMail.setModel(map);
			cogoBuyMail.setReplyTo(comment.getUser().getUserMail());
			mailUtil.sendMail(cogoBuyMail);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	public void setItSuppliesApprovalService(
			IITSuppliesApprovalService itSuppliesApprovalService) {
		this.itSuppliesApprovalService = itSuppliesApprovalService;
	}
}
