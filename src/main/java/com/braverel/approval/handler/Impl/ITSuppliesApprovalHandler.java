/*
 * Sends notification mails for IT supplies approval events, following the same flow as the project
 * handler but using itSuppliesApproval.ftl and the "itSuppliesApproval" model key. approvalHandle
 * and invalidHandle load the record by parentId through the injected service, put it and a "msg"
 * text in the model, and send through MailUtils. Both setters must run before use. Abandon, reject
 * and create send nothing, and every failure inside the try blocks is caught and printed rather
 * than thrown.
 */
package com.braverel.approval.handler.Impl;

import com.braverel.approval.handler.ApprovalHandler;
import com.braverel.approval.po.ITSuppliesApproval;
import com.braverel.approval.service.IITSuppliesApprovalService;
import com.braverel.core.mail.CogoBuyMail;
import com.braverel.core.mail.MailUtils;
import com.braverel.db.po.TUser;
import com.braverel.payment.po.Attachment;
import com.braverel.share.util.StringUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ITSuppliesApprovalHandler implements ApprovalHandler {
	private MailUtils mailUtil;
	/**
	 * Set only through setItSuppliesApprovalService; there is no getter on this class.
	 */
	private IITSuppliesApprovalService itSuppliesApprovalService;

	public void setMailUtil(MailUtils mailUtil) {
		this.mailUtil = mailUtil;
	}


	@Override
	public void approvalHandle(String approvalType, String parent,
			Integer parentId, List<String> mails, TUser user,
			List<String> otherArgs) {
		// The lookup precedes the recipient check, so a null or empty mails list still costs one
		// findById before the method returns without sending.
		try {
			ITSuppliesApproval itSuppliesApproval = itSuppliesApprovalService.findById(parentId);
			if (itSuppliesApproval == null) {
				return;
			}
			if (mails == null || mails.isEmpty()) {
				return;
			}
			Map<Object, Object> map = new HashMap<Object, Object>();
			map.put("itSuppliesApproval", itSuppliesApproval);
			CogoBuyMail cogoBuyMail = new CogoBuyMail();
			// Exact "B" selects the completed wording; every other status, null included, is
			// treated as pending.
			if ("B".equals(itSuppliesApproval.getStatus())) {//审批完成
				map.put("msg", "你提交的IT耗材申请审批已审批完成，访问以下链接查看该申请：");
				cogoBuyMail.setToMails(mails.toArray(new String[] {}));
				cogoBuyMail.setTitle("[IT耗材申请] - 你提交的IT耗材申请审批已审批完成 ");
				cogoBuyMail.setTemplate("itSuppliesApproval.ftl");
				cogoBuyMail.setModel(map);
			} else {//等待审批
				// The creator's name is concatenated into message and title, so a null name
				// appears as "null".
				map.put("msg", itSuppliesApproval.getCreateUserName()
						+ "提交的IT耗材申请流程需要您处理，访问以下链接查看该申请：");
				cogoBuyMail.setToMails(mails.toArray(new String[] {}));
				cogoBuyMail.setTitle("[IT耗材申请] - "
						+ itSuppliesApproval.getCreateUserName()
						+ "提交的IT耗材申请流程需要您处理 ");
				cogoBuyMail.setTemplate("itSuppliesApproval.ftl");
				cogoBuyMail.setModel(map);
			}
			// The acting user becomes reply-to only if present with a non-empty mail address.
			if (user != null && !StringUtil.isEmpty(user.getUserMail())) {
				cogoBuyMail.setReplyTo(user.getUserMail());
			}
			mailUtil.sendMail(cogoBuyMail);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * No mail for abandoning IT supplies approvals; reject and create are likewise empty.
	 */
	@Override
	public void abandonHandle(String approvalType, String parent,
			Integer parentId, List<String> mails, List<String> otherArgs) {

	}

	@Override
	public void rejectHandle(String approvalType, String parent,
			Integer parentId, List<String> mails, List<String> otherArgs) {

	}

	@Override
	public void createHandle(List<String> mails, String parent,
			Integer parentId, TUser user, List<Attachment> attachs) {

	}

	@Override
	public void invalidHandle(String parent, Integer parentId, TUser user,
			List<String> mails) {
		// Recipients and acting user are both required before the lookup, since the user's name is
		// part of the text.
		if ((mails == null) || mails.isEmpty()) {
			return;
		}
		if (user == null) {
			return;
		}
		try {
			ITSuppliesApproval itSuppliesApproval = itSuppliesApprovalService
					.findById(parentId);
			if (itSuppliesApproval == null) {
				return;
			}
			Map<Object, Object> map = new HashMap<Object, Object>();
			map.put("itSuppliesApproval", itSuppliesApproval);
			// For example, user X voiding Y's request gives "X作废了Y提交的IT耗材申请流程…" in the message,
			// with the same pair in the title.
			map.put("msg", user.getName() + "作废了"
					+ itSuppliesApproval.getCreateUserName()
					+ "提交的IT耗材申请流程，访问以下链接查看该申请：");
			CogoBuyMail cogoBuyMail = new CogoBuyMail();
			cogoBuyMail.setToMails(mails.toArray(new String[] {}));
			cogoBuyMail.setTitle("[IT耗材申请] - " + user.getName() + "作废了"
					+ itSuppliesApproval.getCreateUserName() + "提交的IT耗材申请流程 ");
			cogoBuyMail.setTemplate("itSuppliesApproval.ftl");
			cogoBuyMail.setModel(map);
			if (!StringUtil.isEmpty(user.getUserMail())) {
				cogoBuyMail.setReplyTo(user.getUserMail());
			}
			mailUtil.sendMail(cogoBuyMail);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void setItSuppliesApprovalService(
			IITSuppliesApprovalService itSuppliesApprovalService) {
		this.itSuppliesApprovalService = itSuppliesApprovalService;
	}

}
