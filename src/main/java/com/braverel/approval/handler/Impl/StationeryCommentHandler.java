/*
 * Mails a comment posted on a stationery request to the given recipients. It loads the request by
 * the comment's parentId and sends it with the comment text as "msg" through the
 * stationeryApproval.ftl template. The commenter becomes the reply address.
 */
package com.braverel.approval.handler.Impl;

import com.braverel.approval.handler.CommentHandler;
import com.braverel.approval.po.Comment;
import com.braverel.approval.po.StationeryApproval;
import com.braverel.approval.service.IStationeryApprovalService;
import com.braverel.core.mail.CogoBuyMail;
import com.braverel.core.mail.MailUtils;
import com.braverel.share.util.StringUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StationeryCommentHandler implements CommentHandler{
	//注入发送邮件的对象
	private MailUtils mailUtil;
	
	public void setMailUtil(MailUtils mailUtil) {
		this.mailUtil = mailUtil;
	}

	public void setStationeryApprovalService(IStationeryApprovalService stationeryApprovalService) {
		this.stationeryApprovalService = stationeryApprovalService;
	}
	//行政文具申请
	private IStationeryApprovalService stationeryApprovalService;
	/**
	 * The guard demands a commenter with a non-empty address, because that address is always set
	 * as Reply-To below. Without it, a comment by a user with no mail sends nothing.
	 */
	public void handle(Comment comment , List<String> mails) {
		if(mails == null || mails.isEmpty() || comment == null || comment.getUser() == null || StringUtil.isEmpty(comment.getUser().getUserMail())) return;
		try{
			//先找出目标行政文具申请
			StationeryApproval stationeryApproval = stationeryApprovalService.findById(comment.getParentId());
			if(stationeryApproval == null) return;
			
			Map<Object,Object> map = new HashMap<Object,Object>();
			map.put("stationeryApproval", stationeryApproval);
			// The raw comment text is the message body, unlike the approval handlers, which build
			// their own wording.
			map.put("msg", comment.getContent());
			
			CogoBuyMail cogoBuyMail = new CogoBuyMail();
			cogoBuyMail.setToMails(mails.toArray(new String[]{}));
			cogoBuyMail.setTitle("[行政文具申请审批] - " + comment.getUser().getName()  + "对行政文具申请审批添加了评论 ");
			cogoBuyMail.setTemplate("stationeryApproval.ftl"); 
			cogoBuyMail.setModel(map);
			cogoBuyMail.setReplyTo(comment.getUser().getUserMail());
			mailUtil.sendMail(cogoBuyMail);
		}catch(Exception e){
			e.printStackTrace();
		}
	}

}
