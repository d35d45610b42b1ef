/*
 * Overdue and over-limit shipment requests are read by id, looked up against receivables,
 * annotated with a remark and closed out in the ERP. Both receivable queries take the same email
 * and licence code pair, so one lookup key serves the summary and the detail view.
 */
package com.braverel.approval.service;

import com.braverel.approval.po.ExcessShippingApproval;
import com.braverel.erpsupport.model.po.CustOverAR;
import com.braverel.erpsupport.model.po.CustOverARResult;

import java.util.List;

/**
 * 超期超额发货 Service
 */
public interface IExcessShippingApprovalService {

	public ExcessShippingApproval findById(Integer id) throws Exception;

	/**
	 * 业务员(邮箱)名下该客户(营业执照号)的超期超额汇总
	 */
	public List<CustOverARResult> findCustOverARResult(String email, String licensecode) throws Exception;

	/**
	 * 业务员(邮箱)名下该客户(营业执照号)的应收明细
	 */
	public List<CustOverAR> findCustARList(String email, String licensecode) throws Exception;

	/**
	 * 业务员审批时填写的备注
	 */
	public void updateRemark(Integer id, String remark) throws Exception;

	/**
	 * 流程结束：解除该客户在ERP中的信用控制
	 */
	public void releaseCustCreditControl(Integer id) throws Exception;
}
