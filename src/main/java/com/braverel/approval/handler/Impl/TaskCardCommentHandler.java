/*
 * Mails a comment on a task card to the given recipients. It fetches the card by the comment's
 * parentId and renders it with taskCard.ftl, using the comment text as "msg". The commenter's
 * address is the Reply-To.
 */
package com.braverel.approval.handler.Impl;

import com.braverel.approval.handler.CommentHandler;
import com.braverel.approval.po.Comment;
import com.braverel.core.mail.CogoBuyMail;
import com.braverel.core.mail.MailUtils;
import com.braverel.performance.po.TaskCard;
import com.braverel.performance.service.ITaskCardService;
import com.braverel.share.util.StringUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TaskCardCommentHandler implements CommentHandler{
	//注入发送邮件的对象
	private MailUtils mailUtil;
	
	public void setMailUtil(MailUtils mailUtil) {
		this.mailUtil = mailUtil;
	}

	public void setTaskCardService(ITaskCardService taskCardService) {
		this.taskCardService = taskCardService;
	}
	//任务单
	private ITaskCardService taskCardService;

	/**
	 * Nothing is sent unless there are recipients and a commenter with a non-empty mail address.
	 * That address is then used unconditionally as Reply-To.
	 */
	public void handle(Comment comment , List<String> mails) {
		if(mails == null || mails.isEmpty() || comment == null || comment.getUser() == null || StringUtil.isEmpty(comment.getUser().getUserMail())) return;
		try{
			//先找出目标任务单
			TaskCard taskCard = taskCardService.findById(comment.getParentId());
			if(taskCard == null) return;
			
			Map<Object,Object> map = new HashMap<Object,Object>();
			// The card goes under the model key "taskCard", the name the taskCard.ftl template
			// receives it by.
			map.put("taskCard", taskCard);
			map.put("msg", comment.getContent());
			
			CogoBuyMail cogoBuyMail = new CogoBuyMail();
			cogoBuyMail.setToMails(mails.toArray(new String[]{}));
			cogoBuyMail.setTitle("[任务卡申请审批] - " + comment.getUser().getName()  + "对任务卡申请审批添加了评论 ");
			cogoBuyMail.setTemplate("taskCard.ftl"); 
			cogoBuyMail.setModel(map);
			cogoBuyMail.setReplyTo(comment.getUser().getUserMail());
			mailUtil.sendMail(cogoBuyMail);
		}catch(Exception e){
			e.printStackTrace();
		}
	}

}
