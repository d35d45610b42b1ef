/*
 * Purchase requisitions flow from routing to ERP import. Flow rows come from buildFapListForScf or
 * from an ApprovalNode that buildAN builds out of business unit, product line, sample, byd,
 * salesTag and personEmail plus three extra conditions, and buildInnerPurchase turns such a list
 * into another. A saved TPrApprovalMain is then mailed, priced and edited, its detail rows are
 * given ledger, vendor, shipping and maker data, and it is pushed to the ERP by ledger and PR
 * number or through the CSR path; status updates work on sets of main ids.
 */
package com.braverel.approval.service;

import com.braverel.approval.po.ApprovalNode;
import com.braverel.approval.po.FlowApprovalProcess;
import com.braverel.approval.po.PrInventorysForBu;
import com.braverel.approval.po.TPrApprovalDetail;
import com.braverel.approval.po.TPrApprovalMain;
import com.braverel.db.model.CPRPurchaseRequisition;
import com.braverel.db.po.OutStandingSalesOrder;
import com.braverel.db.po.Pages;
import com.braverel.db.po.TUser;
import com.braverel.payment.po.Attachment;

import java.math.BigDecimal;
import java.util.List;
import java.util.Set;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;

/**
 * 采购申请(PR单) Service
 */
public interface IPrApprovalService {

	public List<FlowApprovalProcess> buildFapListForScf(Integer mainId, TUser createUser) throws Exception;

	/**
	 * Takes the same six leading arguments as buildAN and returns a String.
	 */
	public String findCtSelect(Integer buId, String productLine, String sample, String byd, String salesTag, String personEmail) throws Exception;

	public ApprovalNode buildAN(Integer buId, String productLine, String sample, String byd, String salesTag, String personEmail,
			Integer parentId, TUser createUser, String condition4, String condition5, String condition6) throws Exception;

	public List<FlowApprovalProcess> buildInnerPurchase(List<FlowApprovalProcess> src, boolean isConfirm);

	public TPrApprovalMain savePRApproval(TPrApprovalMain prMain, TUser user, List<Attachment> attachments) throws Exception;

	/**
	 * Two overloads: a list of recipient addresses, or one personEmail.
	 */
	public void sendMail(List<String> mails, TPrApprovalMain prMain, TUser user);

	public void sendMail(String personEmail, TPrApprovalMain prMain, TUser user);

	/** 计算PR单物料的库存和库销比 */
	public void ImportCPR(Integer id) throws Exception;

	public Pages findPages(TPrApprovalMain prMain, String status, TUser user, int pageNo, int pageSize) throws Exception;

	public TPrApprovalMain findById(Integer id) throws Exception;

	/**
	 * Both price update methods carry totalSum as BigDecimal and totalChangeQuantity as Double for
	 * the PR; addUpdateRow also names one detailId.
	 */
	public void updateNumAndPrice(List<TPrApprovalDetail> details, TUser sessionUser, Integer prId, BigDecimal totalSum, Double totalChangeQuantity);

	public void addUpdateRow(TUser sessionUser, Integer prId, Integer detailId, List<TPrApprovalDetail> details, BigDecimal totalSum,
			Double totalChangeQuantity);

	/**
	 * Writes rows for each CPRPurchaseRequisition into the caller's workbook and returns void.
	 */
	public void createwbForPlan(List<CPRPurchaseRequisition> cprprList, HSSFWorkbook wb) throws Exception;

	public void updatePrDetail(Integer prId, String ledger, String erpPersonCode, String erpPersonName, String erpVendorCode,
			String erpVendorName, String shippingTypeCode, String shippingTypeName, String cogobuyPoNo, String remark, String maker,
			String procurementType) throws Exception;

	/** 按采购单号把PR单导入U8账套 */
	public void importERP(String ledger, String prNo) throws Exception;

	public List<TPrApprovalMain> findCsrPenddingList(TUser user);

	public List<TPrApprovalDetail> findDetailByIds(List<Integer> detailIds) throws Exception;

	public boolean currencyIsDif(List<Integer> detailIds) throws Exception;

	/**
	 * Same ERP fields as updatePrDetail, applied to chosen detail rows instead of one PR id.
	 */
	public void updateDetailMsg(List<TPrApprovalDetail> details, String ledger, String erpPersonCode, String erpPersonName,
			String erpVendorCode, String erpVendorName, String shippingTypeCode, String shippingTypeName, String cogobuyPoNo,
			String remark, String maker, String procurementType) throws Exception;

	/**
	 * Takes a Set, so duplicate main ids collapse before the update.
	 */
	public void updateMainMsg(Set<Integer> mainIds) throws Exception;

	public void updateApprovalStatus(Set<Integer> mainIds, TUser user, List<String> mails) throws Exception;

	public List<String> findDetailInvCode(List<TPrApprovalDetail> details) throws Exception;

	/**
	 * Overload by PR main id instead of a detail list.
	 */
	public List<String> findDetailInvCode(Integer mainId) throws Exception;

	public List<PrInventorysForBu> findPrInventorysForBuByPrId(Integer prId, String bu) throws Exception;

	public List<String> findStockBuByPrid(Integer prId) throws Exception;

	public List<OutStandingSalesOrder> findOutStandingSalesOrderByCondition(String ledger, String customerCode) throws Exception;

	/**
	 * CSR import takes the acting user and detail rows with the same ERP fields minus cogobuyPoNo.
	 */
	public void csrImportErp(TUser user, List<TPrApprovalDetail> details, String ledger, String erpPersonCode, String erpPersonName,
			String erpVendorCode, String erpVendorName, String shippingTypeCode, String shippingTypeName, String remark, String maker,
			String procurementType) throws Exception;

	/**
	 * Both checks take one FlowApprovalProcess and return a boolean without declaring checked
	 * exceptions.
	 */
	public boolean checkIsCtCheck(FlowApprovalProcess currentStatus);

	public boolean checkIsSctCheck(FlowApprovalProcess currentStatus);
}
