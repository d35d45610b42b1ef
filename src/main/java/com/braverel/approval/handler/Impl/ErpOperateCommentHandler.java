/*
 * Forwards a comment on an ERP operation-permission request by mail. It loads the request from the
 * comment's parentId, puts the request and the comment text under "erpOperateApproval" and "msg",
 * and sends the mail with the "erpOperateApproval.ftl" template and the commenter as reply-to. Its
 * dependencies come from the setters, and failures are printed rather than thrown.
 */
package com.braverel.approval.handler.Impl;

import com.braverel.approval.handler.CommentHandler;
import com.braverel.approval.po.Comment;
import com.braverel.approval.po.ERPOperateApproval;
import com.braverel.approval.service.IERPOperateApprovalService;
import com.braverel.core.mail.CogoBuyMail;
import com.braverel.core.mail.MailUtils;
import com.braverel.share.util.StringUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * erp操作评论
 */
public class ErpOperateCommentHandler implements CommentHandler {

	private MailUtils mailUtil;
	
	private IERPOperateApprovalService erpOperateApprovalService;

	@Override
	public void handle(Comment comment, List<String> mails) {

		if (mails == null || mails.isEmpty())
			return;
		
		// Without a comment, a commenter, or a non-empty commenter address, nothing is sent. The
		// address becomes the reply-to without any further check, and the name fills the title.
		if (comment == null || comment.getUser() == null || StringUtil.isEmpty(comment.getUser().getUserMail()))
			return;
		
		try {
			ERPOperateApproval erpOperateApproval = erpOperateApprovalService.findById(comment.getParentId());
			if (erpOperateApproval == null){
				return;
			}
			Map<Object,Object> map = new HashMap<Object,Object>();
			map.put("erpOperateApproval", erpOperateApproval);
			// Only the comment content is passed as "msg", so the template shows the raw comment
			// text rather than a prebuilt sentence.
			map.put("msg", comment.getContent());
			CogoBuyMail cogoBuyMail = new CogoBuyMail();
			cogoBuyMail.setToMails(mails.toArray(new String[0]));
			cogoBuyMail.setTitle("[ERP操作权限申请] - "+comment.getUser().getName()+"对ERP操作权限申请审批添加了评论 ");
			cogoBuyMail.setTemplate("erpOperateApproval.ftl");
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

	public void setErpOperateApprovalService(
			IERPOperateApprovalService erpOperateApprovalService) {
		this.erpOperateApprovalService = erpOperateApprovalService;
	}
	
}
