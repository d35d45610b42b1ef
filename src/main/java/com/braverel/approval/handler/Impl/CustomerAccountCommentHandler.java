/*
 * Sends a mail when someone comments on a customer-account opening request. handle loads the
 * account info for the comment's parent id and builds a model with the comment, its author, the
 * current time, the info, its credit records and the earlier comment history. It sends that model
 * on the commentCA template, with Reply-To set to the commenter. Any exception is caught and
 * printed, and no mail goes out.
 */
package com.braverel.approval.handler.Impl;

import com.braverel.approval.handler.CommentHandler;
import com.braverel.approval.po.Comment;
import com.braverel.approval.po.TCacredit;
import com.braverel.approval.po.TCainfo;
import com.braverel.approval.service.ICAApprovalService;
import com.braverel.core.mail.CogoBuyMail;
import com.braverel.core.mail.MailUtils;
import com.braverel.share.util.StringUtil;
import com.braverel.util.CommonUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CustomerAccountCommentHandler implements CommentHandler {

	private MailUtils mailUtil;

	public void setMailUtil(MailUtils mailUtil) {
		this.mailUtil = mailUtil;
	}
	
	private ICAApprovalService custAApprovalService;

	public void setCustAApprovalService(ICAApprovalService custAApprovalService) {
		this.custAApprovalService = custAApprovalService;
	}

	@Override
    public void handle(Comment comment, List<String> mails) {
		// No mail goes out without recipients, or without a comment whose author has a mail
		// address.
		if (mails == null || mails.isEmpty()) {
        } else if (comment == null || comment.getUser() == null || StringUtil.isEmpty(comment.getUser().getUserMail())) {
        } else {
        	try {
        		TCainfo info = this.custAApprovalService.findSingleInfoById(comment.getParentId());
        		Map<Object, Object> map = new HashMap<Object, Object>();
        		map.put("detail", comment.getContent());
        		map.put("user", comment.getUser());
        		// Unlike the cost comment handler, the time is passed as a Date object, leaving
        		// any formatting to the template.
        		map.put("date", new Date());
        		map.put("info", info);
        		map.put("creditList", custAApprovalService.findObjList(TCacredit.class, info.getId()));
        		  
        		// The history keys are added only when the info already has comments.
        		if(info.getComments() != null && info.getComments().size() > 0) {
        			List<String> names = new ArrayList<String>();
        			List<String> times = new ArrayList<String>();
        			List<String> comms = new ArrayList<String>();
        			int size = 0;
        			// The first listed comment is skipped. For example, with four comments the
        			// lists hold the last three and size is put as 3.
        			for(Comment com : info.getComments()) {
        				if(size != 0) {
        					names.add(com.getUser().getName());
        					times.add(CommonUtil.getDateString(com.getCreateTime(), "yyyy-MM-dd HH:mm:ss"));
        					comms.add(com.getContent());
        				}
        				size += 1;
        			}
        			map.put("names", names);
        			map.put("times", times);
        			map.put("comms", comms);
        			map.put("size", size - 1);
        		}
        		
        		CogoBuyMail cogoBuyMail = new CogoBuyMail();
        		cogoBuyMail.setToMails(mails.toArray(new String[0]));
        		cogoBuyMail.setTitle("[客户开户]" + comment.getUser().getName() + "对客户开户添加了备注 ");//邮件标题
        		cogoBuyMail.setTemplate("commentCA.ftl");
        		cogoBuyMail.setModel(map);
        		// The top-level guard ensures this Reply-To address is non-empty.
        		cogoBuyMail.setReplyTo(comment.getUser().getUserMail());
        		this.mailUtil.sendMail(cogoBuyMail);
    		}catch (Exception e) {
    			e.printStackTrace();
    		}
    	}
	}
}
