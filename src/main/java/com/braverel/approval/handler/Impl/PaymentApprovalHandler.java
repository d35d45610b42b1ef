/*
 * Records approval progress on a payment and emails recipients about its lifecycle. approvalHandle
 * appends the approver's name to the payment's approval-user string, can set paid time and
 * forecast date from tagged arguments, saves, then mails; abandonHandle removes the last appended
 * name and sends nothing. createHandle and invalidHandle only build a model and mail. The
 * approval-user string, joined by the two-space separator, is state shared between approvalHandle
 * and abandonHandle. DAO calls run outside the try blocks, so their exceptions reach the caller,
 * while mail failures are printed and swallowed.
 */
package com.braverel.approval.handler.Impl;

import com.braverel.approval.dao.AttachmentDao;
import com.braverel.approval.handler.ApprovalHandler;
import com.braverel.core.mail.CogoBuyMail;
import com.braverel.core.mail.MailUtils;
import com.braverel.db.po.TUser;
import com.braverel.payment.dao.PaymentDao;
import com.braverel.payment.po.ApprovalProductLine;
import com.braverel.payment.po.Attachment;
import com.braverel.payment.po.Payment;
import com.braverel.share.util.StringUtil;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PaymentApprovalHandler implements ApprovalHandler {
	// 负责人 分隔符
	private static final String USER_SEPERATOR = "  ";

	private PaymentDao paymentDao;
	
	private AttachmentDao attachmentDao;

	private MailUtils mailUtil;

	public void setPaymentDao(PaymentDao paymentDao) {
		this.paymentDao = paymentDao;
	}

	public void setMailUtil(MailUtils mailUtil) {
		this.mailUtil = mailUtil;
	}

	public void setAttachmentDao(AttachmentDao attachmentDao) {
		this.attachmentDao = attachmentDao;
	}

	@SuppressWarnings({ "unchecked", "deprecation" })
	@Override
	public void approvalHandle(String approvalType, String parent,
			Integer parentId, List<String> mails, TUser user,List<String> otherArgs) {
		// One timestamp serves as both the saved update time and the mail's "date".
		Date date = new Date();
		// 查询
		Payment payment = paymentDao.get(parentId);
		
		Date paidTime = null;
		Date forecastDate = null;
		// Arguments after the first are "tag_value" strings; a value may hold no underscore, since
		// only the first two pieces are read.
		if(otherArgs.size() > 1){ // 第一个参数为userName
			// A parse failure ends the loop at that argument; dates already set stay on the
			// payment and saving still goes ahead.
			try{
				for (int i = 1; i < otherArgs.size(); i++) {
					String argString = otherArgs.get(i);
					// An argument with no underscore throws out of the method, because only
					// ParseException is caught here.
					String tag = argString.split("_")[0];
					String val = argString.split("_")[1];
					// Unrecognised tags are ignored.
					if("paidTime".equals(tag.trim())){
						DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
						paidTime = df.parse(val);
						payment.setPaidTime(paidTime);
					}else if("dateForecast".equals(tag.trim())){
						DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
						forecastDate = df.parse(val);
						payment.setDateForecast(forecastDate);
					}
				}
			}catch (ParseException e) {
				e.printStackTrace();
			}
		}
		// Example: stored "A" plus approver "B" becomes "A  B"; an empty store becomes just "B".
		// otherArgs must hold at least one element for get(0).
		String appUsers = payment.getApprovalUsers();
		appUsers = StringUtil.isEmpty(appUsers) ? otherArgs.get(0)
				: appUsers + USER_SEPERATOR + otherArgs.get(0);
		payment.setApprovalUsers(appUsers);
		payment.setUpdateTime(date);
		// The payment is saved before mailing, so the approval is recorded even if sending fails.
		paymentDao.saveObj(payment);
		// Product lines are joined by commas in list order, e.g. lines X and Y give "X,Y".
		String productLines = "";
		if (payment.getProductLines() != null&& payment.getProductLines().size() > 0) {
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
		payMap.put("attachmentList",attachmentDao.getAttachments(parent, parentId));
		payMap.put("user", user);
		payMap.put("payment", payment);
		payMap.put("date", date);
		payMap.put("productLines", productLines);
		try {
			CogoBuyMail cogoBuyMail = new CogoBuyMail();
			// A null mail list fails here inside the try, so nothing is sent and the error is
			// printed.
			cogoBuyMail.setToMails(mails.toArray(new String[] {}));
			// A parsed paidTime argument selects the paid notice; otherwise the mail asks the next
			// handler to process the payment.
			if (null != paidTime) {
				cogoBuyMail.setTitle("[付款审批] - "+ "有一份付款申请已经付款");
				cogoBuyMail.setTemplate("confirmPayment1.ftl");
			} else {
				payMap.put("action", "审核通过");
				cogoBuyMail.setTitle("[付款审批] - "+ "有一份新付款单需要您处理");
				cogoBuyMail.setTemplate("createPayment1.ftl");
			}
			cogoBuyMail.setModel(payMap);
			if(user != null && !StringUtil.isEmpty(user.getUserMail())){
				cogoBuyMail.setReplyTo(user.getUserMail());
			}
			mailUtil.sendMail(cogoBuyMail);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@SuppressWarnings("deprecation")
	@Override
	public void abandonHandle(String approvalType, String parent,
			Integer parentId, List<String> mails, List<String> otherArgs) {
		// 查询
		Payment payment = paymentDao.get(parentId);
		Date date = new Date();
		// Example: "A  B" has its separator at index 1, leaving "A"; a single name "A" has none,
		// so offset 0 clears the string. A null approval-user string throws here.
		int offset = payment.getApprovalUsers().lastIndexOf(USER_SEPERATOR);
		if (offset == -1) {
			offset = 0;
		}
		String appUsers = payment.getApprovalUsers().substring(0, offset);
		payment.setApprovalUsers(appUsers);
		payment.setUpdateTime(date);
		paymentDao.saveObj(payment);
	}

	/**
	 * Rejection changes nothing and sends nothing.
	 */
	@Override
	public void rejectHandle(String approvalType, String parent,
			Integer parentId, List<String> mails, List<String> otherArgs) {
	}

	@SuppressWarnings("unchecked")
	@Override
	public void createHandle(List<String> mails, String parent,	Integer parentId, TUser user, List<Attachment> attachs) {
		// 查询
		Payment payment = paymentDao.get(parentId);
		String productLines = "";
		if (payment.getProductLines() != null&& payment.getProductLines().size() > 0) {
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
		// The create mail carries an empty comment, the "创建" action and the attachments passed in,
		// not ones loaded from storage.
		payMap.put("comment", "");
		payMap.put("user", user);
		payMap.put("payment", payment);
		payMap.put("action", "创建");
		payMap.put("date", date);
		payMap.put("attachment", attachs);
		payMap.put("productLines", productLines);
		// 封装邮件，并发邮件
		try {
			CogoBuyMail cogoBuyMail = new CogoBuyMail();
			cogoBuyMail.setToMails(mails.toArray(new String[] {}));
			cogoBuyMail.setTitle("[付款审批] - "+ "有一份新付款单需要您处理");
			cogoBuyMail.setTemplate("createPayment1.ftl");
			cogoBuyMail.setModel(payMap);
			if(user != null && !StringUtil.isEmpty(user.getUserMail())){
				cogoBuyMail.setReplyTo(user.getUserMail());
			}
			mailUtil.sendMail(cogoBuyMail);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@SuppressWarnings("unchecked")
	@Override
	public void invalidHandle(String parent, Integer parentId, TUser user,
			List<String> mails) {
		Payment payment = paymentDao.get(parentId);
		// Same comma join of product lines as in approvalHandle.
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
		Date date = new Date();
		Map payMap = new HashMap();
		payMap.put("comment", "");
		payMap.put("user", user);
		payMap.put("payment", payment);
		payMap.put("date", date);
		payMap.put("productLines", productLines);
		try {
			CogoBuyMail cogoBuyMail = new CogoBuyMail();
			cogoBuyMail.setToMails(mails.toArray(new String[] {}));
			// A null user fails on this title line inside the try, so nothing is sent and the
			// error is printed.
			cogoBuyMail.setTitle("[付款审批] - "+ user.getName() + "作废了付款单。");
			cogoBuyMail.setTemplate("repealPayment1.ftl");
			cogoBuyMail.setModel(payMap);
			if(user != null && !StringUtil.isEmpty(user.getUserMail())){
				cogoBuyMail.setReplyTo(user.getUserMail());
			}
			mailUtil.sendMail(cogoBuyMail);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
