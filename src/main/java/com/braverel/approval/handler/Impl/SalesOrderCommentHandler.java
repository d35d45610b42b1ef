/*
 * Emails recipients when a comment is added to a sales order. The order is found by the comment's
 * parentId, and the order and the comment both go into the comment template's model. The title
 * names the commenting user, and that user's mail is used as reply-to. The mail utility and the
 * order service must be injected through their setters first.
 */
package com.braverel.approval.handler.Impl;

import com.braverel.approval.handler.CommentHandler;
import com.braverel.approval.po.Comment;
import com.braverel.approval.po.SalesOrder;
import com.braverel.approval.service.ISalesOrderApprovalService;
import com.braverel.core.mail.CogoBuyMail;
import com.braverel.core.mail.MailUtils;
import com.braverel.share.util.StringUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 
 * @ClassName:  SalesOrderCommentHandler
 * @Description: 备注处理
 * @Remark:
 */
public class SalesOrderCommentHandler implements CommentHandler {

	private MailUtils mailUtil;
	private ISalesOrderApprovalService salesOrderApprovalService;
	
    public void setMailUtil(MailUtils mailUtil) {
		this.mailUtil = mailUtil;
	}
    
    public void setSalesOrderApprovalService(
			ISalesOrderApprovalService salesOrderApprovalService) {
		this.salesOrderApprovalService = salesOrderApprovalService;
	}

	@Override
	public void handle(Comment comment, List<String> mails) {
		// All guards run before the lookup. A commenter with no mail address ends the call,
		// because the reply-to below is set without a further check.
		if(mails == null || mails.isEmpty() || comment == null || comment.getUser() == null || StringUtil.isEmpty(comment.getUser().getUserMail())) {
			return;
		}
		try {
			// Unlike the change comment handler, the comment's parentId is used as an order id
			// here.
			SalesOrder so = salesOrderApprovalService.findById(comment.getParentId());
			if(so == null) {
				return;
			}
			Map<Object, Object> map = new HashMap<Object, Object>();
			map.put("salesOrder", so);
			map.put("comment", comment);
			CogoBuyMail cogoBuyMail = new CogoBuyMail();
			cogoBuyMail.setToMails(mails.toArray(new String[]{}));
			cogoBuyMail.setTitle("[订单审批] - "+comment.getUser().getName()+"对订单添加了备注 ");
			cogoBuyMail.setTemplate("salesOrder_comment.ftl");
			cogoBuyMail.setModel(map);
			cogoBuyMail.setReplyTo(comment.getUser().getUserMail());
			mailUtil.sendMail(cogoBuyMail);
		} catch (Exception e) {
			// Errors are printed and swallowed, so the caller is not told when the notice fails.
			e.printStackTrace();
		}
	}

}
