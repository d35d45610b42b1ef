/*
 * Forwards a remark on an over-period or over-amount shipping request by mail. It loads the
 * request from the comment's parentId and passes the record and the whole Comment object to the
 * dedicated "excessShipping_comment.ftl" template. The commenter's address is set as reply-to. The
 * service and sender come from the setters, and exceptions are printed and swallowed.
 */
package com.braverel.approval.handler.Impl;

import com.braverel.approval.handler.CommentHandler;
import com.braverel.approval.po.Comment;
import com.braverel.approval.po.ExcessShippingApproval;
import com.braverel.approval.service.IExcessShippingApprovalService;
import com.braverel.core.mail.CogoBuyMail;
import com.braverel.core.mail.MailUtils;
import com.braverel.share.util.StringUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 超期超额发货评论处理
 */
public class ExcessShippingCommentHandler implements CommentHandler {

	private MailUtils mailUtil;
	
	private IExcessShippingApprovalService excessShippingApprovalService;

	@Override
	public void handle(Comment comment, List<String> mails) {

		if (mails == null || mails.isEmpty())
			return;
		
		// A comment whose user is missing or has an empty address stops here, because that address
		// is later set as reply-to without any check and the user's name builds the title.
		if (comment == null || comment.getUser() == null || StringUtil.isEmpty(comment.getUser().getUserMail()))
			return;
		
		try {
			ExcessShippingApproval excessShipping = excessShippingApprovalService.findById(comment.getParentId());
			if (excessShipping == null){
				return;
			}
			Map<Object,Object> map = new HashMap<Object,Object>();
			map.put("excessShipping", excessShipping);
			// The full Comment is exposed under "comment" rather than its text under "msg", so the
			// template can read any of its fields.
			map.put("comment", comment);
			CogoBuyMail cogoBuyMail = new CogoBuyMail();
			cogoBuyMail.setToMails(mails.toArray(new String[0]));
			cogoBuyMail.setTitle("[超期超额发货] - "+comment.getUser().getName()+"对超期超额发货添加了备注 ");
			cogoBuyMail.setTemplate("excessShipping_comment.ftl");
			cogoBuyMail.setModel(map);
			cogoBuyMail.setReplyTo(comment.getUser().getUserMail());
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
