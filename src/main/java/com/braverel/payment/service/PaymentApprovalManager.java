/*
 * Creates a payment from explicit ApprovalStatus steps plus attachments, roles, creator and mails
 * list; unlike PaymentManager.create it takes the steps and declares Exception.
 */
package com.braverel.payment.service;

import com.braverel.approval.po.ApprovalStatus;
import com.braverel.db.po.TUser;
import com.braverel.payment.po.Attachment;
import com.braverel.payment.po.Payment;

import java.util.List;

/**
 * 按人审批的付款单创建（实现：PaymentApprovalManagerImpl）
 */
public interface PaymentApprovalManager {

	public Payment create(List<ApprovalStatus> statuses, Payment payment, List<Attachment> attachments, String roles, TUser user, List<String> mails) throws Exception;
}
