/*
 * Sends notification mails for IT project approval events. approvalHandle and invalidHandle each
 * load the ITProjectApproval by parentId through the injected service. Each then builds a model
 * map holding the record and a "msg" line, and hands a CogoBuyMail using the itProjectApproval.ftl
 * template to MailUtils. Both collaborators arrive through setters, so they must be set before any
 * handler method runs. Abandon, reject and create events send nothing, and any exception while
 * loading or sending is caught and printed, so callers never see a failure.
 */
package com.braverel.approval.handler.Impl;

import com.braverel.approval.handler.ApprovalHandler;
import com.braverel.approval.po.ITProjectApproval;
import com.braverel.approval.service.IITProjectApprovalService;
import com.braverel.core.mail.CogoBuyMail;
import com.braverel.core.mail.MailUtils;
import com.braverel.db.po.TUser;
import com.braverel.payment.po.Attachment;
import com.braverel.share.util.StringUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ITProjectApprovalHandler implements ApprovalHandler {
	/**
	 * Stays null until setMailUtil is called; both mail-producing methods send through it.
	 */
	private MailUtils mailUtil;
	private IITProjectApprovalService itProjectApprovalService;

	public void setMailUtil(MailUtils mailUtil) {
		this.mailUtil = mailUtil;
	}

	@Override
	public void approvalHandle(String approvalType, String parent,
			Integer parentId, List<String> mails, TUser user,
			List<String> otherArgs) {
		// The record is looked up before the recipient check, so either a missing record or a null
		// or empty recipient list ends the call without sending.
		try {
			ITProjectApproval itProjectApproval = itProjectApprovalService.findById(parentId);
			if (itProjectApproval == null) {
				return;
			}
			if (mails == null || mails.isEmpty()) {
				return;
			}
			Map<Object, Object> map = new HashMap<Object, Object>();
			map.put("itProjectApproval", itProjectApproval);
			CogoBuyMail cogoBuyMail = new CogoBuyMail();
			// Only the exact status "B" picks the first branch; any other value, including null,
			// falls to the else branch, since equals is called on the literal.
			if ("B".equals(itProjectApproval.getStatus())) {//审批完成
				map.put("msg", "你提交的IT项目申请审批已审批完成，访问以下链接查看该申请：");
				cogoBuyMail.setToMails(mails.toArray(new String[] {}));
				cogoBuyMail.setTitle("[IT项目申请] - 你提交的IT项目申请审批已审批完成 ");
				cogoBuyMail.setTemplate("itProjectApproval.ftl");
				cogoBuyMail.setModel(map);
			} else {//等待审批
				// The pending wording names the record's creator in both message and title; a null
				// creator name is concatenated as the text "null".
				map.put("msg", itProjectApproval.getCreateUserName()
						+ "提交的IT项目申请流程需要您处理，访问以下链接查看该申请：");
				cogoBuyMail.setToMails(mails.toArray(new String[] {}));
				cogoBuyMail.setTitle("[IT项目申请] - "
						+ itProjectApproval.getCreateUserName()
						+ "提交的IT项目申请流程需要您处理 ");
				cogoBuyMail.setTemplate("itProjectApproval.ftl");
				cogoBuyMail.setModel(map);
			}
			// Reply-to is the acting user's mail only when a user is given and has a non-empty
			// address; otherwise the mail goes out without one.
			if (user != null && !StringUtil.isEmpty(user.getUserMail())) {
				cogoBuyMail.setReplyTo(user.getUserMail());
			}
			mailUtil.sendMail(cogoBuyMail);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * An abandoned IT project approval sends no mail; reject and create below behave the same way.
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
		// The acting user's name goes into both message and title, so a null user ends the call
		// before any lookup, as do missing recipients.
		if ((mails == null) || mails.isEmpty()) {
			return;
		}
		if (user == null) {
			return;
		}
		try {
			ITProjectApproval itProjectApproval = itProjectApprovalService
					.findById(parentId);
			if (itProjectApproval == null) {
				return;
			}
			Map<Object, Object> map = new HashMap<Object, Object>();
			map.put("itProjectApproval", itProjectApproval);
			// Names both people: for example, user X voiding a request created by Y reads
			// "X作废了Y提交的IT项目申请流程…".
			map.put("msg", user.getName() + "作废了"
					+ itProjectApproval.getCreateUserName()
					+ "提交的IT项目申请流程，访问以下链接查看该申请：");
			CogoBuyMail cogoBuyMail = new CogoBuyMail();
			cogoBuyMail.setToMails(mails.toArray(new String[] {}));
			cogoBuyMail.setTitle("[IT项目申请]"+" - " + user.getName() + "作废了"
					+ itProjectApproval.getCreateUserName() + "提交的IT项目申请流程 ");
			cogoBuyMail.setTemplate("itProjectApproval.ftl");
			cogoBuyMail.setModel(map);
			if (!StringUtil.isEmpty(user.getUserMail())) {
				cogoBuyMail.setReplyTo(user.getUserMail());
			}
			mailUtil.sendMail(cogoBuyMail);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public IITProjectApprovalService getItProjectApprovalService() {
		return itProjectApprovalService;
	}

	public void setItProjectApprovalService(
			IITProjectApprovalService itProjectApprovalService) {
		this.itProjectApprovalService = itProjectApprovalService;
	}

}
