/*
 * Payment DAO contract: creation and a full listing, pending or already approved payments filtered
 * by comma-separated vendor and role id strings, paged lists with matching counts for a user's
 * approvals, a pending check for one user, payments still in approval, and a lightweight list
 * projection. Each paged find has a count counterpart taking the same filters.
 */
package com.braverel.payment.dao;

import com.braverel.db.po.TReUserRole;
import com.braverel.payment.action.QueryCondition;
import com.braverel.payment.po.Payment;
import com.braverel.payment.po.PaymentListPo;

import java.util.List;

public interface PaymentDao extends GenericDao<Payment, Integer> {

	public Payment create(Payment payment);

	public List<Payment> getAll();

	public List<Payment> queryPendingPayments(String type, String vendors, String roles);

	public List<Payment> queryApprovaledPayments(String type, String vendors, String roles);

	public List<Payment> findPayments(String queryType, Integer userId, List<TReUserRole> roleList, int pageNo, int pageSize);

	public Number findPaymentCount(String queryType, Integer userId, List<TReUserRole> roleList);

	/**
	 * In the Hibernate implementation, tag true restricts the list to payments whose exported
	 * field is still null.
	 */
	public List<Payment> findPayments(String queryType, Integer userId, QueryCondition condition, int pageNo, int pageSize, boolean tag);

	public Number findPaymentCount(String queryType, Integer userId, QueryCondition condition, boolean tag);

	public boolean isFinacePendding(String type, Integer userId);

	public List<Payment> getPenddings();

	public List<PaymentListPo> findPaymentListPo(PaymentListPo listPo);
}
