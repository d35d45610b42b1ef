/*
 * Mails the given recipients when someone comments on a vendor approval. It loads the approval
 * record by the comment's parent id and uses the comment text as the template message. The
 * commenter's address is set as reply-to. The setters must be called first, and any failure is
 * printed and swallowed.
 */
package com.braverel.approval.handler.Impl;

import com.braverel.approval.handler.CommentHandler;
import com.braverel.approval.po.Comment;
import com.braverel.approval.po.TVendorApprovalInfo;
import com.braverel.approval.service.IVendorApprovalService;
import com.braverel.core.mail.CogoBuyMail;
import com.braverel.core.mail.MailUtils;
import com.braverel.share.util.StringUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VendorCommentHandler implements CommentHandler{

	private MailUtils mailUtil;
	private IVendorApprovalService vendorApprovalService;
	
	public void setMailUtil(MailUtils mailUtil) {
		this.mailUtil = mailUtil;
	}

	public void setVendorApprovalService(
			IVendorApprovalService vendorApprovalService) {
		this.vendorApprovalService = vendorApprovalService;
	}

	@Override
	public void handle(Comment comment, List<String> mails) {
		if(mails == null || mails.isEmpty()){
			
			return;
		}
		// The commenter's mail address is always used as reply-to below, so a comment without a
		// user or without an address sends nothing.
		if(comment == null || comment.getUser() == null || StringUtil.isEmpty(comment.getUser().getUserMail())){
			return;
		}
		try{
			TVendorApprovalInfo info = vendorApprovalService.findSingleInfoById(comment.getParentId());
			if(info == null){
				return;
			}
			Map<Object, Object> map =  new HashMap<Object, Object>();
			map.put("info", info);
			// The raw comment content becomes the message shown in the template, in place of the
			// fixed wording the approval handler uses.
			map.put("msg", comment.getContent());
			CogoBuyMail cogoBuyMail = new CogoBuyMail();
			cogoBuyMail.setToMails(mails.toArray(new String[] {}));
			// The subject names the commenter and the vendor's English name.
			cogoBuyMail.setTitle("[供应商申请审批]"+" - "+comment.getUser().getName()+"对供应商["+info.getEnName()+"]添加了评论 ");
			cogoBuyMail.setTemplate("vendorApproval.ftl");
			cogoBuyMail.setModel(map);
			cogoBuyMail.setReplyTo(comment.getUser().getUserMail());
			mailUtil.sendMail(cogoBuyMail);
		}catch(Exception e){
			e.printStackTrace();
		}
	}

}
