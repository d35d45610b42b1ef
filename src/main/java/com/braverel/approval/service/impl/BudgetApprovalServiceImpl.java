/*
 * Implements project budget requests: listing and summing them by a scope code, exporting them to
 * an Excel template, numbering them, and saving a request with its details, flow, push message,
 * attachments and mail. scope turns the caller's status and role into a DAO code: P for pending, S
 * for administrators and A for everyone else, while drafts use T. Saving follows a fixed order
 * because details, flow, push and attachments all key off the id that saveOrUpdate assigns to the
 * header. Collaborators are injected through setters, and the weixin push service is optional.
 */
package com.braverel.approval.service.impl;

import com.braverel.approval.dao.AttachmentDao;
import com.braverel.approval.dao.BudgetApprovalDao;
import com.braverel.approval.po.ApprovalNode;
import com.braverel.approval.po.BudgetApproval;
import com.braverel.approval.po.BudgetApprovalDetail;
import com.braverel.approval.po.BudgetTypeSet;
import com.braverel.approval.po.DepartmentCostType;
import com.braverel.approval.po.FlowApprovalConstants;
import com.braverel.approval.service.IBudgetApprovalService;
import com.braverel.approval.service.IFlowApprovalProcessService;
import com.braverel.approval.service.IFlowApprovalService;
import com.braverel.core.mail.CogoBuyMail;
import com.braverel.core.mail.MailUtils;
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
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;

/**
 * 项目预算申请ServiceImpl
 */
public class BudgetApprovalServiceImpl implements IBudgetApprovalService {

	/**
	 * This is the parent name under which flows, push messages and attachments for budget requests
	 * are filed.
	 */
	private static final String PARENT = FlowApprovalConstants.AppType.BUDGETPLAN.getParentName();

	private BudgetApprovalDao budgetApprovalDao;
	private ISerialService serialService;
	private IFlowApprovalProcessService flowApprovalProcessService;
	private IFlowApprovalService flowApprovalService;
	private AttachmentDao attachmentDao;
	private MailUtils mailUtil;
	private IWeixinApproPushService weixinApproPushService;

	/**
	 * "P" 待我审批；其他：管理员看全部，其他人看与自己相关的申请
	 */
	@Override
	public Pages findAllPages(BudgetApproval budgetApproval, String status, TUser user, int pageNo, int pageSize) throws Exception {
		// The scope is resolved once, so the count and the page query use the same code.
		String scope = scope(status, user);
		Pages pages = new Pages();
		Long count = budgetApprovalDao.findCount(budgetApproval, scope, user);
		// The list query is skipped when nothing matches, and the list is then not set at all.
		if (count > 0) {
			pages.setList(budgetApprovalDao.findList(budgetApproval, scope, user, pageNo, pageSize));
		}
		// The count is narrowed to int, and the page number and size are passed back unchanged.
		pages.setCount(count.intValue());
		pages.setPageNo(pageNo);
		pages.setPageSize(pageSize);
		return pages;
	}

	@Override
	public BigDecimal findAllBudgetSum(BudgetApproval budgetApproval, String status, TUser user) throws Exception {
		// The sum uses the same scope code and filter as findAllPages.
		return budgetApprovalDao.findBudgetSum(budgetApproval, scope(status, user), user);
	}

	private String scope(String status, TUser user) {
		// A null or empty status falls back to pending. For example, "" or "P" gives P, while "A"
		// gives S for a module administrator and A for anyone else.
		if (StringUtil.isEmpty(status) || "P".equals(status)) {
			return "P";
		}
		// Every non-pending status, T included, ends here, so drafts are reached only through
		// findDraftPages.
		return user.isSuperManager() || user.isModuleAdministrator(FlowApprovalConstants.AppType.BUDGETPLAN.getTypeCode()) ? "S" : "A";
	}

	@Override
	public Pages findDraftPages(BudgetApproval budgetApproval, TUser user, int pageNo, int pageSize) throws Exception {
		Pages pages = new Pages();
		Long count = budgetApprovalDao.findCount(budgetApproval, "T", user);
		if (count > 0) {
			pages.setList(budgetApprovalDao.findList(budgetApproval, "T", user, pageNo, pageSize));
		}
		pages.setCount(count.intValue());
		pages.setPageNo(pageNo);
		pages.setPageSize(pageSize);
		return pages;
	}

	/**
	 * 填写模板的第一个工作表，从第2行起每行一个申请
	 */
	@Override
	public void exportBudgetlist(List<BudgetApproval> list, HSSFWorkbook wb) throws Exception {
		// Rows go onto the template's first sheet, and row 0 is left to the template.
		HSSFSheet sheet = wb.getSheetAt(0);
		if (list == null) {
			return;
		}
		for (int i = 0; i < list.size(); i++) {
			BudgetApproval budget = list.get(i);
			// Rows start at i+1, so the third request (i=2) lands in row 3.
			HSSFRow row = sheet.createRow(i + 1);
			// The total is summed over the details, skipping null budgets. Details of 100, null
			// and 50 give 150, and a null detail list gives 0.
			BigDecimal sum = BigDecimal.ZERO;
			if (budget.getDetailList() != null) {
				for (BudgetApprovalDetail detail : budget.getDetailList()) {
					if (detail.getBudget() != null) {
						sum = sum.add(detail.getBudget());
					}
				}
			}
			ExportExcelUtil.createCell(row, 0, budget.getBudgetNo());
			ExportExcelUtil.createCell(row, 1, budget.getName());
			ExportExcelUtil.createCell(row, 2, budget.getTypeName());
			ExportExcelUtil.createCell(row, 3, budget.getSubmitPersonName());
			ExportExcelUtil.createCell(row, 4, budget.getChargePerson());
			// A missing start date becomes an empty cell instead of a formatted date.
			ExportExcelUtil.createCell(row, 5, budget.getStartDate() == null ? "" : CommonUtil.getDateString(budget.getStartDate()));
			ExportExcelUtil.createCell(row, 6, budget.getCurrencyName());
			ExportExcelUtil.createCell(row, 7, sum.doubleValue());
			// Status B shows as approval complete and D as voided; any other value, including
			// null, shows as in approval, because equals is called on the literal.
			ExportExcelUtil.createCell(row, 8, "B".equals(budget.getStatus()) ? "审批完成" : "D".equals(budget.getStatus()) ? "已作废" : "审批中");
			ExportExcelUtil.createCell(row, 9, CommonUtil.getDateString(budget.getCreateTime()));
		}
	}

	@Override
	public BudgetApproval findById(Integer id) throws Exception {
		return budgetApprovalDao.findById(id);
	}

	@Override
	public String createCogobuyNo() throws Exception {
		// The number is BP followed by the serial service's value for the budget plan type,
		// requested with pattern yyyyMM and width 3.
		StringBuffer so = new StringBuffer("BP");
		so.append(serialService.saveAndfindSerial(TSerialType.BUDGET_PLAN.getType(), "yyyyMM", 3));
		return so.toString();
	}

	/**
	 * 保存申请、明细、审批流程(加上项目负责人节点)、微信推送、附件，并通知选中的邮件人员
	 */
	@Override
	public Integer saveBudgetApproval(BudgetApproval budgetApproval, TUser user, List<String> mails, List<Attachment> attachments, ApprovalNode addNode)
			throws Exception {
		// The check runs before anything is written, so no partial header is saved for a missing
		// user.
		if (user == null) {
			throw new IllegalSqlParameterException("用户状态异常，请重新登录");
		}
		// The create time is set to now on every call.
		budgetApproval.setCreateTime(new Date());
		budgetApproval.setIsDelete(WebSiteDictionary.BYTE_NO);
		// The type name is copied from BudgetTypeSet by type id, and an unknown id leaves the name
		// as it was.
		BudgetTypeSet type = (BudgetTypeSet) budgetApprovalDao.get(BudgetTypeSet.class, budgetApproval.getType());
		if (type != null) {
			budgetApproval.setTypeName(type.getName());
		}
		// This must run first, because it assigns the header id used by the details, flow, push
		// and attachments below.
		budgetApprovalDao.saveOrUpdate(budgetApproval);
		List<BudgetApprovalDetail> details = new ArrayList<BudgetApprovalDetail>();
		// The detail list must not be null, and null entries in it are dropped before saving.
		for (BudgetApprovalDetail detail : budgetApproval.getDetailList()) {
			if (detail != null) {
				detail.setMainId(budgetApproval.getId());
				details.add(detail);
			}
		}
		budgetApprovalDao.saveOrUpdateAll(details);
		// Builds the node with the request's region, lets the flow service combine it with addNode
		// (the project owner's extra step), and saves the result.
		flowApprovalProcessService.save(flowApprovalService.findFap(buildAN(budgetApproval.getId(), user, budgetApproval.getRegion()), addNode));
		// The push is optional and is skipped when no push service was injected.
		if (weixinApproPushService != null) {
			weixinApproPushService.pushWeixinApprovalMsg(PARENT, budgetApproval.getId());
		}
		// Attachments are filed under the budget parent name and the new header id.
		attachmentDao.addAll(attachments, user, PARENT, budgetApproval.getId());
		// Mail goes out only for a non-empty recipient list. Send failures are caught inside
		// sendMail, so the id is still returned.
		if (mails != null && !mails.isEmpty()) {
			sendMail(mails, budgetApproval, user);
		}
		return budgetApproval.getId();
	}

	private void sendMail(List<String> mails, BudgetApproval budgetApproval, TUser user) {
		Map<Object, Object> map = new HashMap<Object, Object>();
		map.put("budgetApproval", budgetApproval);
		// The message names the submitter, and the template receives the whole request under
		// budgetApproval.
		map.put("msg", budgetApproval.getSubmitPersonName() + "提交的项目预算申请需要您处理，访问以下链接查看该申请：");
		CogoBuyMail cogoBuyMail = new CogoBuyMail();
		cogoBuyMail.setToMails(mails.toArray(new String[] {}));
		cogoBuyMail.setTitle("[项目预算申请] - " + budgetApproval.getSubmitPersonName() + "提交的项目预算申请需要您处理 ");
		cogoBuyMail.setTemplate("budgetApproval.ftl");
		cogoBuyMail.setModel(map);
		// Reply-to is set only when the submitter has a mail address. user is non-null here
		// because saveBudgetApproval checked it.
		if (!StringUtil.isEmpty(user.getUserMail())) {
			cogoBuyMail.setReplyTo(user.getUserMail());
		}
		// Send errors are printed and swallowed, so they never reach the caller.
		try {
			mailUtil.sendMail(cogoBuyMail);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 按提交人所在事业部、区域查找预算审批流程
	 */
	@Override
	public ApprovalNode buildAN(Integer parentId, TUser createUser, String region) throws Exception {
		// createUser must not be null. Region goes into condition1, and a user without a BU leaves
		// bu null.
		ApprovalNode an = new ApprovalNode();
		an.setCreateUser(createUser);
		an.setParentId(parentId);
		an.setParentName(PARENT);
		an.setType(FlowApprovalConstants.AppType.BUDGETPLAN.getTypeCode());
		an.setEmployee(createUser.getNickName());
		an.setBu(createUser.getBu() == null ? null : createUser.getBu().getName());
		an.setCondition1(region);
		return an;
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<BudgetTypeSet> findBudgetTypeSetList() throws Exception {
		// Returns every budget type, ordered by id.
		return budgetApprovalDao.find("from BudgetTypeSet t order by t.id");
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<DepartmentCostType> findUseByTypeId(int typeId) throws Exception {
		// typeId is bound as a positional parameter rather than joined into the query text.
		return budgetApprovalDao.find("from DepartmentCostType t where t.typeId = ? order by t.id", new Object[] { typeId });
	}

	public void setBudgetApprovalDao(BudgetApprovalDao budgetApprovalDao) {
		this.budgetApprovalDao = budgetApprovalDao;
	}

	public void setSerialService(ISerialService serialService) {
		this.serialService = serialService;
	}

	public void setFlowApprovalProcessService(IFlowApprovalProcessService flowApprovalProcessService) {
		this.flowApprovalProcessService = flowApprovalProcessService;
	}

	public void setFlowApprovalService(IFlowApprovalService flowApprovalService) {
		this.flowApprovalService = flowApprovalService;
	}

	public void setAttachmentDao(AttachmentDao attachmentDao) {
		this.attachmentDao = attachmentDao;
	}

	public void setMailUtil(MailUtils mailUtil) {
		this.mailUtil = mailUtil;
	}

	/**
	 * If this is left unset, saveBudgetApproval skips the push step.
	 */
	public void setWeixinApproPushService(IWeixinApproPushService weixinApproPushService) {
		this.weixinApproPushService = weixinApproPushService;
	}
}
