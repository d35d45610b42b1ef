/*
 * Sends notification mails for generic approval events. approvalHandle and invalidHandle each
 * build a CogoBuyMail for the given recipients and fill its template model with the name
 * DefaultTitleUtil derives from parent, stored under "infoName". The subject wraps that name in
 * brackets, and each method uses its own template. The finished mail goes to the injected
 * MailUtils. The abandon, reject and create callbacks do nothing, and setMailUtil must be called
 * before either mail-sending callback runs.
 */
package com.braverel.approval.handler.Impl;

import com.braverel.approval.handler.ApprovalHandler;
import com.braverel.approval.handler.DefaultTitleUtil;
import com.braverel.core.mail.CogoBuyMail;
import com.braverel.core.mail.MailUtils;
import com.braverel.db.po.TUser;
import com.braverel.payment.po.Attachment;
import com.braverel.share.util.StringUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DefaultApprovalHandler implements ApprovalHandler {
	
	/**
	 * Sender set through setMailUtil; if it was never set, sendMail throws a NullPointerException
	 * that the catch block prints and swallows.
	 */
	private MailUtils mailUtil;
	
	public void setMailUtil(MailUtils mailUtil) {
		this.mailUtil = mailUtil;
	}


	@Override
	public void approvalHandle(String approvalType, String parent,Integer parentId, List<String> mails , TUser user ,List<String> otherArgs) {
		// A null or empty recipient list ends the call before the title lookup, so no mail object
		// is built at all.
		if (mails == null || mails.isEmpty()) return ;
		try {
			Map<Object,Object> map = new HashMap<Object,Object>();
			String titleName = DefaultTitleUtil.getTitle(parent);
			map.put("infoName", titleName);
			CogoBuyMail cogoBuyMail = new CogoBuyMail();
			cogoBuyMail.setToMails(mails.toArray(new String[0]));
			cogoBuyMail.setTitle("[" + titleName + "] 已经审核,请查看");
			cogoBuyMail.setTemplate("default_approval.ftl");
			cogoBuyMail.setModel(map);
			// Reply-to is set only when the acting user exists and has a non-empty address;
			// otherwise this method leaves it untouched.
			if (user != null && !StringUtil.isEmpty(user.getUserMail())) {
				cogoBuyMail.setReplyTo(user.getUserMail());
			}
			mailUtil.sendMail(cogoBuyMail);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Abandonment, rejection and creation send no mail from this handler; these three callbacks
	 * are empty.
	 */
	@Override
	public void abandonHandle(String approvalType, String parent, Integer parentId, List<String> mails,List<String> otherArgs) {
		
	}

	@Override
	public void rejectHandle(String approvalType, String parent, Integer parentId, List<String> mails,List<String> otherArgs) {
		
	}

	@Override
	public void createHandle(List<String> mails, String parent, Integer parentId, TUser user,List<Attachment> attachs) {
		
	}

	@Override
	public void invalidHandle(String parent, Integer parentId, TUser user,List<String> mails) {
		// Uses the same guard and reply-to rule as approvalHandle; only the subject wording and
		// the template differ.
		if (mails == null || mails.isEmpty()) return ;
		try {
			Map<Object,Object> map = new HashMap<Object,Object>();
			String titleName = DefaultTitleUtil.getTitle(parent);
			map.put("infoName", titleName);
			CogoBuyMail cogoBuyMail = new CogoBuyMail();
			cogoBuyMail.setToMails(mails.toArray(new String[0]));
			cogoBuyMail.setTitle("[" + titleName + "] 已经作废,请查看");
			cogoBuyMail.setTemplate("default_invalid.ftl");
			cogoBuyMail.setModel(map);
			if (user != null && !StringUtil.isEmpty(user.getUserMail())) {
				cogoBuyMail.setReplyTo(user.getUserMail());
			}
			mailUtil.sendMail(cogoBuyMail);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
