/*
 * Runs purchase requisition (PR) approval from creation to ERP import. savePRApproval validates
 * and stamps the main record, saves its detail rows, builds an approval node from the routing
 * options, asks the flow service for the matching steps, then links attachments and sends a push
 * notice. Approvers change quantities, prices and dates through updateNumAndPrice, or split a row
 * through addUpdateRow. Both keep the main record's total sum and change quantity in step by
 * subtracting each old line value and adding the new one, and both write change records.
 * csrImportErp stamps details with ERP data under a generated PO number, refreshes main totals,
 * closes finished approvals and then calls a stored procedure on the ledger's database.
 */
package com.braverel.approval.service.impl;

import com.braverel.approval.dao.AttachmentDao;
import com.braverel.approval.dao.PrApprovalDao;
import com.braverel.approval.po.ApprovalNode;
import com.braverel.approval.po.FlowApprovalConstants;
import com.braverel.approval.po.FlowApprovalProcess;
import com.braverel.approval.po.FlowApprovalSpecialNode;
import com.braverel.approval.po.PrInventorysForBu;
import com.braverel.approval.po.TPrApprovalConstants;
import com.braverel.approval.po.TPrApprovalDetail;
import com.braverel.approval.po.TPrApprovalMain;
import com.braverel.approval.po.TPrUpdateRecord;
import com.braverel.approval.service.IFlowApprovalProcessService;
import com.braverel.approval.service.IFlowApprovalService;
import com.braverel.approval.service.IPrApprovalService;
import com.braverel.core.mail.CogoBuyMail;
import com.braverel.core.mail.MailUtils;
import com.braverel.db.dao.U8LedgerDao;
import com.braverel.db.model.CPRPurchaseRequisition;
import com.braverel.db.po.OutStandingSalesOrder;
import com.braverel.db.po.Pages;
import com.braverel.db.po.TUser;
import com.braverel.exceptions.IllegalSqlParameterException;
import com.braverel.payment.po.Attachment;
import com.braverel.service.IUserService;
import com.braverel.share.util.StringUtil;
import com.braverel.util.CommonUtil;
import com.braverel.util.ExportExcelUtil;
import com.braverel.util.MailSendUtil;
import com.braverel.util.WebSiteDictionary;
import com.braverel.weixin.service.IWeixinApproPushService;

import java.math.BigDecimal;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import org.apache.log4j.Logger;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;

public class PrApprovalServiceImpl implements IPrApprovalService {
	private final Logger log = Logger.getLogger(PrApprovalServiceImpl.class);
	private PrApprovalDao prApprovalDao;
	private IFlowApprovalProcessService flowApprovalProcessService;
	private IFlowApprovalService flowApprovalService;
	private AttachmentDao attachmentDao;
	private MailUtils mailUtil;

	/**
	 * This collaborator is autowired on the field, unlike the others, which come in through
	 * setters. savePRApproval calls it only after every record is stored.
	 */
	@Autowired
	private IWeixinApproPushService weixinApproPushService;

	public void setPrApprovalDao(PrApprovalDao prApprovalDao) {
		this.prApprovalDao = prApprovalDao;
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
	 * 构建scf审批流程
	 *
	 * @return List<FlowApprovalProcess>
	 * @throws Exception
	 */
	@Override
	public List<FlowApprovalProcess> buildFapListForScf(Integer mainId, TUser createUser) throws Exception {
		if (createUser == null) {
			return null;
		}
		// The three approvers are looked up by fixed mailbox. If any one is missing the method
		// returns null rather than a partial chain.
		TUser sct = userService.findByEmail("sct.approver@company.example");
		TUser vp = userService.findByEmail("vp.approver@company.example");
		TUser csr = userService.findByEmail("csr.approver@company.example");
		if (sct == null || vp == null || csr == null) {
			return null;
		}
		// Steps are numbered 1 to 5 in order: start (S), three normal nodes (N), then the done
		// node (E) with no user. All steps share one timestamp and the "def" marker. The sct user
		// is placed on the PR_CTVP node.
		List<FlowApprovalProcess> list = new ArrayList<FlowApprovalProcess>();
		Date now = new Date();
		// 发起人
		list.add(new FlowApprovalProcess(FlowApprovalConstants.AppType.PR.getParentName(), mainId,
				FlowApprovalConstants.AppType.PR.getTypeCode(), "def", 1, now, createUser,
				FlowApprovalConstants.AppDefNodes.START.getNodeCode(),
				FlowApprovalConstants.AppDefNodes.START.getNodeName(), "S", null, null));
		// sct人员
		list.add(new FlowApprovalProcess(FlowApprovalConstants.AppType.PR.getParentName(), mainId,
				FlowApprovalConstants.AppType.PR.getTypeCode(), "def", 2, now, sct,
				FlowApprovalSpecialNode.PR_CTVP.getNodeCode(), FlowApprovalSpecialNode.PR_CTVP.getNodeName(), "N", null,
				null));

		// vp
		list.add(new FlowApprovalProcess(FlowApprovalConstants.AppType.PR.getParentName(), mainId,
				FlowApprovalConstants.AppType.PR.getTypeCode(), "def", 3, now, vp,
				FlowApprovalSpecialNode.PR_VP.getNodeCode(), FlowApprovalSpecialNode.PR_VP.getNodeName(), "N", null,
				null));
		// csr
		list.add(new FlowApprovalProcess(FlowApprovalConstants.AppType.PR.getParentName(), mainId,
				FlowApprovalConstants.AppType.PR.getTypeCode(), "def", 4, now, csr,
				FlowApprovalSpecialNode.PR_CSR.getNodeCode(), FlowApprovalSpecialNode.PR_CSR.getNodeName(), "N", null,
				null));
		// 流程结束
		list.add(new FlowApprovalProcess(FlowApprovalConstants.AppType.PR.getParentName(), mainId,
				FlowApprovalConstants.AppType.PR.getTypeCode(), "def", 5, now, null,
				FlowApprovalConstants.AppDefNodes.DONE.getNodeCode(),
				FlowApprovalConstants.AppDefNodes.DONE.getNodeName(), "E", null, null));
		if (list == null || list.isEmpty()) {
			return null;
		}
		return list;
	}

	/**
	 * 查询出该BU的CT负责人
	 *
	 * @param buId
	 * @param productLine
	 * @param personEmail
	 * @return
	 * @throws Exception
	 */
	@Override
	public String findCtSelect(Integer buId, String productLine, String sample, String byd, String salesTag,
			String personEmail) throws Exception {
		// Plain delegation: the DAO resolves the result from all six filters.
		return prApprovalDao.findCtSelect(buId, productLine, sample, byd, salesTag, personEmail);

	}

	/**
	 * 组人参数对象
	 *
	 * @param buId
	 * @param productLine
	 * @param sample     是否样品参数
	 * @param byd        是否BYD
	 * @param salesTag   是否内销
	 * @param personEmail
	 * @return
	 */
	@Override
	public ApprovalNode buildAN(Integer buId, String productLine, String sample, String byd, String salesTag,
			String personEmail, Integer parentId, TUser createUser, String condition4, String condition5,
			String condition6) throws Exception {
		// Without a BU or product line no node is built and null is returned. savePRApproval hands
		// that null straight to findFap.
		if (buId == null || StringUtil.isEmpty(productLine)) {
			return null;
		}
		ApprovalNode an = new ApprovalNode();
		an.setCreateUser(createUser);
		an.setParentId(parentId);
		an.setParentName(FlowApprovalConstants.AppType.PR.getParentName());
		an.setType(FlowApprovalConstants.AppType.PR.getTypeCode());
		// A non-empty condition6 is the only criterion set on the node. BU, product line, employee
		// and conditions 1, 3, 4 and 5 all stay unset in that case.
		if (!StringUtil.isEmpty(condition6)) {
			an.setCondition6(condition6);
		} else {
			an.setBu(buId + "");
			an.setProductLine(productLine);
			// The person's email becomes part of the match only when salesTag is non-empty.
			if (!StringUtil.isEmpty(salesTag)) {
				an.setEmployee(personEmail);
			}
			// Absent flags default to "N", so conditions 1, 3 and 5 always carry a value on this
			// branch. condition4 stays unset when it is empty.
			if (StringUtil.isEmpty(sample)) {
				an.setCondition1("N");
			} else {
				an.setCondition1(sample);
			}
			if (StringUtil.isEmpty(byd)) {
				an.setCondition3("N");
			} else {
				an.setCondition3(byd);
			}
			if (!StringUtil.isEmpty(condition4)) {
				an.setCondition4(condition4);
			}
			if (!StringUtil.isEmpty(condition5)) {
				an.setCondition5(condition5);
			} else {
				an.setCondition5("N");
			}
		}

		return an;
	}

	/**
	 * 内部采购流程
	 *
	 * @param src
	 * @return
	 */
	@Override
	public List<FlowApprovalProcess> buildInnerPurchase(List<FlowApprovalProcess> src, boolean isConfirm) {
		if (src == null || src.isEmpty()) {
			return null;
		}
		// Marks the PR_CSR step as current and remembers its approval index. If several steps
		// match, the last one's index wins. If none matches, the index stays 0.
		int csrIndex = 0;
		for (int i = 0; i < src.size(); i++) {
			if (FlowApprovalSpecialNode.PR_CSR.getNodeCode().equals(src.get(i).getApprovalStatus())) {
				src.get(i).setIsCurrent(FlowApprovalConstants.BYTE_YES);
				csrIndex = src.get(i).getApprovalIndex();
			}
		}
		// On confirm, the current flag moves to the step whose index is csrIndex - 1 and is
		// cleared on every other step, including the CSR step flagged above.
		if (isConfirm) {
			for (int i = 0; i < src.size(); i++) {
				if (src.get(i).getApprovalIndex() == (csrIndex - 1)) {
					src.get(i).setIsCurrent(FlowApprovalConstants.BYTE_YES);
				} else {
					src.get(i).setIsCurrent(FlowApprovalConstants.BYTE_NO);
				}
			}
		} else {
			// Otherwise every step before CSR is marked approved with generated times. The list is
			// walked from its end, and each time is derived from the previous one by a random 0 to
			// 59 minute offset, so with CSR at index 4, steps 3, 2 and 1 get chained times in that
			// order. The CSR step stays current.
			Date date = new Date();
			Random rd = new Random();
			for (int i = src.size() - 1; i >= 0; i--) {
				if (src.get(i).getApprovalIndex() < csrIndex) {
					src.get(i).setIsApproval(FlowApprovalConstants.BYTE_YES);
					src.get(i).setApprovalTime(CommonUtil.getDateBySubMinute(date, -rd.nextInt(60)));
					date = src.get(i).getApprovalTime();
				}
			}
		}
		return src;
	}

	/**
	 * 根据路签的选项来判断pr单类型
	 *
	 * @param prMain
	 * @return
	 */
	private String buildPrTypeStr(TPrApprovalMain prMain) {
		// The code always starts with "N" and appends one letter per non-empty option in the fixed
		// order S, B, I, E, F. For example, sample and office set gives "NSI".
		StringBuffer prType = new StringBuffer("N");
		if (!StringUtil.isEmpty(prMain.getSample())) {
			prType.append("S");
		}
		if (!StringUtil.isEmpty(prMain.getByd())) {
			prType.append("B");
		}
		if (!StringUtil.isEmpty(prMain.getOffice())) {
			prType.append("I");
		}
		if (!StringUtil.isEmpty(prMain.getSalesTag())) {
			prType.append("E");
		}
		if (!StringUtil.isEmpty(prMain.getSupplyChainFinance())) {
			prType.append("F");
		}

		return prType.toString();
	}

	/**
	 * 保存新建的PR订单
	 *
	 * @param prMain
	 * @param user
	 * @return
	 * @throws Exception
	 */
	@Override
	public TPrApprovalMain savePRApproval(TPrApprovalMain prMain, TUser user, List<Attachment> attachments)
			throws Exception {
		// Every check throws before any write, so a rejected request persists nothing.
		if (prMain == null) {
			throw new IllegalSqlParameterException("数据验证失败，请截屏并联系管理员");
		}
		if (prMain.getBuId() == null) {
			throw new IllegalSqlParameterException("BU项不能为空");
		}
		if (prMain.getDetails() == null || prMain.getDetails().isEmpty()) {
			throw new IllegalSqlParameterException("详情列表不能为空");
		}
		if (user == null) {
			throw new IllegalSqlParameterException("用户状态异常，请重新登录");
		}

		prMain.setCreateUserId(user.getId());
		prMain.setCreateUserName(user.getName());
		// A creation time supplied by the caller is kept, and the update time starts equal to it.
		if (prMain.getCreateTime() == null) {
			prMain.setCreateTime(new Date());
		}
		prMain.setUpdateTime(prMain.getCreateTime());
		prMain.setIsDelete(WebSiteDictionary.BYTE_NO);
		prMain.setIsErp(WebSiteDictionary.BYTE_NO);
		// 新建订单时设置pr的总变动数
		prMain.setTotalChangeQuantity(prMain.getTotalQuantity());
		// Blank currency code and name are stored as null, not as empty strings.
		if (StringUtil.isEmpty(prMain.getCurrencyCode())) {
			prMain.setCurrencyCode(null);
		}
		if (StringUtil.isEmpty(prMain.getCurrencyName())) {
			prMain.setCurrencyName(null);
		}
		// 设置pr订单的类型
		prMain.setPrType(buildPrTypeStr(prMain));
		// The main row must be saved before saveOrUpdateDetail, which copies prMain.getId() into
		// every detail. The flow node and the attachments are keyed by the same id.
		prApprovalDao.saveOrUpdate(prMain);
		saveOrUpdateDetail(prMain);

		// =============添加审批流程===================
		List<FlowApprovalProcess> fapList = null;
		// Only the first detail's product line drives routing. supplyChainFinance is passed as
		// condition5 and agentPurchasing as condition6, which, when set, replaces every other
		// criterion in buildAN.
		fapList = flowApprovalService.findFap(buildAN(prMain.getBuId(), prMain.getDetails().get(0).getProductLineName(),
				prMain.getSample(), prMain.getByd(), prMain.getSalesTag(), prMain.getPersonEmail(), prMain.getId(), user,
				prMain.getCondition4(), prMain.getSupplyChainFinance(), prMain.getAgentPurchasing()));
		// Ordinary requests store the flow as found. An office request first goes through
		// buildInnerPurchase with isConfirm false, so the steps before CSR are saved as already
		// approved.
		if (StringUtil.isEmpty(prMain.getOffice())) {
			flowApprovalProcessService.save(fapList);
		} else {
			flowApprovalProcessService.saveSpecialFAPs(buildInnerPurchase(fapList, false));
		}
		// Attachments are linked under the PR parent name and the new main id.
		attachmentDao.addAll(attachments, user, FlowApprovalConstants.AppType.PR.getParentName(), prMain.getId());

		// 推送微信审批消息
		weixinApproPushService.pushWeixinApprovalMsg(FlowApprovalConstants.AppType.PR.getParentName(), prMain.getId());
		return prMain;
	}

	/**
	 * 增量修改detail
	 *
	 * @param prMain
	 * @throws Exception
	 */
	private void saveOrUpdateDetail(TPrApprovalMain prMain) throws Exception {
		if (prMain.getDetails() == null || prMain.getDetails().isEmpty()) {
			return;
		}
		List<TPrApprovalDetail> detailList = new ArrayList<TPrApprovalDetail>();
		// Null entries are skipped. Each kept detail is bound to the main id and reset to a fresh
		// state: change quantity equals quantity, not closed and not lacking.
		for (TPrApprovalDetail detail : prMain.getDetails()) {
			if (detail == null) {
				continue;
			}

			detail.setPrId(prMain.getId());
			// 变动数量初始与数量相同
			detail.setChangeQuantity(detail.getQuantity());
			detail.setClosed(WebSiteDictionary.INTEGER_NO);
			detail.setLack(TPrApprovalConstants.BYTE_NO);
			// The NCNR and stop flags keep only an explicit yes; any other value is set to no.
			if (detail.getNcnr() != TPrApprovalConstants.BYTE_YES) {
				detail.setNcnr(TPrApprovalConstants.BYTE_NO);
			}
			if (detail.getStop() != TPrApprovalConstants.BYTE_YES) {
				detail.setStop(TPrApprovalConstants.BYTE_NO);
			}
			detailList.add(detail);
		}
		if (detailList == null || detailList.isEmpty()) {
			return;
		}
		prApprovalDao.saveOrUpdateAll(detailList);
	}

	/**
	 * 使用邮件工具发送邮件
	 */
	@Override
	public void sendMail(List<String> mails, TPrApprovalMain prMain, TUser user) {
		// Does nothing without recipients or a PR. Send failures are only printed, so the caller
		// never sees an exception.
		if (mails == null || mails.isEmpty() || prMain == null) {
			return;
		}
		// The template reads the PR under the key "prMain".
		Map<Object, Object> map = new HashMap<Object, Object>();
		map.put("prMain", prMain);
		CogoBuyMail cogoBuyMail = new CogoBuyMail();
		cogoBuyMail.setToMails(mails.toArray(new String[0]));
		cogoBuyMail.setTitle("[PR单审批] - 有一份新PR单需要您处理");
		cogoBuyMail.setTemplate("pr_approval.ftl");
		cogoBuyMail.setModel(map);
		// Replies go to the acting user when that user has a mailbox.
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
	 * 发送管制物品邮件
	 */
	@Override
	public void sendMail(String personEmail, TPrApprovalMain prMain, TUser user) {
		// Builds the mail the same way as the list overload, but for one address, with the
		// controlled-items subject and the same template.
		if (personEmail == null || personEmail.isEmpty() || prMain == null) {
			return;
		}
		Map<Object, Object> map = new HashMap<Object, Object>();
		map.put("prMain", prMain);
		CogoBuyMail cogoBuyMail = new CogoBuyMail();
		cogoBuyMail.setToMails(new String[]{personEmail});
		cogoBuyMail.setTitle("[PR单管制物品] - PR单中存在管制物品！");
		cogoBuyMail.setTemplate("pr_approval.ftl");
		cogoBuyMail.setModel(map);
		if (user != null && !StringUtil.isEmpty(user.getUserMail())) {
			cogoBuyMail.setReplyTo(user.getUserMail());
		}
		try {
			mailUtil.sendMail(cogoBuyMail);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void ImportCPR(Integer id) throws Exception {
		prApprovalDao.ImportCPR(id);
	}

	@Override
	public Pages findPages(TPrApprovalMain prMain, String status, TUser user, int pageNo, int pageSize)
			throws Exception {
		Pages pages = new Pages();
		Long count = new Long(0);
		// An empty status or "P" lists what waits for this user. Any other status lists everything
		// visible: super managers and PR module administrators use the sup queries, everyone else
		// the user-scoped ones. The user must be non-null in both branches.
		if (StringUtil.isEmpty(status) || status.equals("P")) {
			// 待我审批
			count = prApprovalDao.findPendingCount(user);
			// The list query runs only for a positive count; otherwise the list is left unset and
			// the count is 0.
			if (count > 0) {
				pages.setList(prApprovalDao.findPendingList(user, pageNo, pageSize));
			}
		} else {
			if (user.isSuperManager()
					|| user.isModuleAdministrator(FlowApprovalConstants.AppType.PR.getTypeCode())) {
				// 超级用户,权限查看列表
				count = prApprovalDao.findSupCount(prMain, user);
				if (count > 0) {
					pages.setList(prApprovalDao.findSupList(prMain, user, pageNo, pageSize));
				}
			} else {
				count = prApprovalDao.findAllCount(prMain, user);
				if (count > 0) {
					pages.setList(prApprovalDao.findAllList(prMain, user, pageNo, pageSize));
				}
			}

		}
		pages.setCount(count.intValue());
		pages.setPageNo(pageNo);
		pages.setPageSize(pageSize);
		return pages;
	}

	@Override
	public TPrApprovalMain findById(Integer id) throws Exception {
		return prApprovalDao.findById(id);
	}

	/**
	 * 批量修改
	 *
	 * @param sessionUser
	 * @param details
	 */
	@Override
	public void updateNumAndPrice(List<TPrApprovalDetail> details, TUser sessionUser, Integer prId,
								  BigDecimal totalSum, Double totalChangeQuantity) {
		// Collects one change record per modified detail. The totals passed in are adjusted by
		// differences, not recomputed from scratch.
		List<TPrUpdateRecord> updateRecords = new ArrayList<TPrUpdateRecord>();
		Date updateTime = new Date();
		if (details != null && details.size() > 0) {
			for (TPrApprovalDetail detail : details) {
				// Details without an id are skipped and produce no record.
				if (detail.getId() == null) {
					continue;
				}
				String context = "";
				TPrUpdateRecord record = new TPrUpdateRecord();
				record.setCreateTime(updateTime);
				record.setCreateUserId(sessionUser.getId());
				record.setCreateUserName(sessionUser.getName());
				record.setPrId(prId);
				Boolean tag = false;
				// 修改变动数量
				if (!detail.getChangeQuantity().toString().equals(detail.getChangeQuantityUpdate().toString())) {
					tag = true;
					context += " 审批数量 ：" + detail.getChangeQuantityUpdate() + " ; ";
					totalChangeQuantity = totalChangeQuantity - detail.getChangeQuantity()
							+ detail.getChangeQuantityUpdate();

				}
				// A price counts as changed when both values differ in string form, or when a
				// value appears where there was none. A value removed is caught by the next check
				// and logged as cleared.
				if ((detail.getUnitPrice() != null && detail.getUnitPriceUpdate() != null
						&& !detail.getUnitPrice().toString().equals(detail.getUnitPriceUpdate().toString()))
						|| (detail.getUnitPrice() == null && detail.getUnitPriceUpdate() != null)) {
					tag = true;
					// 设置无税单价
					context += " 无税单价 ：" + detail.getUnitPriceUpdate() + " ; ";
				}
				//添加无税单价置空
				if(detail.getUnitPrice() != null && detail.getUnitPriceUpdate() == null){
					tag = true;
					// 设置无税单价
					context += " 无税单价 ：已清除 ; ";
				}
				if ((detail.getTaxUnitPrice() != null && detail.getTaxUnitPriceUpdate() != null
						&& !detail.getTaxUnitPrice().toString().equals(detail.getTaxUnitPriceUpdate().toString()))
						|| (detail.getTaxUnitPrice() == null && detail.getTaxUnitPriceUpdate() != null)) {
					tag = true;
					// 设置含税单价
					context += " 含税单价 ：" + detail.getTaxUnitPriceUpdate() + " ; ";
				}
				//含税单价置空
				if(detail.getTaxUnitPrice()!=null && detail.getTaxUnitPriceUpdate() == null){
					tag = true;
					// 设置含税单价
					context += " 含税单价 ：已清除 ; ";
				}
				// A new date where there was none, or a different string form, counts as a change;
				// removal is logged separately below.
				if ((detail.getExpectDate() == null && detail.getExpectDateUpdate() != null)
						|| (detail.getExpectDate() != null && detail.getExpectDateUpdate() != null
						&& !detail.getExpectDate().toString().equals(detail.getExpectDateUpdate().toString()))) {
					tag = true;
					// 设置交期
					context += " 交期 ：" + CommonUtil.getDateString(detail.getExpectDateUpdate()) + " ; ";
				}

				//交期置空
				if(detail.getExpectDate()!=null && detail.getExpectDateUpdate() == null){
					tag = true;
					// 设置交期
					context += " 交期 ：已清除 ; ";
				}
				//修改Cost
				if (detail.getCost() != null && !detail.getCost().equals(detail.getCostUpdate())) {
					// Cost goes into the record as old--->new but plays no part in the sum below.
					// A change from a null cost is not logged.
					tag = true;
					context += " Cost ：" + detail.getCost() + "--->" + detail.getCostUpdate();
				}
				// Only changed lines are written. The new line sum is the updated tax price times
				// the updated quantity, or the updated net price (or zero) when the tax price is
				// missing or zero. It is rounded to 4 places with mode 4, which is BigDecimal's
				// half-up rounding.
				if (tag) {
					record.setContext(detail.getInventoryCode() + context);
					updateRecords.add(record);
					// 设置金额
					BigDecimal newsum = BigDecimal.ZERO;
					if (detail.getTaxUnitPriceUpdate() != null && !BigDecimal.ZERO.equals(detail.getTaxUnitPriceUpdate())) {
						newsum = detail.getTaxUnitPriceUpdate()
								.multiply(new BigDecimal(detail.getChangeQuantityUpdate().toString())).setScale(4, 4);
					} else {
						BigDecimal unitPriceUpdate = detail.getUnitPriceUpdate() == null ? BigDecimal.ZERO : detail.getUnitPriceUpdate();
						newsum = unitPriceUpdate
								.multiply(new BigDecimal(detail.getChangeQuantityUpdate().toString())).setScale(4, 4);
					}
					// The old sum is rebuilt the same way from the stored values instead of being
					// read from the detail, and the total moves by new minus old. For example,
					// total 1000, old 10 × 5 = 50 and new 12 × 5 = 60 gives 1010.
					BigDecimal oldsum = BigDecimal.ZERO;
					if (detail.getTaxUnitPrice() != null && !BigDecimal.ZERO.equals(detail.getTaxUnitPrice())) {
						oldsum = detail.getTaxUnitPrice().multiply(new BigDecimal(detail.getChangeQuantity().toString())).setScale(4, 4);
					} else {
						BigDecimal unitPrice = detail.getUnitPrice() == null?BigDecimal.ZERO : detail.getUnitPrice();
						oldsum = unitPrice.multiply(new BigDecimal(detail.getChangeQuantity().toString())).setScale(4, 4);
					}

					// The detail's sum is replaced before updateDetail persists the row.
					detail.setSum(newsum);
					prApprovalDao.updateDetail(detail);
					// 修改总金额
					totalSum = totalSum.subtract(oldsum).add(newsum);
				}
			}
		}
		// Records and main totals are written only if at least one line changed; otherwise the
		// totals passed in are discarded.
		if (updateRecords != null && updateRecords.size() > 0) {
			prApprovalDao.save(updateRecords);
			// 修改审批单金额总数
			prApprovalDao.updateMainSum(prId, totalSum, totalChangeQuantity);
		}

	}

	/*
	 * 拆分详情行并添加变更记录
	 */
	@Override
	public void addUpdateRow(TUser sessionUser, Integer prId, Integer detailId, List<TPrApprovalDetail> details,
							 BigDecimal totalSum, Double totalChangeQuantity) {

		// Splits one stored detail into one new row per entry in details. The detail must exist
		// and have an item, and the original row is deleted at the end.
		TPrApprovalDetail tPrApprovalDetail = (TPrApprovalDetail) prApprovalDao.get(TPrApprovalDetail.class, detailId);
		int rowNo = tPrApprovalDetail.getRowNo();
		int sub_index = tPrApprovalDetail.getSub_index();
		BigDecimal taxUnitPrice = tPrApprovalDetail.getTaxUnitPrice();
		BigDecimal unitPrice = tPrApprovalDetail.getUnitPrice();
		BigDecimal oldsum = tPrApprovalDetail.getSum();
		String item = tPrApprovalDetail.getItem();
		String[] items = null;
		// An item like "10-2" splits into a prefix and a number. An item without a dash is used as
		// the base for numbering from 1.
		if (item.contains("-")) {
			items = item.split("-");
		}
		// Totals first drop the original row's stored sum and change quantity, then gain each new
		// row's values.
		totalSum = totalSum.subtract(oldsum);
		totalChangeQuantity = totalChangeQuantity - (tPrApprovalDetail.getChangeQuantity());
		List<TPrApprovalDetail> detailList = new ArrayList<TPrApprovalDetail>();
		// With no new rows nothing is written: no delete, no record and no total update.
		if (details != null && details.size() > 0) {
			int i = 0;
			TPrApprovalDetail detailTemp = null;
			for (TPrApprovalDetail detail : details) {
				detailTemp = new TPrApprovalDetail();
				BeanUtils.copyProperties(tPrApprovalDetail, detailTemp);
				// Each copy carries every property of the original except its id, quantity, date,
				// row number, sub-index and item.
				detailTemp.setId(null);
				detailTemp.setChangeQuantity(detail.getChangeQuantity());
				detailTemp.setExpectDate(detail.getExpectDate());
				// Row numbers and sub-indexes run on consecutively from the original's. Items
				// continue the original number, so "10-2" split three ways gives "10-2", "10-3"
				// and "10-4", while "10" gives "10-1", "10-2" and "10-3".
				detailTemp.setRowNo(rowNo + i);
				detailTemp.setSub_index(sub_index + i);
				// 项次处理
				if (items != null) {
					detailTemp.setItem(items[0] + "-" + (Integer.valueOf(items[1]) + i));
				} else {
					detailTemp.setItem(item + "-" + (i + 1));
				}
				// Unlike updateNumAndPrice, any non-null tax price is used even if it is zero,
				// then the net price, otherwise zero. Rounding is half-up at 4 places.
				BigDecimal newsum = BigDecimal.ZERO;
				if (taxUnitPrice != null) {
					newsum = taxUnitPrice.multiply(new BigDecimal(detail.getChangeQuantity().toString())).setScale(4, 4);
				} else if (unitPrice != null) {
					newsum = unitPrice.multiply(new BigDecimal(detail.getChangeQuantity().toString())).setScale(4, 4);
				}
				detailTemp.setSum(newsum);
				detailList.add(detailTemp);
				totalSum = totalSum.add(newsum);
				totalChangeQuantity = totalChangeQuantity + (detail.getChangeQuantity());
				i++;
			}

			List<TPrApprovalDetail> detailList2 = new ArrayList<TPrApprovalDetail>();
			if (items != null) {
				try {
					detailList2 = prApprovalDao.findDetailbyItem(prId, items[0]);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Later items sharing the prefix are pushed back by the number of extra rows (i - 1),
			// so after the three-way split above an old "10-3" becomes "10-5". The comparison is
			// on the numbers after the dash. A lookup failure is only printed and leaves the list
			// empty, so no items move.
			if (detailList2 != null) {
				for (TPrApprovalDetail detail : detailList2) {
					String it = detail.getItem();
					String[] its = it.split("-");
					if (its.length > 1 && Integer.valueOf(its[1]) > Integer.valueOf(items[1])) {
						detail.setItem(its[0] + "-" + (Integer.valueOf(its[1]) + i - 1));
						prApprovalDao.saveOrUpdate(detail);
					}
				}
			}

			// Row numbers after the original are shifted by the number of extra rows, which is the
			// size minus one.
			prApprovalDao.changeRowNo(prId, rowNo, detailList.size() - 1);

			// 生成修改记录
			List<TPrUpdateRecord> updateRecords = new ArrayList<TPrUpdateRecord>();
			TPrUpdateRecord record = new TPrUpdateRecord();
			Date updateTime = new Date();
			record.setCreateTime(updateTime);
			record.setCreateUserId(sessionUser.getId());
			record.setCreateUserName(sessionUser.getName());
			record.setPrId(prId);
			String context = "";
			if (details != null && details.size() > 0) {
				int j = 0;
				for (TPrApprovalDetail detail : details) {
					j++;
					context += " (" + j + ") " + " 审批数量 ：" + detail.getChangeQuantity() + " , " + " 交期 ："
							+ CommonUtil.getDateString(detail.getExpectDate()) + " ; ";
				}

			}
			// The record text starts with the split marker, then the inventory code, then a
			// numbered list of quantities and dates, one per new row.
			String tag = "拆";
			record.setContext(tag + tPrApprovalDetail.getInventoryCode() + context);
			updateRecords.add(record);
			if (updateRecords != null) {
				prApprovalDao.save(updateRecords);
			}

			// 保存记录
			prApprovalDao.saveOrUpdateAll(detailList);
			// 删除本条记录
			prApprovalDao.delete(tPrApprovalDetail);
			// 修改主表总金额总数
			prApprovalDao.updateMainSum(prId, totalSum, totalChangeQuantity);
		}

	}

	/**
	 * 将采购计划转到wb上 excel导出下载
	 *
	 * @param cprprList Plan的集合
	 * @param wb        导出成excel
	 * @throws Exception
	 */
	@Override
	public void createwbForPlan(List<CPRPurchaseRequisition> cprprList, HSSFWorkbook wb) throws Exception {
		if (cprprList == null || cprprList.isEmpty()) {
			return;
		}

		// Writes into the first sheet of a workbook the caller has prepared, leaving row indexes 0
		// and 1 untouched. Columns 0 to 17 follow a fixed field order.
		HSSFSheet sheet = wb.getSheetAt(0);
		HSSFRow row = null;
		for (int i = 0; i < cprprList.size(); i++) {
			// List item i goes to sheet row i + 2, so the first item lands on row index 2.
			row = sheet.createRow(i + 2);
			CPRPurchaseRequisition cprpr = cprprList.get(i);
			if (StringUtil.isEmpty(cprpr.getInvCode())) {
				ExportExcelUtil.createCell(row, 0, "");
			} else {
				ExportExcelUtil.createCell(row, 0, cprpr.getInvCode());
			}

			if (StringUtil.isEmpty(cprpr.getPnType())) {
				ExportExcelUtil.createCell(row, 1, "");
			} else {
				ExportExcelUtil.createCell(row, 1, cprpr.getPnType());
			}
			// Numeric columns write a double, or an empty text cell when the value is null.
			if (cprpr.getAllStock() != null) {
				ExportExcelUtil.createCell(row, 2, cprpr.getAllStock().doubleValue());

			} else {
				ExportExcelUtil.createCell(row, 2, "");
			}
			if (cprpr.getOutStandingPo() != null) {
				ExportExcelUtil.createCell(row, 3, cprpr.getOutStandingPo().doubleValue());
			} else {
				ExportExcelUtil.createCell(row, 3, "");
			}
			if (cprpr.getOutStandingSo() != null) {
				ExportExcelUtil.createCell(row, 4, cprpr.getOutStandingSo().doubleValue());
			} else {
				ExportExcelUtil.createCell(row, 4, "");
			}
			if (cprpr.getTotalQuantity() != null) {
				ExportExcelUtil.createCell(row, 5, cprpr.getTotalQuantity().doubleValue());
			} else {
				ExportExcelUtil.createCell(row, 5, "");
			}
			if (cprpr.getOverStock() != null) {
				ExportExcelUtil.createCell(row, 6, cprpr.getOverStock().doubleValue());
			} else {
				ExportExcelUtil.createCell(row, 6, "");
			}
			if (cprpr.getDlMonth1() != null) {
				ExportExcelUtil.createCell(row, 7, cprpr.getDlMonth1().doubleValue());
			} else {
				ExportExcelUtil.createCell(row, 7, "");
			}
			if (cprpr.getDlMonth2() != null) {
				ExportExcelUtil.createCell(row, 8, cprpr.getDlMonth2().doubleValue());
			} else {
				ExportExcelUtil.createCell(row, 8, "");
			}
			if (cprpr.getDlMonth3() != null) {
				ExportExcelUtil.createCell(row, 9, cprpr.getDlMonth3().doubleValue());
			} else {
				ExportExcelUtil.createCell(row, 9, "");
			}
			if (cprpr.getOverDuePo() != null) {
				ExportExcelUtil.createCell(row, 10, cprpr.getOverDuePo().doubleValue());
			} else {
				ExportExcelUtil.createCell(row, 10, "");
			}
			if (cprpr.getPoMonth1() != null) {
				ExportExcelUtil.createCell(row, 11, cprpr.getPoMonth1().doubleValue());
			} else {
				ExportExcelUtil.createCell(row, 11, "");
			}
			if (cprpr.getPoMonth2() != null) {
				ExportExcelUtil.createCell(row, 12, cprpr.getPoMonth2().doubleValue());
			} else {
				ExportExcelUtil.createCell(row, 12, "");
			}
			if (cprpr.getPoMonth3() != null) {
				ExportExcelUtil.createCell(row, 13, cprpr.getPoMonth3().doubleValue());
			} else {
				ExportExcelUtil.createCell(row, 13, "");
			}
			if (cprpr.getOverDueSo() != null) {
				ExportExcelUtil.createCell(row, 14, cprpr.getOverDueSo().doubleValue());
			} else {
				ExportExcelUtil.createCell(row, 14, "");
			}
			if (cprpr.getSoMonth1() != null) {
				ExportExcelUtil.createCell(row, 15, cprpr.getSoMonth1().doubleValue());
			} else {
				ExportExcelUtil.createCell(row, 15, "");
			}
			if (cprpr.getSoMonth2() != null) {
				ExportExcelUtil.createCell(row, 16, cprpr.getSoMonth2().doubleValue());
			} else {
				ExportExcelUtil.createCell(row, 16, "");
			}
			if (cprpr.getSoMonth3() != null) {
				ExportExcelUtil.createCell(row, 17, cprpr.getSoMonth3().doubleValue());
			} else {
				ExportExcelUtil.createCell(row, 17, "");
			}

		}

	}

	@Override
	public void updatePrDetail(Integer prId, String ledger, String erpPersonCode, String erpPersonName,
			String erpVendorCode, String erpVendorName, String shippingTypeCode, String shippingTypeName,
			String cogobuyPoNo, String remark, String maker, String procurementType) throws Exception {
		// Loads every detail of the main record and hands them to updateDetailMsg, which does its
		// own checks and recomputes the sums.
		if (prId == null) {
			throw new IllegalSqlParameterException("主数据ID为空");
		}

		List<TPrApprovalDetail> list = prApprovalDao.findDetailByMianId(prId);

		updateDetailMsg(list, ledger, erpPersonCode, erpPersonName, erpVendorCode, erpVendorName, shippingTypeCode,
				shippingTypeName, cogobuyPoNo, remark, maker, procurementType);
	}

	@Override
	public void importERP(String ledger, String prNo) throws IllegalSqlParameterException, Exception {
		// Resolves the ledger's database host through the DAO. It then calls the stored procedure
		// with the PO number as input and two NVARCHAR outputs. An output 2 of "fail" turns output
		// 3 into the exception message.
		String ip = prApprovalDao.getU8LedgerIP(ledger);
		Connection con = null;
		CallableStatement ps = null;
		ResultSet rs = null;
		try {
			con = U8LedgerDao.getConn(ip);
			StringBuffer prepareCallStringBuffer = new StringBuffer("{call msdb.dbo.SyncPO_insert(?,?,?)}");
			ps = con.prepareCall(prepareCallStringBuffer.toString());
			ps.setObject(1, prNo);
			ps.registerOutParameter(2, Types.NVARCHAR);
			ps.registerOutParameter(3, Types.NVARCHAR);
			ps.execute();
			if ("fail".equals(ps.getString(2))) {
				// 错误提示
				throw new IllegalSqlParameterException(ps.getString(3));
			}
		} finally {
			// Statement and connection are closed in finally whether the call succeeded or threw.
			U8LedgerDao.close(rs, ps, con);
		}
	}

	@Override
	public List<TPrApprovalMain> findCsrPenddingList(TUser user) {
		return prApprovalDao.findCsrPenddingList(user);
	}

	@Override
	public List<TPrApprovalDetail> findDetailByIds(List<Integer> detailIds) throws Exception {

		return prApprovalDao.findDetailByIds(detailIds);
	}

	/**
	 * 判断采购单币别是否不同
	 *
	 * @param detailIds
	 * @return
	 * @throws Exception
	 */
	@Override
	public boolean currencyIsDif(List<Integer> detailIds) throws Exception {

		// True only when the DAO's currency count for these details is above 1. Empty input or a
		// null count gives false.
		if (detailIds == null || detailIds.isEmpty()) {
			return false;
		}
		Integer countCurrency = prApprovalDao.countCurrencyTypeByDeatilId(detailIds);
		if (countCurrency == null) {
			return false;
		}
		if (countCurrency > 1) {
			return true;
		}
		return false;
	}


	/**
	 * 更改PR订单信息
	 *
	 * @param details
	 * @param ledger
	 * @param erpPersonCode
	 * @param erpPersonName
	 * @param erpVendorCode
	 * @param erpVendorName
	 * @param shippingTypeCode
	 * @param shippingTypeName
	 * @param cogobuyPoNo
	 * @param remark
	 * @throws Exception
	 */
	@Override
	public void updateDetailMsg(List<TPrApprovalDetail> details, String ledger, String erpPersonCode,
			String erpPersonName, String erpVendorCode, String erpVendorName, String shippingTypeCode,
			String shippingTypeName, String cogobuyPoNo, String remark, String maker, String procurementType)
			throws Exception {
		// 1、设置所需数据 - 账套、PR单对应人员(业务员/供应商/承运商/备注)
		if (StringUtil.isEmpty(ledger)) {
			throw new IllegalSqlParameterException("账套为空");
		}
		if (StringUtil.isEmpty(erpPersonCode) || StringUtil.isEmpty(erpPersonName)) {
			throw new IllegalSqlParameterException("业务员为空");
		}
		if (StringUtil.isEmpty(erpVendorCode) || StringUtil.isEmpty(erpVendorName)) {
			throw new IllegalSqlParameterException("供应商为空");
		}
		if (StringUtil.isEmpty(maker)) {
			throw new IllegalSqlParameterException("制单人为空");
		}
		if (StringUtil.isEmpty(procurementType)) {
			throw new IllegalSqlParameterException("采购类型为空");
		}
		// Every parameter check runs before any detail is touched, so one missing value leaves all
		// rows unchanged. Shipping type, PO number and remark may be empty.
		if (details == null || details.isEmpty()) {
			throw new IllegalSqlParameterException("需要导入的详情为空");
		}
		for (TPrApprovalDetail detail : details) {
			// Null details and details without an id are skipped.
			if (detail == null || detail.getId() == null) {
				continue;
			}
			detail.setLedger(ledger);
			detail.setPersonCode(erpPersonCode);
			detail.setPersonName(erpPersonName);
			detail.setErpVendorCode(erpVendorCode);
			detail.setErpVendorName(erpVendorName);
			detail.setShippingTypeCode(shippingTypeCode);
			detail.setShippingTypeName(shippingTypeName);
			detail.setCogobuyPoNo(cogobuyPoNo);
			detail.setRemark(remark);
			detail.setMaker(maker);
			detail.setProcurementType(procurementType);

			// 控制详情表的金额
			BigDecimal newsum = BigDecimal.ZERO;
			// The sum is recomputed from the current change quantity. It uses the tax price when
			// that is set and non-zero, otherwise the net price or zero, rounded half-up to 4
			// places. For example, tax price 2.5 × quantity 4 gives 10.0000.
			if (detail.getTaxUnitPrice() != null && !BigDecimal.ZERO.equals(detail.getTaxUnitPrice())) {
				newsum = detail.getTaxUnitPrice().multiply(new BigDecimal(detail.getChangeQuantity().toString()))
						.setScale(4, 4);
			} else {
				BigDecimal unitPrice = detail.getUnitPrice() == null?BigDecimal.ZERO:detail.getUnitPrice();
				newsum = unitPrice.multiply(new BigDecimal(detail.getChangeQuantity().toString())).setScale(4, 4);
			}

			detail.setSum(newsum);
			prApprovalDao.updateDetailMsg(detail);
		}

	}

	/**
	 * 根据主表id集合更新主表的总计信息
	 *
	 * @param mainIds
	 * @throws Exception
	 */
	@Override
	public void updateMainMsg(Set<Integer> mainIds) throws Exception {
		if (mainIds == null || mainIds.isEmpty()) {
			return;
		}
		// The DAO recalculates each main record's totals, one call per id.
		for (Integer id : mainIds) {
			// 整理总金额部分
			prApprovalDao.updateMainTotal(id);
		}

	}

	/**
	 * 将PR单审批流程转为已完结
	 *
	 * @param mainIds
	 * @param user
	 * @throws Exception
	 */
	@Override
	public void updateApprovalStatus(Set<Integer> mainIds, TUser user, List<String> mails) throws Exception {
		if (mainIds == null || mainIds.isEmpty() || user == null) {
			return;
		}
		List<Integer> approvalIds = new ArrayList<Integer>();
		for (Integer id : mainIds) {
			// Only main records whose undone-detail count is exactly 0 qualify. A null count
			// leaves the record open.
			Integer count = prApprovalDao.findUndoneDetailCount(id);
			if (count != null && count.equals(0)) {
				approvalIds.add(id);
			}
		}
		if (approvalIds == null || approvalIds.isEmpty()) {
			return;
		}
		for (Integer id : approvalIds) {
			// Each qualifying record's flow is moved to done through the flow service, acting as
			// the given user.
			flowApprovalService.approvalToDone(FlowApprovalConstants.AppType.PR.getParentName(), id, user, null);
		}
	}

	/**
	 * 根据详情ID集合找到所需的料号信息
	 *
	 * @param details
	 * @return
	 * @throws Exception
	 */
	@Override
	public List<String> findDetailInvCode(List<TPrApprovalDetail> details) throws Exception {
		if (details == null || details.isEmpty()) {
			return null;
		}
		// Null details and null ids are skipped. If every entry is skipped, an empty list still
		// goes to the DAO.
		List<Integer> ids = new ArrayList<Integer>();
		for (TPrApprovalDetail detail : details) {
			if (detail == null || detail.getId() == null) {
				continue;
			}
			ids.add(detail.getId());
		}
		return prApprovalDao.findDetailInvCode(ids);
	}

	@Override
	public List<String> findDetailInvCode(Integer mainId) throws Exception {
		return prApprovalDao.findDetailInvCode(mainId);
	}

	@Override
	public List<PrInventorysForBu> findPrInventorysForBuByPrId(Integer prId, String bu) throws Exception {
		// A null prId returns null without a query; bu is passed through as given.
		if (prId == null)
			return null;
		return prApprovalDao.findPrInventorysForBuByPrId(prId, bu);
	}

	@Override
	public List<String> findStockBuByPrid(Integer prId) throws Exception {
		return prApprovalDao.findStockBuByPrid(prId);
	}

	/**
	 * Set by its setter. buildFapListForScf needs it to resolve approvers by mailbox.
	 */
	private IUserService userService;

	public void setUserService(IUserService userService) {
		this.userService = userService;
	}

	@Override
	public List<OutStandingSalesOrder> findOutStandingSalesOrderByCondition(String ledger, String customerCode)
			throws Exception {
		return prApprovalDao.findOutStandingSalesOrderByCondition(ledger, customerCode);
	}

	/**
	 * CSR审核状态，可以将pr待审批订单转为pr单
	 *
	 * @param user
	 * @param details
	 * @param ledger
	 * @param erpPersonCode
	 * @param erpPersonName
	 * @param erpVendorCode
	 * @param erpVendorName
	 * @param shippingTypeCode
	 * @param shippingTypeName
	 * @param remark
	 * @throws Exception
	 */
	@Override
	public void csrImportErp(TUser user, List<TPrApprovalDetail> details, String ledger, String erpPersonCode,
			String erpPersonName, String erpVendorCode, String erpVendorName, String shippingTypeCode,
			String shippingTypeName, String remark, String maker, String procurementType) throws Exception {

		// msg gathers error text for the mail sent in finally.
		String msg = "";
		// The PO number is "T", then a timestamp down to milliseconds, then "U" and the user id,
		// so for user 42 it ends in "U42". The user must be non-null.
		String cogobuyPoNo = "T" + CommonUtil.getDateString(new Date(), "yyyyMMddhhmmssSSS") + "U" + user.getId();
		log.info("PR订单导入," + "No=" + cogobuyPoNo);
		try {
			log.info("PR订单导入," + "No=" + cogobuyPoNo + ",更新详情表信息");
			// Order matters: the details get the PO number first, then main totals are refreshed
			// and approvals closed, and only then is that number passed to importERP.
			updateDetailMsg(details, ledger, erpPersonCode, erpPersonName, erpVendorCode, erpVendorName, shippingTypeCode,
					shippingTypeName, cogobuyPoNo, remark, maker, procurementType);
			Set<Integer> mainIds = converMainIds(details);
			log.info("PR订单导入," + "No=" + cogobuyPoNo + ",更新主表信息");
			updateMainMsg(mainIds);
			log.info("PR订单导入," + "No=" + cogobuyPoNo + ",更新审批信息");
			updateApprovalStatus(mainIds, user, null);
			// A failure in the ERP call is logged and added to msg but not rethrown, so the
			// earlier updates stand.
			try {
				log.info("PR订单导入," + "No=" + cogobuyPoNo + ",调用导入ERP功能");
				importERP(ledger, cogobuyPoNo);
			} catch (Exception e) {
				log.info("PR订单导入," + "No=" + cogobuyPoNo + ",出错" + e.getMessage());
				msg = msg + e.toString();
			}
		} catch (Exception e1) {
			e1.printStackTrace();
			log.info("PR订单导入," + "No=" + cogobuyPoNo + ",出错" + e1.getMessage());
			msg = msg + e1.toString();
			// Errors from the earlier steps are rethrown after being recorded. The finally block
			// mails msg every time, with an empty body when nothing failed.
			throw e1;
		} finally {
			// 发送邮件
			MailSendUtil.sendMail("it.support@company.example", "PR订单导入出错id=" + cogobuyPoNo, msg, "it.manager@company.example");
		}

	}

	/**
	 * 识别出详情集合中的主订单Id
	 *
	 * @param details
	 * @return
	 */
	private Set<Integer> converMainIds(List<TPrApprovalDetail> details) {
		if (details == null || details.isEmpty()) {
			return null;
		}

		// Map keys remove duplicate PR ids, and a null prId becomes a key as well. The set
		// returned is the key view of this local map.
		Map<Integer, String> mainIdMap = new HashMap<Integer, String>();
		for (TPrApprovalDetail detail : details) {
			mainIdMap.put(detail.getPrId(), null);
		}
		if (mainIdMap == null || mainIdMap.isEmpty()) {
			return null;
		}
		return mainIdMap.keySet();
	}

	/**
	 * 判断当前审批节点是否是CT审核节点
	 *
	 * @param currentStatus 当前审批节点
	 * @return boolean
	 */
	@Override
	public boolean checkIsCtCheck(FlowApprovalProcess currentStatus) {
		// True only for the PR_CT node. The status is trimmed before comparing, so it must be
		// non-null whenever a process is given.
		if (currentStatus != null
				&& FlowApprovalSpecialNode.PR_CT.getNodeCode().equals(currentStatus.getApprovalStatus().trim())) {
			return true;
		}
		return false;
	}

	/**
	 * 判断当前审批节点是否是CTVP或者SCT节点
	 *
	 * @param currentStatus 当前审批节点
	 * @return boolean
	 */
	@Override
	public boolean checkIsSctCheck(FlowApprovalProcess currentStatus) {
		// Accepts either the PR_CTVP or the PR_SCT code, each compared after trimming. The status
		// must be non-null whenever a process is given.
		if (currentStatus != null
				&& (FlowApprovalSpecialNode.PR_CTVP.getNodeCode().equals(currentStatus.getApprovalStatus().trim())
				|| FlowApprovalSpecialNode.PR_SCT.getNodeCode().equals(currentStatus.getApprovalStatus().trim()))) {
			return true;
		}
		return false;
	}
}
