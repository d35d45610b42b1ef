/*
 * Records approvers and mails notifications for payment approvals. approvalHandle loads the
 * NewPaymentApproval through the DAO, appends the acting user's name to its approval-user list and
 * saves it. It then mails the recipients through newPaymentApproval.ftl with a message naming the
 * vendor. invalidHandle mails a voiding notice without changing the record. The mail sender and
 * DAO come through setters and must be in place first; abandon, reject and create send nothing,
 * and exceptions are caught and printed.
 */
package com.braverel.approval.handler.Impl;

import com.braverel.approval.dao.NewPaymentApprovalDao;
import com.braverel.approval.handler.ApprovalHandler;
import com.braverel.approval.po.NewPaymentApproval;
import com.braverel.core.mail.CogoBuyMail;
import com.braverel.core.mail.MailUtils;
import com.braverel.db.po.TUser;
import com.braverel.payment.po.Attachment;
import com.braverel.share.util.StringUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewPaymentApprovalHandler implements ApprovalHandler {
	/**
	 * Two spaces separate approver names in the stored approval-user string.
	 */
	private static final String USER_SEPERATOR = "  ";
	private MailUtils mailUtil;
	private NewPaymentApprovalDao newPaymentApprovalDao;

	public void setMailUtil(MailUtils mailUtil) {
		this.mailUtil = mailUtil;
	}

	@Override
	public void approvalHandle(String approvalType, String parent,
			Integer parentId, List<String> mails, TUser user,
			List<String> otherArgs) {
		try {
			// Recipients and user are checked before the lookup, so a call with no recipients
			// neither loads nor updates the payment.
			if (mails == null || mails.isEmpty()) {
				return;
			}
			if (user == null) {
				return;
			}
			NewPaymentApproval payment = newPaymentApprovalDao.findSingleById(parentId);
			if (payment == null) {
				return;
			}
			// Builds the approver trail: a null or empty stored value becomes just the user's
			// name; otherwise stored "X" plus user Y becomes "X  Y". The same user approving twice
			// is appended twice.
			String appUsers = payment.getApprovalUsers();
			if (StringUtil.isEmpty(appUsers)) {
				appUsers = user.getName();
			} else {
				appUsers = appUsers + USER_SEPERATOR + user.getName();
			}
			payment.setApprovalUsers(appUsers);
			// The update is issued before the mail is built, so a failure while building or
			// sending the mail comes after the approver was written.
			newPaymentApprovalDao.saveOrUpdate(payment);
			Map<Object, Object> map = new HashMap<Object, Object>();
			map.put("payment", payment);
			CogoBuyMail cogoBuyMail = new CogoBuyMail();
			// Exact "B" picks the completed wording, and any other status, null included, picks
			// the pending one; both bracket the vendor, e.g. vendor V gives "[V]的付款流程…".
			if ("B".equals(payment.getStatus())) {// 审批完成
				map.put("msg", "[" + payment.getVendorName()
						+ "]的付款流程已审批完成，访问以下链接查看该申请：");
				cogoBuyMail.setToMails(mails.toArray(new String[] {}));
				cogoBuyMail.setTitle("[付款审批] - [" + payment.getVendorName()
						+ "]的付款流程已审批完成 ");
				cogoBuyMail.setTemplate("newPaymentApproval.ftl");
				cogoBuyMail.setModel(map);
			} else {// 等待审批
				map.put("msg", "[" + payment.getVendorName()
						+ "]的付款流程需要您处理，访问以下链接查看该申请：");
				cogoBuyMail.setToMails(mails.toArray(new String[] {}));
				cogoBuyMail.setTitle("[付款审批] - [" + payment.getVendorName()
						+ "]的付款流程需要您处理 ");
				cogoBuyMail.setTemplate("newPaymentApproval.ftl");
				cogoBuyMail.setModel(map);
			}
			// A null user has already returned above, so only the mail address decides whether a
			// reply-to is set.
			if (user != null && !StringUtil.isEmpty(user.getUserMail())) {
				cogoBuyMail.setReplyTo(user.getUserMail());
			}
			mailUtil.sendMail(cogoBuyMail);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Abandon, reject and create of a payment approval neither mail nor change the record.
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
		// The user's name is part of the message and title, so both guards run before the lookup.
		if ((mails == null) || mails.isEmpty()) {
			return;
		}
		if (user == null) {
			return;
		}
		try {
			NewPaymentApproval payment = newPaymentApprovalDao
					.findSingleById(parentId);
			if (payment == null) {
				return;
			}
			Map<Object, Object> map = new HashMap<Object, Object>();
			map.put("payment", payment);
			// Unlike approvalHandle, voiding leaves the approver list and the stored payment
			// untouched; it only mails, naming the user and the bracketed vendor.
			map.put("msg", user.getName() + "作废了[" + payment.getVendorName()
					+ "]的付款流程，访问以下链接查看该申请：");
			CogoBuyMail cogoBuyMail = new CogoBuyMail();
			cogoBuyMail.setToMails(mails.toArray(new String[] {}));
			cogoBuyMail.setTitle("[付款审批] - " + user.getName() + "作废了["
					+ payment.getVendorName() + "]的付款流程 ");
			cogoBuyMail.setTemplate("newPaymentApproval.ftl");
			cogoBuyMail.setModel(map);
			if (!StringUtil.isEmpty(user.getUserMail())) {
				cogoBuyMail.setReplyTo(user.getUserMail());
			}
			mailUtil.sendMail(cogoBuyMail);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void setNewPaymentApprovalDao(NewPaymentApprovalDao newPaymentApprovalDao) {
		this.newPaymentApprovalDao = newPaymentApprovalDao;
	}
}
