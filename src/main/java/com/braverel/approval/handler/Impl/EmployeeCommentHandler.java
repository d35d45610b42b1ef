/*
 * Mails the text of a comment on an employment application to the given recipients. It uses the
 * same "employeeApproval.ftl" template, passes the comment content as "msg" and sets the
 * commenter's address as reply-to. The service and the mail sender come from the setters, and
 * lookup or send errors are printed and swallowed.
 */
package com.braverel.approval.handler.Impl;

import com.braverel.approval.handler.CommentHandler;
import com.braverel.approval.po.Comment;
import com.braverel.core.mail.CogoBuyMail;
import com.braverel.core.mail.MailUtils;
import com.braverel.hrEmp.po.EmployeeApproval;
import com.braverel.hrEmp.service.IEmployeeApprovalService;
import com.braverel.share.util.StringUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 录用评论
 */
public class EmployeeCommentHandler implements CommentHandler {

	private MailUtils mailUtil;
	
	private IEmployeeApprovalService employeeApprovalService;

	@Override
	public void handle(Comment comment, List<String> mails) {

		if (mails == null || mails.isEmpty())
			return;
		
		// A commenter with a non-empty address is required, because that address becomes the
		// reply-to without any further check and the commenter's name goes into the title;
		// otherwise nothing is sent.
		if (comment == null || comment.getUser() == null || StringUtil.isEmpty(comment.getUser().getUserMail()))
			return;
		
		try {
			// comment.getParentId() is the id of the application the comment belongs to; an
			// unknown id sends nothing.
			EmployeeApproval employeeApproval = employeeApprovalService.findById(comment.getParentId());
			if (employeeApproval == null){
				return;
			}
			Map<Object,Object> map = new HashMap<Object,Object>();
			map.put("employeeApproval", employeeApproval);
			map.put("msg", comment.getContent());
			CogoBuyMail cogoBuyMail = new CogoBuyMail();
			cogoBuyMail.setToMails(mails.toArray(new String[0]));
			cogoBuyMail.setTitle("[录用申请审批] - "+comment.getUser().getName()+"对录用申请审批添加了评论 ");
			cogoBuyMail.setTemplate("employeeApproval.ftl");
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

	public void setEmployeeApprovalService(
			IEmployeeApprovalService employeeApprovalService) {
		this.employeeApprovalService = employeeApprovalService;
	}
	
}
