/*
 * Mails the text of a comment on an IT project approval to the given recipients. handle first
 * checks its inputs, then loads the ITProjectApproval named by the comment's parent id through the
 * injected service. It sends the comment content through itProjectApproval.ftl with the commenter
 * as reply-to. Both setters must run before handle, and any exception during lookup or sending is
 * caught and printed.
 */
package com.braverel.approval.handler.Impl;

import com.braverel.approval.handler.CommentHandler;
import com.braverel.approval.po.Comment;
import com.braverel.approval.po.ITProjectApproval;
import com.braverel.approval.service.IITProjectApprovalService;
import com.braverel.core.mail.CogoBuyMail;
import com.braverel.core.mail.MailUtils;
import com.braverel.share.util.StringUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ITProjectCommentHandler implements CommentHandler {

	private MailUtils mailUtil;
	private IITProjectApprovalService itProjectApprovalService;
	public void setMailUtil(MailUtils mailUtil) {
		this.mailUtil = mailUtil;
	}
	public void setItProjectApprovalService(
			IITProjectApprovalService itProjectApprovalService) {
		this.itProjectApprovalService = itProjectApprovalService;
	}
	@Override
	public void handle(Comment comment, List<String> mails) {
		// Each guard returns silently; a commenter without a mail address is refused here because
		// the reply-to below is set with no further check.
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
			// The comment's parent id is taken as an IT project approval id; an id with no record
			// ends the call quietly.
			ITProjectApproval itProjectApproval = itProjectApprovalService.findById(comment.getParentId());
			if (itProjectApproval == null) {
				return;
			}
			Map<Object, Object> map = new HashMap<Object, Object>();
			map.put("itProjectApproval", itProjectApproval);
			// The comment content fills the "msg" slot that the approval handlers fill with fixed
			// notices.
			map.put("msg", comment.getContent());
			CogoBuyMail cogoBuyMail = new CogoBuyMail();
			cogoBuyMail.setToMails(mails.toArray(new String[] {}));
			cogoBuyMail.setTitle("[IT项目申请审批] - " + comment.getUser().getName()
					+ "对IT项目申请审批添加了评论 ");
			cogoBuyMail.setTemplate("itProjectApproval.ftl");
			cogoBuyMail.setModel(map);
			cogoBuyMail.setReplyTo(comment.getUser().getUserMail());
			mailUtil.sendMail(cogoBuyMail);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
