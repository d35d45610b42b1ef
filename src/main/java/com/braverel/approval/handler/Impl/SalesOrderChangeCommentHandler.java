/*
 * Emails recipients when a comment is added to a sales order change. The change is looked up from
 * the comment's parentId, and the change and the comment both go into the comment template's
 * model. The commenting user's name appears in the title, and that user's mail becomes the
 * reply-to.
 */
package com.braverel.approval.handler.Impl;

import com.braverel.approval.handler.CommentHandler;
import com.braverel.approval.po.Comment;
import com.braverel.approval.po.SalesOrderChange;
import com.braverel.approval.service.ISalesOrderChangeApprovalService;
import com.braverel.core.mail.CogoBuyMail;
import com.braverel.core.mail.MailUtils;
import com.braverel.share.util.StringUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 
 * @ClassName:  SalesOrderChangeCommentHandler
 * @Description: 消息处理
 * @Remark:
 */
public class SalesOrderChangeCommentHandler implements CommentHandler {

	private MailUtils mailUtil;
	private ISalesOrderChangeApprovalService salesOrderChangeApprovalService;
	
    public void setMailUtil(MailUtils mailUtil) {
		this.mailUtil = mailUtil;
	}
    
    public void setSalesOrderChangeApprovalService(
			ISalesOrderChangeApprovalService salesOrderApprovalService) {
		this.salesOrderChangeApprovalService = salesOrderApprovalService;
	}

	@Override
	public void handle(Comment comment, List<String> mails) {
		// Every guard runs before the lookup. A commenter without a mail address ends the call
		// because the reply-to further down is set without any check.
		if(mails == null || mails.isEmpty() || comment == null || comment.getUser() == null || StringUtil.isEmpty(comment.getUser().getUserMail())) {
			return;
		}
		try {
			// The comment's parentId is treated as a change id, matching how the approval handler
			// looks up changes.
			SalesOrderChange se = salesOrderChangeApprovalService.findByChangeId(comment.getParentId());
			if(se == null) {
				return;
			}
			Map<Object, Object> map = new HashMap<Object, Object>();
			map.put("salesOrderChange", se);
			map.put("comment", comment);
			CogoBuyMail cogoBuyMail = new CogoBuyMail();
			cogoBuyMail.setToMails(mails.toArray(new String[]{}));
			cogoBuyMail.setTitle("[订单变更审批] - "+comment.getUser().getName()+"对订单变更添加了备注 ");
			cogoBuyMail.setTemplate("salesOrderChange_comment.ftl");
			cogoBuyMail.setModel(map);
			cogoBuyMail.setReplyTo(comment.getUser().getUserMail());
			mailUtil.sendMail(cogoBuyMail);
		} catch (Exception e) {
			// A lookup or send failure is printed and not rethrown, so adding the comment is not
			// affected by the mail.
			e.printStackTrace();
		}
	}

}
