/*
 * Emails recipients that a user added a remark to a payment, along with the payment's whole
 * comment history. handle loads the payment by the comment's parent id, joins its product lines,
 * flattens its stored comments into lists of names, times and contents, and sends these with the
 * new comment through the comment template. The DAO and mail utility come from setters; a lookup
 * failure reaches the caller, while send failures are printed.
 */
package com.braverel.approval.handler.Impl;

import com.braverel.approval.handler.CommentHandler;
import com.braverel.approval.po.Comment;
import com.braverel.core.mail.CogoBuyMail;
import com.braverel.core.mail.MailUtils;
import com.braverel.payment.dao.PaymentDao;
import com.braverel.payment.po.ApprovalProductLine;
import com.braverel.payment.po.Payment;
import com.braverel.share.util.StringUtil;
import com.braverel.util.CommonUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PaymentCommentHandler implements CommentHandler {
	private PaymentDao paymentDao;
	private MailUtils mailUtil;

	public void setPaymentDao(PaymentDao paymentDao) {
		this.paymentDao = paymentDao;
	}

	public void setMailUtil(MailUtils mailUtil) {
		this.mailUtil = mailUtil;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void handle(Comment comment, List<String> mails) {

		// The commenter's address is required because it becomes the reply-to.
		if (mails == null || mails.isEmpty() || comment == null || comment.getUser() == null
				|| StringUtil.isEmpty(comment.getUser().getUserMail())) {
			return;
		}
		// A missing payment is not checked, so a null result throws on the next dereference.
		Payment payment = paymentDao.get(comment.getParentId());
		String productLines = "";
		if (payment.getProductLines() != null
				&& payment.getProductLines().size() > 0) {
			int i = 0;
			for (ApprovalProductLine productLine : payment.getProductLines()) {
				if (i == 0) {
					productLines += productLine.getProductLine();
				} else {
					productLines += "," + productLine.getProductLine();
				}
				i++;
			}
		}
		Map payMap = new HashMap();
		Date date = new Date();
		payMap.put("comment", comment.getContent());
		payMap.put("user", comment.getUser());
		payMap.put("payment", payment);
		payMap.put("date", date);
		payMap.put("productLines", productLines);
		// The lists run in parallel: index i of names, times and comms describe the same stored
		// comment, and size equals their length. With no stored comments none of these keys is put
		// in the model.
		if (payment.getComments() != null && payment.getComments().size() > 0) {
			List<String> names = new ArrayList<String>();
			List<String> times = new ArrayList<String>();
			List<String> comms = new ArrayList<String>();
			int size = 0;
			for (Comment com : payment.getComments()) {
				names.add(com.getUser().getName());
				// Times are formatted down to the second.
				times.add(CommonUtil.getDateString(com.getCreateTime(),
						"yyyy-MM-dd HH:mm:ss"));
				comms.add(com.getContent());
				size++;
			}
			payMap.put("names", names);
			payMap.put("times", times);
			payMap.put("comms", comms);
			payMap.put("size", size);
		}
		try {
			CogoBuyMail cogoBuyMail = new CogoBuyMail();
			cogoBuyMail.setToMails(mails.toArray(new String[] {}));
			cogoBuyMail.setTitle("[付款审批] - " + comment.getUser().getName()
					+ "对付款单添加了备注");
			cogoBuyMail.setTemplate("commentPayment1.ftl");
			cogoBuyMail.setModel(payMap);
			// Replies go straight to the commenter.
			cogoBuyMail.setReplyTo(comment.getUser().getUserMail());
			mailUtil.sendMail(cogoBuyMail);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
