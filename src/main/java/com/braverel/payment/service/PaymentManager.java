/*
 * Service contract for the payment approval lifecycle: creating and copying payments, advancing,
 * invalidating or giving up approval, attachment changes, pending and full approval listings
 * returned as Pages, PDF export to a stream, and pay record and inventory links. The approve,
 * create, invalidate and give-up methods take the acting TUser and a mails list alongside the
 * payment.
 */
package com.braverel.payment.service;

import com.braverel.db.po.Pages;
import com.braverel.db.po.TPayRecord;
import com.braverel.db.po.TPaymentInventory;
import com.braverel.db.po.TReUserRole;
import com.braverel.db.po.TUser;
import com.braverel.payment.action.QueryCondition;
import com.braverel.payment.po.Attachment;
import com.braverel.payment.po.Payment;
import com.braverel.payment.po.PaymentListPo;

import java.io.OutputStream;
import java.util.Date;
import java.util.List;

/**
 * 付款审批（实现：PaymentManagerImpl）
 */
public interface PaymentManager {

	public Payment get(Integer id);

	/**
	 * Takes a primitive int, so unlike get it cannot receive null.
	 */
	public Payment getPayment(int id);

	public boolean approval(int paymentId, TUser user, Date paidTime, List<String> mails);

	public List<Payment> findList(Payment payment, int pageNo, int pageSize);

	/**
	 * Takes the same Payment filter as findList, so one object can drive both a page and its
	 * total.
	 */
	public Long findCount(Payment payment);

	public Payment create(Payment payment, List<Attachment> attachments, String roles, TUser user, List<String> mails);

	public Payment copyPayment(Integer parentId, TUser user) throws Exception;

	public boolean changeAttachType(Integer attachId);

	public boolean deleteAttachment(Integer attachmentId);

	public Attachment addAttachment(Attachment attachment);

	public boolean invalidApproval(Integer paymentId, TUser user, List<String> mails);

	public boolean giveupApproval(Payment payment, TUser user, List<String> mails);

	public boolean canGiveupApproval(Payment payment, Integer userId);

	public Pages findPenddingApproval(List<Integer> inventoryClassIdList, List<Integer> roleIdList, int pageNo, int pageSize);

	public Pages findAllApproval(List<Integer> inventoryClassIdList, int pageNo, int pageSize);

	/**
	 * Deprecated overload filtering by a role list and a date range; the overload below takes a
	 * QueryCondition and a boolean tag instead.
	 */
	@Deprecated
	public Pages findPaymentApproval(String queryType, Integer userId, List<TReUserRole> roleList, int pageNo, int pageSize, Date start, Date end);

	public Pages findPaymentApproval(String queryType, Integer userId, QueryCondition condition, int pageNo, int pageSize, boolean tag);

	public boolean isFinacePendding(String type, Integer userId);

	public List<Payment> getPenddings();

	/**
	 * Writes to the caller's stream rather than returning bytes.
	 */
	public void exportPdf(List<Integer> ids, OutputStream out, String exportTag) throws Exception;

	public void updateOldData();

	public String close(Integer id) throws Exception;

	/**
	 * Dates are Strings here, unlike the Date parameters elsewhere in this interface.
	 */
	public List<TPayRecord> findRecordCodeList(String ledger, String startDate, String endDate, String vendorCode, String inventoryClass) throws Exception;

	public void addRecord(Integer paymentId, String ledger, List<String> recordCodes) throws Exception;

	public void updateShipPlan(TPaymentInventory payInventory) throws Exception;

	public void deleteRecordAndInventory(Integer paymentId) throws Exception;

	public void changePaymentInventory(Integer paymentId) throws Exception;

	public List<PaymentListPo> findPaymentListPo(PaymentListPo listPo) throws Exception;
}
