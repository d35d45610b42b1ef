/*
 * Carries sales orders from entry to ERP. It saves draft and submitted orders with their detail
 * lines, finds the approval flow for the salesperson and product lines, and tags details with the
 * names of their PM approvers. It also sends mails and Weixin pushes, serves paged queries and
 * Excel export, updates cost and margin, closes orders, and calls stored procedures on the
 * ledger's U8 server. saveOrder is the shared write path for saveSOTempApproval and
 * saveSOApproval, and bulidFAP builds its query node through buildAN, falling back to the default
 * flow service. isAdmin widens the list, detail and export queries.
 */
package com.braverel.approval.service.impl;

import com.appleframework.exception.ServiceException;
import com.braverel.approval.dao.AttachmentDao;
import com.braverel.approval.dao.SalesOrderApprovalDao;
import com.braverel.approval.po.ApprovalNode;
import com.braverel.approval.po.FlowApprovalConstants;
import com.braverel.approval.po.FlowApprovalConstants.AppType;
import com.braverel.approval.po.FlowApprovalProcess;
import com.braverel.approval.po.FlowProcess;
import com.braverel.approval.po.SalesOrder;
import com.braverel.approval.po.SalesOrderBusinessAttributes;
import com.braverel.approval.po.SalesOrderCostprice;
import com.braverel.approval.po.SalesOrderDetail;
import com.braverel.approval.po.SalesOrderTactics;
import com.braverel.approval.service.IDefaultApprovalFlowService;
import com.braverel.approval.service.IFlowApprovalProcessService;
import com.braverel.approval.service.IFlowApprovalService;
import com.braverel.approval.service.ISalesOrderApprovalService;
import com.braverel.core.mail.CogoBuyMail;
import com.braverel.core.mail.MailUtils;
import com.braverel.db.dao.U8LedgerDao;
import com.braverel.db.po.Pages;
import com.braverel.db.po.TSerialType;
import com.braverel.db.po.TUser;
import com.braverel.exceptions.IllegalSqlParameterException;
import com.braverel.payment.po.Attachment;
import com.braverel.service.ISerialService;
import com.braverel.share.util.StringUtil;
import com.braverel.util.CommonUtil;
import com.braverel.util.ExportExcelUtil;
import com.braverel.util.WebSiteDictionary;
import com.braverel.weixin.service.IWeixinApproPushService;

import java.math.BigDecimal;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.springframework.beans.BeanUtils;

/**
 * 销售订单 ServiceImpl：保存订单和审批流程，PM成本和毛利率，关闭，导入U8 ERP
 */
public class SalesOrderApprovalServiceImpl implements ISalesOrderApprovalService {

	/**
	 * Parent name of the ORDER app type; attachments, Weixin push and flow approval calls all use
	 * it to address the same order.
	 */
	private static final String PARENT = AppType.ORDER.getParentName();

	private SalesOrderApprovalDao salesOrderApprovalDao;
	private IFlowApprovalService flowApprovalService;
	private IFlowApprovalProcessService flowApprovalProcessService;
	private IDefaultApprovalFlowService defaultApprovalFlowService;
	private ISerialService serialService;
	private AttachmentDao attachmentDao;
	private MailUtils mailUtil;
	private IWeixinApproPushService weixinApproPushService;

	@Override
	public SalesOrder findById(Integer id) throws Exception {
		return salesOrderApprovalDao.findById(id);
	}

	@Override
	public SalesOrder findByOrderId(Integer customerOrderId) throws Exception {
		SalesOrder salesOrder = salesOrderApprovalDao.findByOrderId(customerOrderId);
		// Unlike saveOrUpdateOrder, a missing order here is an error rather than a silent no-op.
		if (salesOrder == null) {
			throw new IllegalArgumentException("cogobuy订单不存在");
		}
		return salesOrder;
	}

	@Override
	public void saveOrUpdateOrder(Integer customerOrderId) throws Exception {
		SalesOrder salesOrder = salesOrderApprovalDao.findByOrderId(customerOrderId);
		// Only an order whose status is C is moved to T; a missing order or any other status is
		// left as is, so a repeated call does nothing.
		if (salesOrder != null && "C".equals(salesOrder.getStatus())) {
			salesOrder.setStatus("T");
			salesOrder.setUpdateTime(new Date());
			salesOrderApprovalDao.saveOrUpdate(salesOrder);
		}
	}

	@Override
	public boolean checkPO(String ledger, String purchaseOrderNo) throws Exception {
		// true means no order in this ledger carries the purchase order number yet.
		return salesOrderApprovalDao.findPOCount(ledger, purchaseOrderNo) == 0;
	}

	@Override
	public String createSalesOrderNo() throws Exception {
		StringBuffer so = new StringBuffer("SO");
		// The serial service is asked for the next SALES_ORDER serial with pattern yyyyMM and
		// argument 3; the result gets the SO prefix.
		so.append(serialService.saveAndfindSerial(TSerialType.SALES_ORDER.getType(), "yyyyMM", 3));
		return so.toString();
	}

	/**
	 * 按业务员、产品线找流程；代采购(condition6)时只按代采购找
	 */
	@Override
	public ApprovalNode buildAN(String salesEmail, List<String> productLineList, Integer parentId, TUser createUser,
			String condition5, String condition6) throws Exception {
		// Returns null, not an empty node, when the email is blank or there are no product lines.
		if (StringUtil.isEmpty(salesEmail) || productLineList == null || productLineList.isEmpty()) {
			return null;
		}
		ApprovalNode an = new ApprovalNode();
		// With condition6 set, employee and product lines are left off, so matching uses
		// condition6; condition5 is copied in both cases.
		if (!StringUtil.isEmpty(condition6)) {
			an.setCondition6(condition6);
		} else {
			an.setEmployee(salesEmail);
			an.setProductLineList(productLineList);
		}
		an.setCreateUser(createUser);
		an.setParentId(parentId);
		an.setParentName(PARENT);
		an.setType(AppType.ORDER.getTypeCode());
		an.setCondition5(condition5);
		return an;
	}

	/**
	 * 保存订单、明细、审批流程(没有配置时用默认流程)、附件，推送微信；从暂存订单提交时沿用暂存的记录
	 */
	@Override
	public SalesOrder saveSOApproval(SalesOrder salesOrder, TUser user, List<Attachment> attachments) throws Exception {
		// The user is checked before anything is written, since saveOrder stamps creator fields
		// from it.
		if (user == null) {
			throw new IllegalSqlParameterException("用户状态异常，请重新登录");
		}
		// Status is cleared for a submit; saveOrder decides draft reuse from the stored record
		// through isDraft, not from this field.
		salesOrder.setStatus(null);
		saveOrder(salesOrder, user);
		// LinkedHashSet keeps first-seen order and drops duplicate product lines; blank names are
		// skipped. The details read here are the filtered list that saveOrder put back on the
		// order.
		Set<String> pls = new LinkedHashSet<String>();
		for (SalesOrderDetail detail : salesOrder.getOrderDetails()) {
			if (!StringUtil.isEmpty(detail.getProductLineName())) {
				pls.add(detail.getProductLineName());
			}
		}
		// The flow is looked up after saveOrder, so the node carries the saved order id;
		// record=true logs a default-flow fallback.
		List<FlowApprovalProcess> fapList = bulidFAP(salesOrder, user, pls, true);
		if (fapList == null || fapList.isEmpty()) {
			throw new IllegalSqlParameterException("没有找到对应的审批流程，请联系管理员");
		}
		flowApprovalProcessService.save(fapList);
		/*明细的PM：明细所属产品线的流程中PM节点的审批人*/
		for (String pl : pls) {
			Set<String> pms = new LinkedHashSet<String>();
			// The flow is resolved again for each single product line with record=false, so no
			// extra log rows. Only PM nodes with an approval user add nicknames. Example: if line
			// A's flow has PM nodes for X and Y, every detail of A gets pmList "X,Y".
			for (FlowApprovalProcess fap : bulidFAP(salesOrder, user, Collections.singleton(pl), false)) {
				if (checkIsPMCheck(fap) && fap.getApprovalUser() != null) {
					pms.add(fap.getApprovalUser().getNickName());
				}
			}
			for (SalesOrderDetail detail : salesOrder.getOrderDetails()) {
				// pmList is set only when at least one PM was found; otherwise the detail keeps
				// its previous value.
				if (!pms.isEmpty() && pl.equals(detail.getProductLineName())) {
					detail.setPmList(StringUtils.join(pms, ","));
				}
			}
		}
		attachmentDao.addAll(attachments, user, PARENT, salesOrder.getId());
		// The push is optional and skipped when no push service was injected.
		if (weixinApproPushService != null) {
			weixinApproPushService.pushWeixinApprovalMsg(PARENT, salesOrder.getId());
		}
		return salesOrder;
	}

	@Override
	public Integer saveSOTempApproval(SalesOrder salesOrder, TUser user) throws Exception {
		if (user == null) {
			throw new IllegalSqlParameterException("用户状态异常，请重新登录");
		}
		salesOrder.setStatus("T");
		saveOrder(salesOrder, user);
		// The id is read after saveOrder's save, so the caller gets the draft id to reopen it.
		return salesOrder.getId();
	}

	/*订单和明细入库；暂存订单(有 id)原明细删除后重新保存，其他订单的 id 不沿用*/
	private void saveOrder(SalesOrder salesOrder, TUser user) throws Exception {
		// An id that is not a draft is cleared, so submitting an existing non-draft order inserts
		// a new record instead of overwriting it.
		if (salesOrder.getId() != null && !salesOrderApprovalDao.isDraft(salesOrder.getId())) {
			salesOrder.setId(null);
		}
		List<SalesOrderDetail> details = new ArrayList<SalesOrderDetail>();
		if (salesOrder.getOrderDetails() != null) {
			for (SalesOrderDetail detail : salesOrder.getOrderDetails()) {
				if (detail != null && !StringUtil.isEmpty(detail.getInventoryCode())) {
					details.add(detail);
				}
			}
		}
		// The draft's old detail rows are removed because every detail is saved again below with
		// its id cleared.
		if (salesOrder.getId() != null) {
			salesOrderApprovalDao.deleteDetails(salesOrder.getId());
		}
		// Totals count only lines with both quantity and price. Example: 2 × 10.00 and 3 × 5.00
		// give taxSum 20.00 and 15.00, totalQuantity 5 and totalSum 35.00; totalTaxSum gets the
		// same value.
		double totalQuantity = 0;
		BigDecimal totalSum = BigDecimal.ZERO;
		for (SalesOrderDetail detail : details) {
			if (detail.getQuantity() != null && detail.getUnitPrice() != null) {
				// Going through toString turns 0.1 into exactly 0.1 instead of the double's long
				// binary expansion before multiplying with the price.
				detail.setTaxSum(detail.getUnitPrice().multiply(new BigDecimal(detail.getQuantity().toString())));
				totalQuantity += detail.getQuantity();
				totalSum = totalSum.add(detail.getTaxSum());
			}
		}
		salesOrder.setOrderDetails(details);
		salesOrder.setTotalQuantity(totalQuantity);
		salesOrder.setTotalTaxSum(totalSum);
		salesOrder.setTotalSum(totalSum);
		salesOrder.setIsDelete(WebSiteDictionary.BYTE_NO);
		salesOrder.setClosed(WebSiteDictionary.BYTE_NO);
		salesOrder.setIsErp(WebSiteDictionary.BYTE_NO);
		salesOrder.setCreateUserId(user.getId());
		salesOrder.setCreateUserName(user.getName());
		// Create time is reset on every save, including when a draft is submitted.
		salesOrder.setCreateTime(new Date());
		salesOrder.setUpdateTime(salesOrder.getCreateTime());
		// The header is saved first so each detail can take its id and order number.
		salesOrderApprovalDao.saveOrUpdate(salesOrder);
		for (int i = 0; i < details.size(); i++) {
			SalesOrderDetail detail = details.get(i);
			// Cleared ids make every detail a new row; sub_index is zero-based and item one-based,
			// so the third line gets 2 and "3".
			detail.setId(null);
			detail.setSalesOrderId(salesOrder.getId());
			detail.setSalesOrderNo(salesOrder.getSalesOrderNo());
			detail.setSub_index(i);
			detail.setItem(String.valueOf(i + 1));
			detail.setIsDelete(WebSiteDictionary.BYTE_NO);
			detail.setClosed(WebSiteDictionary.BYTE_NO);
			salesOrderApprovalDao.saveOrUpdate(detail);
		}
	}

	/*产品线 pls 的流程：配置的流程，没有时为默认流程(record 时记录查找结果)*/
	private List<FlowApprovalProcess> bulidFAP(SalesOrder salesOrder, TUser user, Set<String> pls, boolean record) throws Exception {
		// Returns null for no product lines or a blank email; saveSOApproval turns that into an
		// error.
		if (pls.isEmpty() || StringUtil.isEmpty(salesOrder.getPersonEmail())) {
			return null;
		}
		// The trimmed email, order id, supplyChainFinance as condition5 and agentPurchasing as
		// condition6 form the query node.
		List<FlowApprovalProcess> fapList = flowApprovalService.findFap(buildAN(salesOrder.getPersonEmail().trim(),
				new ArrayList<String>(pls), salesOrder.getId(), user, salesOrder.getSupplyChainFinance(), salesOrder.getAgentPurchasing()));
		if (fapList == null || fapList.isEmpty()) {
			// A ServiceException from the default lookup is rethrown as
			// IllegalSqlParameterException with the same message.
			try {
				fapList = defaultApprovalFlowService.findSalesOrderDefaultFlow(salesOrder.getId(), user,
						salesOrder.getPersonEmail().trim(), StringUtils.join(pls, ","), salesOrder.getCustomerFullName());
			} catch (ServiceException e) {
				throw new IllegalSqlParameterException(e.getMessage());
			}
			// The successful default-flow result is logged only for the first lookup in
			// saveSOApproval.
			if (record) {
				defaultApprovalFlowService.addSuccessFindRecord("【销售订单】salesOrderId:" + salesOrder.getId() + ",pls:"
					+ StringUtils.join(pls, ","), "success", null, fapList);
			}
		}
		return fapList;
	}

	/**
	 * 业务属性：代采购、供应链金融，其余为一般销售
	 */
	@Override
	public void updateSOBAFroCreate(Integer id) throws Exception {
		SalesOrder salesOrder = (SalesOrder) salesOrderApprovalDao.get(SalesOrder.class, id);
		if (salesOrder == null) {
			return;
		}
		SalesOrderBusinessAttributes ba = SalesOrderBusinessAttributes.BA_C;
		// Agent purchasing wins when both flags are Y; with neither, the order gets BA_C. A
		// missing order returns quietly.
		if ("Y".equals(salesOrder.getAgentPurchasing())) {
			ba = SalesOrderBusinessAttributes.BA_A;
		} else if ("Y".equals(salesOrder.getSupplyChainFinance())) {
			ba = SalesOrderBusinessAttributes.BA_B;
		}
		salesOrder.setBusinessAttribute(ba.getBaName());
		salesOrderApprovalDao.saveOrUpdate(salesOrder);
	}

	@Override
	public void updateOrderDetailsGross(Integer id) throws Exception {
		salesOrderApprovalDao.updateOrderDetailsGross(id);
	}

	@Override
	public void sendMailToPerson(SalesOrder salesOrder, String info) {
		// No mail without a person email; send failures are printed and swallowed, so callers
		// never see them.
		if (StringUtil.isEmpty(salesOrder.getPersonEmail())) {
			return;
		}
		Map<Object, Object> map = new HashMap<Object, Object>();
		map.put("salesOrder", salesOrder);
		map.put("info", info);
		CogoBuyMail cogoBuyMail = new CogoBuyMail();
		cogoBuyMail.setToMails(new String[] { salesOrder.getPersonEmail() });
		cogoBuyMail.setTitle("[订单审批] - 客户" + salesOrder.getCustomerFullName() + "有新订单。订单状态：" + info);
		cogoBuyMail.setTemplate("salesOrder_toPerson.ftl");
		cogoBuyMail.setModel(map);
		try {
			mailUtil.sendMail(cogoBuyMail);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void sendMail(List<String> mails, SalesOrder salesOrder, TUser user) {
		if (mails == null || mails.isEmpty() || salesOrder == null) {
			return;
		}
		Map<Object, Object> map = new HashMap<Object, Object>();
		map.put("salesOrder", salesOrder);
		CogoBuyMail cogoBuyMail = new CogoBuyMail();
		cogoBuyMail.setToMails(mails.toArray(new String[] {}));
		cogoBuyMail.setTitle("[订单审批] - " + salesOrder.getPersonName() + "的订单申请需要您处理 ");
		cogoBuyMail.setTemplate("salesOrder_approval.ftl");
		cogoBuyMail.setModel(map);
		// Replies go to the acting user when that user has a mail address.
		if (user != null && !StringUtil.isEmpty(user.getUserMail())) {
			cogoBuyMail.setReplyTo(user.getUserMail());
		}
		try {
			mailUtil.sendMail(cogoBuyMail);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 明细的参考成本：价格库中该物料最新的成本，折成订单币种
	 */
	@Override
	public void converSalesOrderdetailCost(SalesOrder salesOrder) throws Exception {
		if (salesOrder == null || salesOrder.getOrderDetails() == null) {
			return;
		}
		for (SalesOrderDetail detail : salesOrder.getOrderDetails()) {
			// One price lookup per detail, by ledger and inventory code; a detail with no price
			// keeps its latestCost.
			SalesOrderCostprice sc = salesOrderApprovalDao.findLatestCostprice(salesOrder.getLedger(), detail.getInventoryCode());
			if (sc == null || sc.getPrice() == null) {
				continue;
			}
			// No conversion when the cost has no currency or its currency name equals the order's
			// currency code. Otherwise the rate to the order's currency name is applied and
			// rounded to 6 places, e.g. 10 at 7.1 gives 71.0; with no rate, latestCost becomes
			// null.
			if (sc.getCurrencyName() == null || sc.getCurrencyName().equals(salesOrder.getCurrencyCode())) {
				detail.setLatestCost(sc.getPrice());
			} else {
				BigDecimal rate = salesOrderApprovalDao.findExchangeRate(sc.getCurrencyName(), salesOrder.getCurrencyName());
				detail.setLatestCost(rate == null ? null : CommonUtil.round(sc.getPrice() * rate.doubleValue(), 6));
			}
		}
	}

	@Override
	public boolean checkIsPMCheck(FlowApprovalProcess current) {
		// A node is a PM node when its approval status is PM or SO_PM, case ignored; CT and SCT
		// follow the same pattern.
		return isNode(current, "PM", "SO_PM");
	}

	@Override
	public boolean checkIsCtCheck(FlowApprovalProcess current) {
		return isNode(current, "CT", "SO_CT");
	}

	@Override
	public boolean checkIsSctCheck(FlowApprovalProcess current) {
		return isNode(current, "SCT", "SO_SCT");
	}

	private boolean isNode(FlowApprovalProcess current, String... nodeCodes) {
		// A null node or null status is never a match.
		if (current == null || current.getApprovalStatus() == null) {
			return false;
		}
		for (String nodeCode : nodeCodes) {
			if (nodeCode.equalsIgnoreCase(current.getApprovalStatus())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * P 待我审批；T 我的暂存订单；A 已提交的订单，管理员看全部，其他人看与自己相关的
	 */
	@Override
	public Pages findPages(SalesOrder salesOrder, String status, TUser user, int pageNo, int pageSize) throws Exception {
		Pages pages = new Pages();
		Long count;
		// Any status other than P or T, null included, uses the all-orders query. The list is left
		// unset when count is 0, but count, page number and size are always set.
		if ("P".equals(status)) {
			count = salesOrderApprovalDao.findPendingCount(user);
			if (count > 0) {
				pages.setList(salesOrderApprovalDao.findPendingList(user, pageNo, pageSize));
			}
		} else if ("T".equals(status)) {
			count = salesOrderApprovalDao.findTempCount(salesOrder, user);
			if (count > 0) {
				pages.setList(salesOrderApprovalDao.findTempList(salesOrder, user, pageNo, pageSize));
			}
		} else {
			count = salesOrderApprovalDao.findAllCount(salesOrder, user, isAdmin(user));
			if (count > 0) {
				pages.setList(salesOrderApprovalDao.findAllList(salesOrder, user, isAdmin(user), pageNo, pageSize));
			}
		}
		pages.setCount(count.intValue());
		pages.setPageNo(pageNo);
		pages.setPageSize(pageSize);
		return pages;
	}

	@Override
	public Pages findDetailPages(SalesOrder salesOrder, TUser user, int pageNo, int pageSize) throws Exception {
		Pages pages = new Pages();
		Long count = salesOrderApprovalDao.findDetailCount(salesOrder, user, isAdmin(user));
		if (count > 0) {
			pages.setList(salesOrderApprovalDao.findDetailList(salesOrder, user, isAdmin(user), pageNo, pageSize));
		}
		pages.setCount(count.intValue());
		pages.setPageNo(pageNo);
		pages.setPageSize(pageSize);
		return pages;
	}

	@Override
	public List<SalesOrderDetail> findDetailList(SalesOrder salesOrder, TUser user) throws Exception {
		// Page number and size are passed as -1 instead of a real page.
		return salesOrderApprovalDao.findDetailList(salesOrder, user, isAdmin(user), -1, -1);
	}

	private boolean isAdmin(TUser user) {
		// True for a super manager or an administrator of the ORDER module; user must not be null.
		return user.isSuperManager() || user.isModuleAdministrator(AppType.ORDER.getTypeCode());
	}

	/**
	 * 明细导出：模板第一行为表头，从第二行起每个明细一行
	 */
	@Override
	public void createwb(List<SalesOrderDetail> details, HSSFWorkbook wb) throws Exception {
		// Writes to the first sheet from row index 1, 13 cells per detail; every detail must carry
		// its SalesOrder.
		HSSFSheet sheet = wb.getSheetAt(0);
		int rowNum = 1;
		for (SalesOrderDetail detail : details) {
			SalesOrder so = detail.getSalesOrder();
			HSSFRow row = sheet.createRow(rowNum++);
			ExportExcelUtil.createCell(row, 0, so.getSalesOrderNo());
			ExportExcelUtil.createCell(row, 1, so.getPurchaseOrderNo());
			ExportExcelUtil.createCell(row, 2, so.getCustomerFullName());
			ExportExcelUtil.createCell(row, 3, so.getPersonName());
			ExportExcelUtil.createCell(row, 4, so.getCurrencyName());
			ExportExcelUtil.createCell(row, 5, detail.getInventoryCode());
			ExportExcelUtil.createCell(row, 6, detail.getProductLineName());
			// Missing numbers are written as 0 and a missing date as an empty string.
			ExportExcelUtil.createCell(row, 7, detail.getQuantity() == null ? 0 : detail.getQuantity());
			ExportExcelUtil.createCell(row, 8, detail.getUnitPrice() == null ? 0 : detail.getUnitPrice().doubleValue());
			ExportExcelUtil.createCell(row, 9, detail.getTaxSum() == null ? 0 : detail.getTaxSum().doubleValue());
			ExportExcelUtil.createCell(row, 10, detail.getExpectDate() == null ? "" : CommonUtil.getDateString(detail.getExpectDate()));
			ExportExcelUtil.createCell(row, 11, detail.getShipQuantity() == null ? 0 : detail.getShipQuantity());
			// Status B gets the finished label, D the voided label, and any other value the
			// in-approval label.
			ExportExcelUtil.createCell(row, 12, "B".equals(so.getStatus()) ? "已完成" : ("D".equals(so.getStatus()) ? "已作废" : "审批中"));
		}
	}

	/**
	 * 审批完成、未关闭的订单才能关闭或变更
	 */
	@Override
	public boolean canCloseAndChange(Integer id) throws Exception {
		SalesOrder salesOrder = (SalesOrder) salesOrderApprovalDao.get(SalesOrder.class, id);
		// Also false for an unknown id.
		return salesOrder != null && "B".equals(salesOrder.getStatus())
				&& !WebSiteDictionary.BYTE_YES.equals(salesOrder.getClosed()) && !WebSiteDictionary.BYTE_YES.equals(salesOrder.getIsDelete());
	}

	@Override
	public void updateForClose(Integer id, String erpUserName) throws Exception {
		// The order must exist; header and every detail get closed, the same ERP user name and one
		// shared timestamp.
		SalesOrder salesOrder = (SalesOrder) salesOrderApprovalDao.get(SalesOrder.class, id);
		Date now = new Date();
		salesOrder.setClosed(WebSiteDictionary.BYTE_YES);
		salesOrder.setCloseUserName(erpUserName);
		salesOrder.setUpdateTime(now);
		salesOrderApprovalDao.saveOrUpdate(salesOrder);
		for (SalesOrderDetail detail : salesOrder.getOrderDetails()) {
			detail.setClosed(WebSiteDictionary.BYTE_YES);
			detail.setCloseUserName(erpUserName);
			detail.setUpdateTime(now);
			salesOrderApprovalDao.saveOrUpdate(detail);
		}
	}

	@Override
	public void closeERP(Integer id) throws Exception {
		SalesOrder salesOrder = findById(id);
		// callU8 throws when the order or its number is missing.
		callU8(salesOrder, "SyncOrder_close");
	}

	@Override
	public void updateDispatchERP(Integer id) throws Exception {
		SalesOrder salesOrder = findById(id);
		// Returns quietly, without an error, when the order or its number is missing.
		if (salesOrder == null || StringUtil.isEmpty(salesOrder.getSalesOrderNo())) {
			return;
		}
		salesOrderApprovalDao.updateDispatchERP(salesOrder.getSalesOrderNo());
	}

	@Override
	public void pmChangeDate(Integer detailId, Date pmDate) throws Exception {
		SalesOrderDetail detail = (SalesOrderDetail) salesOrderApprovalDao.get(SalesOrderDetail.class, detailId);
		if (detail == null) {
			throw new IllegalSqlParameterException("明细不存在");
		}
		detail.setPmDate(pmDate);
		detail.setUpdateTime(new Date());
		salesOrderApprovalDao.saveOrUpdate(detail);
	}

	/**
	 * PM节点可有多个PM：最后一个PM审批后节点结束，才邮件通知下一节点
	 */
	@Override
	public void approvalSalesOrderForPM(FlowProcess flowProcess, Integer id, TUser user, List<String> mails) throws Exception {
		// null replaces the mail list until the node's last approval, so nobody is mailed while
		// other PMs are still pending.
		flowApprovalService.approval(PARENT, id, user, flowProcess.nodeLastApproval() ? mails : null);
	}

	@Override
	public void updateSO(TUser user, Integer id) throws Exception {
		// Returns quietly when id or user is missing; an id with no stored order is not checked.
		if (id == null || user == null) {
			return;
		}
		SalesOrder salesOrder = (SalesOrder) salesOrderApprovalDao.get(SalesOrder.class, id);
		salesOrder.setVerifyUserName(user.getErpUserName());
		salesOrder.setUpdateTime(new Date());
		salesOrderApprovalDao.saveOrUpdate(salesOrder);
	}

	/**
	 * 订单导入账套所在的U8服务器(存储过程 SyncOrder_insert)，成功后标记已导入；ERP拒绝时抛出它的信息(业务异常，不回滚审批)。
	 * 存储过程读订单：本次请求对订单的修改(如审批人)先写入数据库
	 */
	@Override
	public void ImportERP(Integer id) throws Exception {
		SalesOrder salesOrder = (SalesOrder) salesOrderApprovalDao.get(SalesOrder.class, id);
		salesOrderApprovalDao.flush();
		callU8(salesOrder, "SyncOrder_insert");
		// isErp is set only after callU8 returns; a failure code throws first and leaves the flag
		// unset.
		salesOrder.setIsErp(WebSiteDictionary.BYTE_YES);
		salesOrderApprovalDao.saveOrUpdate(salesOrder);
	}

	/*调用U8服务器上的订单存储过程：参数为订单号，输出参数2为结果代码(0成功)、3为信息*/
	private void callU8(SalesOrder salesOrder, String procedure) throws Exception {
		if (salesOrder == null || StringUtil.isEmpty(salesOrder.getSalesOrderNo())) {
			throw new IllegalSqlParameterException("订单不存在");
		}
		// The U8 server address comes from the order's ledger, and a new connection is opened for
		// each call.
		String ip = salesOrderApprovalDao.getU8LedgerIP(salesOrder.getLedger());
		Connection con = null;
		CallableStatement ps = null;
		try {
			con = U8LedgerDao.getConn(ip);
			// The procedure name is joined into the call text; its only callers pass the fixed
			// names SyncOrder_close and SyncOrder_insert.
			ps = con.prepareCall("{call " + procedure + "(?,?,?)}");
			ps.setObject(1, salesOrder.getSalesOrderNo());
			ps.registerOutParameter(2, Types.NVARCHAR);
			ps.registerOutParameter(3, Types.NVARCHAR);
			ps.execute();
			// Any result other than the string "0", null included, throws with output 3 as the
			// message.
			if (!"0".equals(ps.getString(2))) {
				throw new IllegalSqlParameterException(ps.getString(3));
			}
		} finally {
			// Statement and connection are closed on success and failure alike; no result set is
			// open, so null is passed.
			U8LedgerDao.close(null, ps, con);
		}
	}

	@Override
	public List<SalesOrderDetail> findDetailListBySoId(Integer id) throws Exception {
		return salesOrderApprovalDao.findDetailListBySoId(id);
	}

	@Override
	public void addSalesOrderCostprice(SalesOrderCostprice salesOrderCostprice) throws Exception {
		/*每次确认记一条：页面的多行成本共用一个对象，保存其副本*/
		SalesOrderCostprice sc = new SalesOrderCostprice();
		// Everything but id is copied, so save always inserts a new row.
		BeanUtils.copyProperties(salesOrderCostprice, sc, "id");
		sc.setCreateTime(new Date());
		salesOrderApprovalDao.save(sc);
	}

	@Override
	public Double convertUnitPrice(String fromCurrencyCode, BigDecimal price, String toCurrencyName) throws Exception {
		// Example: price 2.5 at rate 0.14 gives 0.350000 after rounding half up to 6 places,
		// returned as 0.35.
		BigDecimal rate = salesOrderApprovalDao.findExchangeRate(fromCurrencyCode, toCurrencyName);
		if (rate == null) {
			throw new IllegalSqlParameterException("ERP中没有" + fromCurrencyCode + "对" + toCurrencyName + "的汇率");
		}
		return price.multiply(rate).setScale(6, BigDecimal.ROUND_HALF_UP).doubleValue();
	}

	@Override
	public void updateCostAndMargin(Integer detailId, String costExch, Double cost, Double costMainExch, BigDecimal margin) throws Exception {
		// The detail must exist; all four cost fields are overwritten, nulls included.
		SalesOrderDetail detail = (SalesOrderDetail) salesOrderApprovalDao.get(SalesOrderDetail.class, detailId);
		detail.setSubmitCostExch(costExch);
		detail.setPmSubmitCost(cost);
		detail.setSubmitCostMainExch(costMainExch);
		detail.setMargin(margin);
		detail.setUpdateTime(new Date());
		salesOrderApprovalDao.saveOrUpdate(detail);
	}

	@Override
	public void updateMainMargin(Integer id, double margin, double totalCost) throws Exception {
		// The order must exist; margin and total cost replace the stored values.
		SalesOrder salesOrder = (SalesOrder) salesOrderApprovalDao.get(SalesOrder.class, id);
		salesOrder.setMargin(margin);
		salesOrder.setTotalCost(totalCost);
		salesOrder.setUpdateTime(new Date());
		salesOrderApprovalDao.saveOrUpdate(salesOrder);
	}

	@Override
	public List<SalesOrderTactics> minPriceByPn(String inventoryCode, String currencyCode) throws Exception {
		return salesOrderApprovalDao.minPriceByPn(inventoryCode, currencyCode);
	}

	/**
	 * Setter injection; weixinApproPushService is the only collaborator checked for null before
	 * use.
	 */
	public void setSalesOrderApprovalDao(SalesOrderApprovalDao salesOrderApprovalDao) {
		this.salesOrderApprovalDao = salesOrderApprovalDao;
	}

	public void setFlowApprovalService(IFlowApprovalService flowApprovalService) {
		this.flowApprovalService = flowApprovalService;
	}

	public void setFlowApprovalProcessService(IFlowApprovalProcessService flowApprovalProcessService) {
		this.flowApprovalProcessService = flowApprovalProcessService;
	}

	public void setDefaultApprovalFlowService(IDefaultApprovalFlowService defaultApprovalFlowService) {
		this.defaultApprovalFlowService = defaultApprovalFlowService;
	}

	public void setSerialService(ISerialService serialService) {
		this.serialService = serialService;
	}

	public void setAttachmentDao(AttachmentDao attachmentDao) {
		this.attachmentDao = attachmentDao;
	}

	public void setMailUtil(MailUtils mailUtil) {
		this.mailUtil = mailUtil;
	}

	public void setWeixinApproPushService(IWeixinApproPushService weixinApproPushService) {
		this.weixinApproPushService = weixinApproPushService;
	}
}
