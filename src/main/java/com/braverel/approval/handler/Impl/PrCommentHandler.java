/*
 * Mails a remark added to a purchase request: the PR is found through prApprovalService by the
 * comment's parent id and passed with the comment into pr_comment.ftl, with the commenter as
 * reply-to. Dependencies arrive through setters; errors in the send path are printed and
 * swallowed.
 */
package com.braverel.approval.handler.Impl;

import com.braverel.approval.handler.CommentHandler;
import com.braverel.approval.po.Comment;
import com.braverel.approval.po.TPrApprovalMain;
import com.braverel.approval.service.IPrApprovalService;
import com.braverel.core.mail.CogoBuyMail;
import com.braverel.core.mail.MailUtils;
import com.braverel.share.util.StringUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PrCommentHandler implements CommentHandler {
	private MailUtils mailUtil;
	private IPrApprovalService prApprovalService;
	
	public void setPrApprovalService(IPrApprovalService prApprovalService) {
		this.prApprovalService = prApprovalService;
	}

	public void setMailUtil(MailUtils mailUtil) {
		this.mailUtil = mailUtil;
	}

	
	@Override
	public void handle(Comment comment, List<String> mails) {
		// Every guard must pass before any lookup: recipients present, comment and its user
		// present, and a non-empty commenter address, which is later set as reply-to without
		// another check.
		if(mails == null || mails.isEmpty() || comment == null || comment.getUser() == null || StringUtil.isEmpty(comment.getUser().getUserMail())){
			return;
		}
		try {
			//根据ID获得所属PR
			TPrApprovalMain prMain = prApprovalService.findById(comment.getParentId());
			if(prMain == null){
				return;
			}
			Map<Object, Object> map = new HashMap<Object, Object>();
			map.put("prMain", prMain);
			map.put("comment", comment);
			CogoBuyMail cogoBuyMail = new CogoBuyMail();
			//收信人
			cogoBuyMail.setToMails(mails.toArray(new String[]{}));
			//标题
			cogoBuyMail.setTitle("[PR审批] - " + comment.getUser().getName() + "对PR单添加了备注 ");
			//配置freemarker模板
			cogoBuyMail.setTemplate("pr_comment.ftl");
			//配置freemarker模板参数
			cogoBuyMail.setModel(map);
			cogoBuyMail.setReplyTo(comment.getUser().getUserMail());
			mailUtil.sendMail(cogoBuyMail);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
