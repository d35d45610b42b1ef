/*
 * Mails a comment made on a recruitment request to the given recipients, reusing
 * positionApproval.ftl with the comment text as "msg" and the commenter's address as reply-to.
 * handle looks up the request by the comment's parent id, and both dependencies come in through
 * setters. Lookup and send errors are printed and swallowed.
 */
package com.braverel.approval.handler.Impl;

import com.braverel.approval.handler.CommentHandler;
import com.braverel.approval.po.Comment;
import com.braverel.core.mail.CogoBuyMail;
import com.braverel.core.mail.MailUtils;
import com.braverel.hrEmp.po.PositionApproval;
import com.braverel.hrEmp.service.IPositionApprovalService;
import com.braverel.share.util.StringUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PositionCommentHandler implements CommentHandler {
	private MailUtils mailUtil;
	private IPositionApprovalService positionApprovalService;
	
	public void setMailUtil(MailUtils mailUtil) {
		this.mailUtil = mailUtil;
	}


	@Override
	public void handle(Comment comment, List<String> mails) {
		// The commenter's address must be non-empty because it is set as reply-to without a
		// further check below; a comment without one sends nothing.
		if(mails == null || mails.isEmpty() || comment == null || comment.getUser() == null || StringUtil.isEmpty(comment.getUser().getUserMail())){
			return;
		}
		try {
			//根据ID获得所属招聘申请
			PositionApproval positionApproval = positionApprovalService.findById(comment.getParentId());
			if(positionApproval == null){
				return;
			}
			Map<Object, Object> map = new HashMap<Object, Object>();
			map.put("positionApproval", positionApproval);
			// Only the comment text reaches the template, not the comment object, so the shared
			// template shows it where the approval mails show their status line.
			map.put("msg", comment.getContent());
			CogoBuyMail cogoBuyMail = new CogoBuyMail();
			//收信人
			cogoBuyMail.setToMails(mails.toArray(new String[]{}));
			//标题
			cogoBuyMail.setTitle("[招聘申请审批] - " + comment.getUser().getName() + "对招聘申请审批添加了评论 ");
			//配置freemarker模板
			cogoBuyMail.setTemplate("positionApproval.ftl");
			//配置freemarker模板参数
			cogoBuyMail.setModel(map);
			cogoBuyMail.setReplyTo(comment.getUser().getUserMail());
			mailUtil.sendMail(cogoBuyMail);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	public void setPositionApprovalService(IPositionApprovalService positionApprovalService) {
		this.positionApprovalService = positionApprovalService;
	}
}
