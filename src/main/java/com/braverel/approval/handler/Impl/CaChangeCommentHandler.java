/*
 * Mails a comment made on a customer change record to the given recipients. The comment text is
 * the msg and the commenter is the reply-to. It renders the same caChangeApproval.ftl template,
 * with the record under mainInfo, that the change approval mails use.
 */
package com.braverel.approval.handler.Impl;

import com.braverel.approval.handler.CommentHandler;
import com.braverel.approval.po.Comment;
import com.braverel.approval.po.TCaChangeInfo;
import com.braverel.approval.service.ICAChangeApprovalService;
import com.braverel.core.mail.CogoBuyMail;
import com.braverel.core.mail.MailUtils;
import com.braverel.share.util.StringUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CaChangeCommentHandler implements CommentHandler {

	private MailUtils mailUtil;

	private ICAChangeApprovalService caChangeApprovalService;

	/**
	 * The commenter needs a non-empty address because it becomes the reply-to unconditionally.
	 * Without it, or with no recipients, no comment or no record, nothing is sent. Errors from the
	 * lookup or send are printed and swallowed.
	 */
	@Override
	public void handle(Comment comment, List<String> mails) {
		if(mails == null || mails.isEmpty() || comment == null || comment.getUser() == null
				|| StringUtil.isEmpty(comment.getUser().getUserMail())){
			return;
		}
		try{
			TCaChangeInfo mainInfo = caChangeApprovalService.findById(comment.getParentId());
			if(mainInfo == null){
				return;
			}
			Map<Object,Object> map = new HashMap<Object,Object>();
			map.put("mainInfo", mainInfo);
			map.put("msg", comment.getContent());
			
			CogoBuyMail cogoBuyMail = new CogoBuyMail();
			cogoBuyMail.setToMails(mails.toArray(new String[0]));
			cogoBuyMail.setTitle("[客户变更] - " + comment.getUser().getName() + "对客户变更添加了评论 ");
			cogoBuyMail.setTemplate("caChangeApproval.ftl");
			cogoBuyMail.setModel(map);
			cogoBuyMail.setReplyTo(comment.getUser().getUserMail());
			
			mailUtil.sendMail(cogoBuyMail);
		}catch(Exception e){
			e.printStackTrace();
		}
		
	}

	public void setMailUtil(MailUtils mailUtil) {
		this.mailUtil = mailUtil;
	}

	public void setCaChangeApprovalService(
			ICAChangeApprovalService caChangeApprovalService) {
		this.caChangeApprovalService = caChangeApprovalService;
	}

}
