/*
 * Mails a comment notice for an EDPPortalApproval record. It loads the record by the comment's
 * parentId and puts the record and the comment text into the model of the same template the
 * approval notices use. The subject names the commenter, and the commenter's address becomes the
 * reply-to. Both setters must be called before handle.
 */
package com.braverel.approval.handler.Impl;

import com.braverel.approval.handler.CommentHandler;
import com.braverel.approval.po.Comment;
import com.braverel.approval.po.EDPPortalApproval;
import com.braverel.approval.service.IEDPPortalApprovalService;
import com.braverel.core.mail.CogoBuyMail;
import com.braverel.core.mail.MailUtils;
import com.braverel.share.util.StringUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EdpPortalCommentHandler implements CommentHandler {
	
	private MailUtils mailUtil;
	
	private IEDPPortalApprovalService edpPortalApprovalService;
	
	public void setMailUtil(MailUtils mailUtil) {
		this.mailUtil = mailUtil;
	}

	@Override
	public void handle(Comment comment, List<String> mails) {
		// The commenter must have a mail address; otherwise nothing is sent, since the reply-to
		// below relies on it without checking again.
		if (mails == null || mails.isEmpty() || comment == null || comment.getUser() == null
				|| StringUtil.isEmpty(comment.getUser().getUserMail())) return ;
		try {
			// A comment whose parent record no longer exists produces no mail.
			EDPPortalApproval edpPortalApproval = edpPortalApprovalService.findById(comment.getParentId());
			if(edpPortalApproval == null) return ;
			Map<Object,Object> map = new HashMap<Object,Object>();
			map.put("edpPortalApproval", edpPortalApproval);
			// The comment text fills the same "msg" slot that the approval handler uses for its
			// status line, so the shared template shows it in that place.
			map.put("msg", comment.getContent());
			CogoBuyMail cogoBuyMail = new CogoBuyMail();
			cogoBuyMail.setToMails(mails.toArray(new String[0]));
			cogoBuyMail.setTitle("[EDP Portal权限申请] - " + comment.getUser().getName() + "对EDP Portal权限申请审批添加了评论 ");
			cogoBuyMail.setTemplate("edpPortalApproval.ftl");
			cogoBuyMail.setModel(map);
			cogoBuyMail.setReplyTo(comment.getUser().getUserMail());
			mailUtil.sendMail(cogoBuyMail);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Required before handle runs; otherwise the lookup throws inside the try and the error is
	 * only printed.
	 */
	public void setEdpPortalApprovalService(IEDPPortalApprovalService edpPortalApprovalService) {
		this.edpPortalApprovalService = edpPortalApprovalService;
	}
}
