/*
 * Expense reports are saved with mails and attachments, then queried in pages, counted in monthly
 * statistics and history, capped by a travel maximum per business unit, role list and place, and
 * approved singly through flow nodes or in bulk. A separate backup set of CostApprovalCopy rows,
 * saved with daily or travel detail copies, can be paged, read and deleted by its own id.
 */
package com.braverel.approval.service;

import com.braverel.approval.po.CostApproval;
import com.braverel.approval.po.CostApprovalCopy;
import com.braverel.approval.po.CostDailyDetailCopy;
import com.braverel.approval.po.CostDailyTrafficCopy;
import com.braverel.approval.po.CostHistory;
import com.braverel.approval.po.CostStatistics;
import com.braverel.approval.po.CostTravelCollectCopy;
import com.braverel.approval.po.CostTravelDetailCopy;
import com.braverel.approval.po.DepartmentCostType;
import com.braverel.approval.po.FlowApprovalProcess;
import com.braverel.approval.po.PMDispatchSumMonth;
import com.braverel.approval.po.SalesDispatchSumMonth;
import com.braverel.db.po.Pages;
import com.braverel.db.po.TUser;
import com.braverel.payment.po.Attachment;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

/**
 * 费用报销申请
 */
public interface ICostApprovalService {

	public Integer saveCostApproval(CostApproval costApproval, TUser user, List<String> mails, List<Attachment> attachments) throws Exception;

	/**
	 * Takes a saved report id and the creator's name, not a TUser.
	 */
	public void importCRM(Integer id, String createUserName) throws Exception;

	/**
	 * status 为空或 "P"：待我审批；否则与我相关(管理员看全部)
	 */
	public Pages findPages(CostApproval costApproval, String status, TUser user, int pageNo, int pageSize) throws Exception;

	/**
	 * 近12个月每月的报销单
	 */
	public List<CostStatistics> findcostStatisticsList(Date createTime, Integer createUserId, String type);

	/**
	 * Unlike findcostStatisticsList it takes no type and returns one CostHistory.
	 */
	public CostHistory costApprovalServiceCostHistory(Date createTime, Integer createUserId);

	/**
	 * 出差标准上限
	 */
	public BigDecimal findTravelMax(Integer buId, List<Integer> roles, Integer travelPlaceId) throws Exception;

	public CostApproval findById(Integer id) throws Exception;

	/**
	 * Bulk approval of several report ids by one user in one call.
	 */
	public void approvalAll(List<Integer> ids, TUser user) throws Exception;

	/**
	 * 当前节点是否财务审核
	 */
	public boolean checkIsFinanceCheck(FlowApprovalProcess currentStatus);

	/**
	 * 当前节点是否助理审核
	 */
	public boolean checkIsAssistantCheck(FlowApprovalProcess currentStatus);

	public void updateCostApprovalDebt(CostApproval costApproval) throws Exception;

	public List<DepartmentCostType> findAllDeptCostType() throws Exception;

	public Pages findBackupPages(TUser user, int pageNo, int pageSize) throws Exception;

	public CostApprovalCopy findCostApprovalCopyById(Integer id);

	public void deleteBackup(Integer backupId);

	/**
	 * Daily and travel backups each return an Integer, the id type findCostApprovalCopyById and
	 * deleteBackup take.
	 */
	public Integer saveCostApprovalDailyCopy(CostApprovalCopy costApproval, List<CostDailyDetailCopy> dailyDetailList, List<CostDailyTrafficCopy> dailyTrafficList);

	public Integer saveCostApprovalTravelCopy(CostApprovalCopy costApproval, List<CostTravelDetailCopy> travelDetailList, List<CostTravelCollectCopy> travelCollectList);

	/**
	 * 销售近12个月的出货金额(下标11为 createDate 所在月)
	 */
	public SalesDispatchSumMonth[] findSalesDispatchSumMonths(Integer userId, Date createDate) throws Exception;

	/**
	 * PM counterpart of findSalesDispatchSumMonths with the same user id and date arguments.
	 */
	public PMDispatchSumMonth[] findPMDispatchSumMonths(Integer userId, Date createDate) throws Exception;
}
