/*
 * Mails a new-comment notice to the given recipients. The template model holds the comment text,
 * its author and the send time, plus the title DefaultTitleUtil derives from the comment's parent.
 * The author's address is set as reply-to so that answers reach the commenter. setMailUtil must be
 * called before handle.
 */
package com.braverel.approval.handler.Impl;

import com.braverel.approval.handler.CommentHandler;
import com.braverel.approval.handler.DefaultTitleUtil;
import com.braverel.approval.po.Comment;
import com.braverel.core.mail.CogoBuyMail;
import com.braverel.core.mail.MailUtils;
import com.braverel.share.util.StringUtil;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DefaultCommentHandler implements CommentHandler {
	
	private MailUtils mailUtil;
	
	public void setMailUtil(MailUtils mailUtil) {
		this.mailUtil = mailUtil;
	}

	@Override
	public void handle(Comment comment, List<String> mails) {
		// Every one of these checks must pass; a commenter without a mail address stops the call,
		// because the reply-to below uses that address without checking it again.
		if (mails == null || mails.isEmpty() || comment == null || comment.getUser() == null
				|| StringUtil.isEmpty(comment.getUser().getUserMail())) return ;
		try {
			Map<Object,Object> map = new HashMap<Object,Object>();
			// Holds the moment the mail is built, not when the comment was written.
			Date date = new Date();
			map.put("detail", comment.getContent());
			map.put("user", comment.getUser());
			map.put("date", date);
			CogoBuyMail cogoBuyMail = new CogoBuyMail();
			cogoBuyMail.setToMails(mails.toArray(new String[0]));
			String titleName = DefaultTitleUtil.getTitle(comment.getParent());
			map.put("infoName", titleName);
			cogoBuyMail.setTitle("[" + titleName + "] 有新评论");
			cogoBuyMail.setTemplate("default_comment.ftl");
			cogoBuyMail.setModel(map);
			cogoBuyMail.setReplyTo(comment.getUser().getUserMail());
			mailUtil.sendMail(cogoBuyMail);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
