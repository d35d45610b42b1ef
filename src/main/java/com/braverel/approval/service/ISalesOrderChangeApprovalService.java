/*
 * Declares the sales order change operations. They list approved orders that can be changed and
 * the change requests themselves, and save a change with attachments so it can run through an
 * approval flow. On completion the change is written back to the original order and synced with
 * ERP. Numbering, gross, mail and detail helpers parallel the sales order service.
 */
package com.braverel.approval.service;

import com.braverel.approval.po.ApprovalNode;
import com.braverel.approval.po.FlowApprovalProcess;
import com.braverel.approval.po.SalesOrder;
import com.braverel.approval.po.SalesOrderChange;
import com.braverel.approval.po.SalesOrderChangeDetail;
import com.braverel.db.po.Pages;
import com.braverel.db.po.TUser;
import com.braverel.exceptions.IllegalSqlParameterException;
import com.braverel.payment.po.Attachment;

import java.util.List;

/**
 * 销售订单变更 Service
 */
public interface ISalesOrderChangeApprovalService {

	/** 可以变更的销售订单(审批完成) */
	public Pages findPages(SalesOrder salesOrder, String status, TUser user, int pageNo, int pageSize) throws Exception;

	/** 变更单列表，status：P 待我审批，A 全部 */
	public Pages findChangePages(SalesOrderChange salesOrderChange, String status, TUser user, int pageNo, int pageSize) throws Exception;

	public void updateSO(TUser user, Integer id) throws Exception;

	/**
	 * IllegalSqlParameterException is listed beside Exception so callers can catch it on its own.
	 */
	public void ImportERP(Integer id) throws IllegalSqlParameterException, Exception;

	/** 审批完成后ERP同步订单变更 */
	public void updateSOERP(Integer id) throws Exception;

	/** 把审批完成的变更写入原销售订单 */
	public Integer updateSOApproval(SalesOrderChange salesOrderChange, TUser user) throws Exception;

	public void updateDispatchERP(Integer id) throws Exception;

	public SalesOrder findById(Integer id) throws Exception;

	public SalesOrderChange findByChangeId(Integer id) throws Exception;

	public SalesOrderChange saveSOApproval(SalesOrderChange salesOrderChange, TUser user, List<Attachment> attachments) throws Exception;

	public String createSalesOrderNo() throws Exception;

	/**
	 * Takes the flow's approval steps and the sales email and returns a list of steps.
	 */
	public List<FlowApprovalProcess> onlyPM(List<FlowApprovalProcess> fapList, String salesEmail);

	/**
	 * Sales email, product lines, owning id, creator and two condition strings are the inputs for
	 * the node.
	 */
	public ApprovalNode buildAN(String salesEmail, List<String> productLineList, Integer parentId, TUser createUser,
			String condition5, String condition6) throws Exception;

	public void updateSOBAFroCreate(Integer id) throws Exception;

	public void updateOrderDetailsGross(Integer id) throws Exception;

	public void sendMailToPerson(SalesOrderChange salesOrderChange, String info);

	public void sendMail(List<String> mails, SalesOrderChange salesOrderChange, TUser user);

	public List<SalesOrderChangeDetail> findDetailListBySoId(Integer id) throws Exception;
}
