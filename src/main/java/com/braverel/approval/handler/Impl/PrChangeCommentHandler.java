/*
 * Mails a remark added to a PR change request. handle loads the change record by the comment's
 * parent id, puts it and the whole comment into the prChange_comment.ftl model, and sends the mail
 * with the commenter as reply-to. Dependencies come from setters; lookup and send errors are
 * printed, not thrown.
 */
package com.braverel.approval.handler.Impl;

import com.braverel.approval.handler.CommentHandler;
import com.braverel.approval.po.Comment;
import com.braverel.approval.po.TPrChangeApprovalMain;
import com.braverel.approval.service.IPrChangeApprovalService;
import com.braverel.core.mail.CogoBuyMail;
import com.braverel.core.mail.MailUtils;
import com.braverel.share.util.StringUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PrChangeCommentHandler implements CommentHandler {
	private MailUtils mailUtil;
	private IPrChangeApprovalService prChangeApprovalService;
	
	public void setPrChangeApprovalService(IPrChangeApprovalService prChangeApprovalService) {
		this.prChangeApprovalService = prChangeApprovalService;
	}

	public void setMailUtil(MailUtils mailUtil) {
		this.mailUtil = mailUtil;
	}

	
	@Override
	public void handle(Comment comment, List<String> mails) {
		// A non-empty commenter address is required because it is used as reply-to without a
		// further check below.
		if(mails == null || mails.isEmpty() || comment == null || comment.getUser() == null || StringUtil.isEmpty(comment.getUser().getUserMail())){
			return;
		}
		try {
			//根据ID获得所属PR变更单
			TPrChangeApprovalMain prChangeMain = prChangeApprovalService.findByChangeId(comment.getParentId());
			if(prChangeMain == null){
				return;
			}
			Map<Object, Object> map = new HashMap<Object, Object>();
			map.put("prChangeMain", prChangeMain);
			map.put("comment", comment);
			CogoBuyMail cogoBuyMail = new CogoBuyMail();
			//收信人
			cogoBuyMail.setToMails(mails.toArray(new String[]{}));
			//标题
			cogoBuyMail.setTitle("[PR单变更审批] - " + comment.getUser().getName() + "对PR单变更添加了备注 ");
			//配置freemarker模板
			cogoBuyMail.setTemplate("prChange_comment.ftl");
			//配置freemarker模板参数
			cogoBuyMail.setModel(map);
			cogoBuyMail.setReplyTo(comment.getUser().getUserMail());
			mailUtil.sendMail(cogoBuyMail);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
