/*
 * Mails a comment on a performance check to the given recipients. It loads the Check by the
 * comment's parent id and sends check.ftl with the comment text as msg. The commenter's address is
 * the reply-to.
 */
package com.braverel.approval.handler.Impl;

import com.braverel.approval.handler.CommentHandler;
import com.braverel.approval.po.Comment;
import com.braverel.core.mail.CogoBuyMail;
import com.braverel.core.mail.MailUtils;
import com.braverel.performance.po.Check;
import com.braverel.performance.service.ICheckService;
import com.braverel.share.util.StringUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 为业绩考核添加评论  进行邮件提醒
 */
public class CheckCommentHandler implements CommentHandler {
	
	private MailUtils mailUtil;
	private ICheckService checkService;
	
	public void setMailUtil(MailUtils mailUtil) {
		this.mailUtil = mailUtil;
	}
	
	public void setCheckService(ICheckService checkService) {
		this.checkService = checkService;
	}

	/**
	 * Does nothing unless there are recipients and the commenter has a non-empty address, because
	 * that address is set as reply-to unconditionally. A missing check also stops the send; errors
	 * are printed and swallowed.
	 */
	@Override
	public void handle(Comment comment,List<String> mails) {
		if(mails == null || mails.isEmpty() || comment == null || comment.getUser() == null
				|| StringUtil.isEmpty(comment.getUser().getUserMail())){
			return;
		}
		try{
			Check check = checkService.findById(comment.getParentId());
			if(check == null){
				return;
			}
			Map<Object,Object> map = new HashMap<Object,Object>();
			map.put("check", check);
			map.put("msg", comment.getContent());
			
			CogoBuyMail cogoBuyMail = new CogoBuyMail();
			cogoBuyMail.setToMails(mails.toArray(new String[0]));
			cogoBuyMail.setTitle("[绩效申请审批] - " + comment.getUser().getName() + "对绩效考核审批添加了评论 ");
			cogoBuyMail.setTemplate("check.ftl");
			cogoBuyMail.setModel(map);
			cogoBuyMail.setReplyTo(comment.getUser().getUserMail());
			
			mailUtil.sendMail(cogoBuyMail);
		}catch(Exception e){
			e.printStackTrace();
		}
	}

}
