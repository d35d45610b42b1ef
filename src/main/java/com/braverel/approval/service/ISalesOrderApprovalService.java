/*
 * Declares the sales order approval operations, from a customer order taken over from outside to
 * ERP import, dispatch and closing. Orders are numbered, checked for a reused customer PO within a
 * ledger, and either saved as drafts or submitted with attachments. Submitted orders then go
 * through a flow whose PM, CT and SCT steps can each be tested. Other methods page and export
 * order details to an HSSF workbook, convert prices between currencies and maintain detail cost
 * and margin figures.
 */
package com.braverel.approval.service;

import com.braverel.approval.po.ApprovalNode;
import com.braverel.approval.po.FlowApprovalProcess;
import com.braverel.approval.po.FlowProcess;
import com.braverel.approval.po.SalesOrder;
import com.braverel.approval.po.SalesOrderCostprice;
import com.braverel.approval.po.SalesOrderDetail;
import com.braverel.approval.po.SalesOrderTactics;
import com.braverel.db.po.Pages;
import com.braverel.db.po.TUser;
import com.braverel.payment.po.Attachment;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;

/**
 * 销售订单 Service
 */
public interface ISalesOrderApprovalService {

	public SalesOrder findById(Integer id) throws Exception;

	/** cogobuy转来的客户订单 */
	public SalesOrder findByOrderId(Integer customerOrderId) throws Exception;

	/** cogobuy转来的客户订单开始跟进：转为暂存订单 */
	public void saveOrUpdateOrder(Integer customerOrderId) throws Exception;

	/** 客户订单号在账套中没有用过时为 true */
	public boolean checkPO(String ledger, String purchaseOrderNo) throws Exception;

	public String createSalesOrderNo() throws Exception;

	/**
	 * Sales email, product lines, owning id, creator and two condition strings are the inputs for
	 * the node that selects the flow.
	 */
	public ApprovalNode buildAN(String salesEmail, List<String> productLineList, Integer parentId, TUser createUser,
			String condition5, String condition6) throws Exception;

	/**
	 * Submits the order with attachments and returns it, whereas saveSOTempApproval stores a draft
	 * and returns only its id.
	 */
	public SalesOrder saveSOApproval(SalesOrder salesOrder, TUser user, List<Attachment> attachments) throws Exception;

	public Integer saveSOTempApproval(SalesOrder salesOrder, TUser user) throws Exception;

	public void updateSOBAFroCreate(Integer id) throws Exception;

	public void updateOrderDetailsGross(Integer id) throws Exception;

	public void sendMailToPerson(SalesOrder salesOrder, String info);

	public void sendMail(List<String> mails, SalesOrder salesOrder, TUser user);

	public void converSalesOrderdetailCost(SalesOrder salesOrder) throws Exception;

	public boolean checkIsPMCheck(FlowApprovalProcess current);

	public boolean checkIsCtCheck(FlowApprovalProcess current);

	public boolean checkIsSctCheck(FlowApprovalProcess current);

	/** status：P 待我审批，A 全部，T 暂存 */
	public Pages findPages(SalesOrder salesOrder, String status, TUser user, int pageNo, int pageSize) throws Exception;

	public Pages findDetailPages(SalesOrder salesOrder, TUser user, int pageNo, int pageSize) throws Exception;

	public List<SalesOrderDetail> findDetailList(SalesOrder salesOrder, TUser user) throws Exception;

	/**
	 * Writes the given details into a workbook supplied by the caller, who keeps ownership of it
	 * and its output.
	 */
	public void createwb(List<SalesOrderDetail> details, HSSFWorkbook wb) throws Exception;

	public boolean canCloseAndChange(Integer id) throws Exception;

	/**
	 * Takes the ERP user name alongside the order id.
	 */
	public void updateForClose(Integer id, String erpUserName) throws Exception;

	public void closeERP(Integer id) throws Exception;

	public void updateDispatchERP(Integer id) throws Exception;

	public void pmChangeDate(Integer detailId, Date pmDate) throws Exception;

	public void approvalSalesOrderForPM(FlowProcess flowProcess, Integer id, TUser user, List<String> mails) throws Exception;

	/** 审批完成：记录ERP审核人 */
	public void updateSO(TUser user, Integer id) throws Exception;

	public void ImportERP(Integer id) throws Exception;

	public List<SalesOrderDetail> findDetailListBySoId(Integer id) throws Exception;

	public void addSalesOrderCostprice(SalesOrderCostprice salesOrderCostprice) throws Exception;

	/** fromCurrencyCode 币种的金额折合为 toCurrencyName 币种 */
	public Double convertUnitPrice(String fromCurrencyCode, BigDecimal price, String toCurrencyName) throws Exception;

	/**
	 * Updates one detail's cost figures, with the cost, its two exchange values and the margin all
	 * supplied by the caller.
	 */
	public void updateCostAndMargin(Integer detailId, String costExch, Double cost, Double costMainExch, BigDecimal margin) throws Exception;

	/**
	 * Margin and total cost are primitive doubles, so neither can be null.
	 */
	public void updateMainMargin(Integer id, double margin, double totalCost) throws Exception;

	/**
	 * Returns a list for a part number and currency, so several rows or none may match.
	 */
	public List<SalesOrderTactics> minPriceByPn(String inventoryCode, String currencyCode) throws Exception;
}
