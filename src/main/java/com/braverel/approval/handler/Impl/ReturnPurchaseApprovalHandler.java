/*
 * Replaces only the creation callback, so that a new return request sends the chosen recipients a
 * templated notice holding the request, its detail lines and a message naming the submitter. The
 * other callbacks are inherited unchanged from DefaultApprovalHandler.
 */
package com.braverel.approval.handler.Impl;

import com.braverel.approval.po.ReturnPurchaseApproval;
import com.braverel.approval.service.IReturnPurchaseService;
import com.braverel.core.mail.CogoBuyMail;
import com.braverel.core.mail.MailUtils;
import com.braverel.db.po.TUser;
import com.braverel.payment.po.Attachment;
import com.braverel.share.util.StringUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 退货申请消息处理：提交时通知所选人员；审批、作废同默认处理
 */
public class ReturnPurchaseApprovalHandler extends DefaultApprovalHandler {

	private MailUtils mailUtil;

	private IReturnPurchaseService returnPurchaseService;

	@Override
	public void setMailUtil(MailUtils mailUtil) {
		super.setMailUtil(mailUtil);
		// Keeps its own reference after passing the utility to super, so this class and the
		// inherited callbacks send through the same instance.
		this.mailUtil = mailUtil;
	}

	public void setReturnPurchaseService(IReturnPurchaseService returnPurchaseService) {
		this.returnPurchaseService = returnPurchaseService;
	}

	@Override
	public void createHandle(List<String> mails, String parent, Integer parentId, TUser user, List<Attachment> attachs) {
		// With no recipients, nothing is loaded or sent.
		if (mails == null || mails.isEmpty()) {
			return;
		}
		// Any Exception, including a null user or a failed lookup, is printed and swallowed, so a
		// mail problem does not propagate to the caller of createHandle.
		try {
			ReturnPurchaseApproval purchase = returnPurchaseService.get(parentId);
			Map<Object, Object> map = new HashMap<Object, Object>();
			map.put("purchase", purchase);
			map.put("details", returnPurchaseService.findDetails(parentId, null));
			map.put("msg", user.getName() + "提交的退货申请需要您处理，访问以下链接查看该申请：");
			CogoBuyMail cogoBuyMail = new CogoBuyMail();
			cogoBuyMail.setToMails(mails.toArray(new String[0]));
			cogoBuyMail.setTitle("[退货审批] - " + user.getName() + "提交的退货申请需要您处理 ");
			cogoBuyMail.setTemplate("returnPurchaseApproval.ftl");
			cogoBuyMail.setModel(map);
			// Reply-To is set only when the submitter has a mail address, so recipients' replies
			// go straight to them.
			if (!StringUtil.isEmpty(user.getUserMail())) {
				cogoBuyMail.setReplyTo(user.getUserMail());
			}
			mailUtil.sendMail(cogoBuyMail);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
