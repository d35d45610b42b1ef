package com.braverel.approval.handler.Impl;

import com.braverel.approval.handler.CommentHandler;
import com.braverel.approval.po.Comment;
import com.braverel.approval.po.TOverCostApproval;
import com.braverel.approval.service.IOverCostApprovalService;
import com.braverel.core.mail.CogoBuyMail;
import com.braverel.core.mail.MailUtils;
import com.braverel.share.util.StringUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OverCostCommentHandler implements CommentHandler {
	private MailUtils mailUtil;
	private IOverCostApprovalService overCostApprovalService;


	public void setMailUtil(MailUtils mailUtil) {
		this.mailUtil = mailUtil;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void handle(Comment comment, List<String> mails) {
		// The commenter's mail is required because it is always set as reply-to; no recipients
		// means nothing is sent.
		if (mails == null || mails.isEmpty() || comment == null
				|| comment.getUser() == null
				|| StringUtil.isEmpty(comment.getUser().getUserMail())) {
			return;
		}
		try {
			TOverCostApproval overCostApproval = overCostApprovalService.findById(comment.getParentId());
			// A missing approval silently sends no mail.
			if(overCostApproval == null){
				return;
			}
			Map payMap = new HashMap();
			// The model carries the whole Comment object, so the template reads its fields itself.
			payMap.put("comment", comment);
			payMap.put("overCostApproval", overCostApproval);
			CogoBuyMail cogoBuyMail = new CogoBuyMail();
			cogoBuyMail.setToMails(mails.toArray(new String[] {}));
			cogoBuyMail.setTitle("[超额费用审批] - "
					+ comment.getUser().getName() + "对超额申请添加了备注 ");
			cogoBuyMail.setTemplate("overCost_comment.ftl");
			cogoBuyMail.setModel(payMap);
			cogoBuyMail.setReplyTo(comment.getUser().getUserMail());
			mailUtil.sendMail(cogoBuyMail);
		} catch (Exception e) {
			// Failures are printed and never reach the caller.
			e.printStackTrace();
		}
	}

	public void setOverCostApprovalService(
			IOverCostApprovalService overCostApprovalService) {
		this.overCostApprovalService = overCostApprovalService;
	}

}
