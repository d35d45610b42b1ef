/*
 * Reads a single new payment application through its own DAO, and deletes the pay records and
 * payment inventory rows tied to a payment id through the payment inventory DAO.
 */
package com.braverel.approval.service.impl;

import com.braverel.approval.dao.NewPaymentApprovalDao;
import com.braverel.approval.po.NewPaymentApproval;
import com.braverel.approval.service.INewPaymentApprovalService;
import com.braverel.db.po.TPayRecord;
import com.braverel.db.po.TPaymentInventory;
import com.braverel.payment.dao.PaymentInventoryDao;

public class NewPaymentApprovalServiceImpl implements INewPaymentApprovalService {

	private NewPaymentApprovalDao newPaymentApprovalDao;

	private PaymentInventoryDao paymentInventoryDao;

	@Override
	public NewPaymentApproval findSingleById(Integer id) throws Exception {
		return newPaymentApprovalDao.findSingleById(id);
	}

	@Override
	public void deleteRecordAndInventory(Integer paymentId) throws Exception {
		// Pay records are deleted before inventory rows, both matched on the same payment id; the
		// second delete runs only if the first returns normally.
		paymentInventoryDao.deleteByPaymentId(TPayRecord.class, paymentId);
		paymentInventoryDao.deleteByPaymentId(TPaymentInventory.class, paymentId);
	}

	public void setNewPaymentApprovalDao(NewPaymentApprovalDao newPaymentApprovalDao) {
		this.newPaymentApprovalDao = newPaymentApprovalDao;
	}

	public void setPaymentInventoryDao(PaymentInventoryDao paymentInventoryDao) {
		this.paymentInventoryDao = paymentInventoryDao;
	}
}
