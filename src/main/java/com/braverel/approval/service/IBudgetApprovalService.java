/*
 * Budget applications move through this service from listing to save: the paged and draft queries
 * share a BudgetApproval filter and the caller's user, and saving takes mails, attachments and an
 * ApprovalNode addNode of the kind buildAN returns from a parent id, creator and region. Budget
 * type sets and their department cost types supply the catalogue data.
 */
package com.braverel.approval.service;

import com.braverel.approval.po.ApprovalNode;
import com.braverel.approval.po.BudgetApproval;
import com.braverel.approval.po.BudgetTypeSet;
import com.braverel.approval.po.DepartmentCostType;
import com.braverel.db.po.Pages;
import com.braverel.db.po.TUser;
import com.braverel.payment.po.Attachment;

import java.math.BigDecimal;
import java.util.List;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;

/**
 * 项目预算申请
 */
public interface IBudgetApprovalService {

	/**
	 * status "P"：待我审批；"A"：与我相关(管理员看全部)
	 */
	public Pages findAllPages(BudgetApproval budgetApproval, String status, TUser user, int pageNo, int pageSize) throws Exception;

	/**
	 * 同一查询条件下的预算总额
	 */
	public BigDecimal findAllBudgetSum(BudgetApproval budgetApproval, String status, TUser user) throws Exception;

	/**
	 * Drafts take no status argument, unlike findAllPages.
	 */
	public Pages findDraftPages(BudgetApproval budgetApproval, TUser user, int pageNo, int pageSize) throws Exception;

	/**
	 * Returns void; its output goes into the HSSFWorkbook the caller passes in.
	 */
	public void exportBudgetlist(List<BudgetApproval> list, HSSFWorkbook wb) throws Exception;

	public BudgetApproval findById(Integer id) throws Exception;

	public String createCogobuyNo() throws Exception;

	public Integer saveBudgetApproval(BudgetApproval budgetApproval, TUser user, List<String> mails, List<Attachment> attachments, ApprovalNode addNode) throws Exception;

	public ApprovalNode buildAN(Integer parentId, TUser createUser, String region) throws Exception;

	public List<BudgetTypeSet> findBudgetTypeSetList() throws Exception;

	/**
	 * 项目类别下的预算用途(部门费用类型)
	 */
	public List<DepartmentCostType> findUseByTypeId(int typeId) throws Exception;
}
