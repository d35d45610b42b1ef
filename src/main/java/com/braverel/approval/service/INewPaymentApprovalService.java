/*
 * Reads a new-flow payment approval by id and clears stock-in data by payment id.
 */
package com.braverel.approval.service;

import com.braverel.approval.po.NewPaymentApproval;

/**
 * 付款审批（新流程）
 */
public interface INewPaymentApprovalService {

	public NewPaymentApproval findSingleById(Integer id) throws Exception;

	/** 付款审批作废：删除付款单的入库单记录及物料 */
	public void deleteRecordAndInventory(Integer paymentId) throws Exception;
}
