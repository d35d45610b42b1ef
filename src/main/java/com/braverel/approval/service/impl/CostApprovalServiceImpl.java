/*
 * Stores expense (cost) approval requests and answers the queries that list, total and chart them.
 * A new request is saved as a header row, then its child rows are stamped with the header id and
 * saved by category. It then gets approval flow steps, a WeChat push, attachments and an optional
 * notification mail, and its draft copy is soft-deleted. Draft copies are kept separately, with
 * their child rows flattened into delimited strings. All data access goes through the injected
 * DAOs and services, which are set by setters except the push service, which is field-injected.
 */
package com.braverel.approval.service.impl;

import com.braverel.approval.dao.AttachmentDao;
import com.braverel.approval.dao.CostApprovalDao;
import com.braverel.approval.po.CostApproval;
import com.braverel.approval.po.CostApprovalCopy;
import com.braverel.approval.po.CostApprovalStatuss;
import com.braverel.approval.po.CostConstants;
import com.braverel.approval.po.CostDailyCollect;
import com.braverel.approval.po.CostDailyDetail;
import com.braverel.approval.po.CostDailyDetailCopy;
import com.braverel.approval.po.CostDailyTraffic;
import com.braverel.approval.po.CostDailyTrafficCopy;
import com.braverel.approval.po.CostDepartmentCollect;
import com.braverel.approval.po.CostDepartmentDetail;
import com.braverel.approval.po.CostHistory;
import com.braverel.approval.po.CostStatistics;
import com.braverel.approval.po.CostTravelCollect;
import com.braverel.approval.po.CostTravelCollectCopy;
import com.braverel.approval.po.CostTravelDetail;
import com.braverel.approval.po.CostTravelDetailCopy;
import com.braverel.approval.po.DepartmentCostType;
import com.braverel.approval.po.FlowApprovalConstants;
import com.braverel.approval.po.FlowApprovalProcess;
import com.braverel.approval.po.PMDispatchSumMonth;
import com.braverel.approval.po.SalesDispatchSumMonth;
import com.braverel.approval.service.IApprovalService;
import com.braverel.approval.service.ICostApprovalService;
import com.braverel.approval.service.ICostLimitService;
import com.braverel.approval.service.IFlowApprovalProcessService;
import com.braverel.approval.service.IFlowApprovalService;
import com.braverel.core.mail.CogoBuyMail;
import com.braverel.core.mail.MailUtils;
import com.braverel.db.dao.UserDao;
import com.braverel.db.po.Pages;
import com.braverel.db.po.TUser;
import com.braverel.exceptions.IllegalSqlParameterException;
import com.braverel.payment.po.Attachment;
import com.braverel.share.util.StringUtil;
import com.braverel.util.CommonUtil;
import com.braverel.util.WebSiteDictionary;
import com.braverel.weixin.service.IWeixinApproPushService;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;

public class CostApprovalServiceImpl implements ICostApprovalService {

	/**
	 * Used only by sendMail; a send failure there is caught, so it never aborts a save.
	 */
	private MailUtils mailUtil;

	/**
	 * Backs every read and write in this class: headers, child rows, draft copies, statistics and
	 * paging queries.
	 */
	private CostApprovalDao costApprovalDao;

	/**
	 * Read only by the two dispatch-summary lookups, to turn a user id into the mail address their
	 * queries filter on.
	 */
	private UserDao userDao;

	/**
	 * Used only by approvalAll, which approves each id through it under the "T_CostApproval" table
	 * name.
	 */
	private IApprovalService approvalService;

	private IFlowApprovalProcessService flowApprovalProcessService;

	private IFlowApprovalService flowApprovalService;

	/**
	 * Injected by annotation rather than by a setter like the other collaborators, so wiring that
	 * calls only setters leaves it unset.
	 */
	@SuppressWarnings("all")
	@Autowired
	private IWeixinApproPushService weixinApproPushService;

	/**
	 * Supplies the per-user credit that a daily request's converted total is compared against in
	 * saveCostApproval.
	 */
	private ICostLimitService costLimitService;

	/**
	 * Links uploaded attachments to the saved request by table name and the header id.
	 */
	private AttachmentDao attachmentDao;
	

	public void setFlowApprovalService(IFlowApprovalService flowApprovalService) {
		this.flowApprovalService = flowApprovalService;
	}

	public void setFlowApprovalProcessService(IFlowApprovalProcessService flowApprovalProcessService) {
		this.flowApprovalProcessService = flowApprovalProcessService;
	};

	public void setAttachmentDao(AttachmentDao attachmentDao) {
		this.attachmentDao = attachmentDao;
	}

	public void setCostApprovalDao(CostApprovalDao costApprovalDao) {
		this.costApprovalDao = costApprovalDao;
	}

	public void setApprovalService(IApprovalService approvalService) {
		this.approvalService = approvalService;
	}

	public void setMailUtil(MailUtils mailUtil) {
		this.mailUtil = mailUtil;
	}

	/**
	 * Called right after the header is saved in saveCostApproval, so the id copied into every
	 * child row is the one that save left on the header. Each of the three daily child lists is
	 * filtered and saved on its own, so an empty traffic list does not stop details or collects
	 * from being saved.
	 */
	private void saveOrUpdateDailyDetail(CostApproval costApproval) throws Exception {
		if (costApproval.getDailyDetailList() != null && !costApproval.getDailyDetailList().isEmpty()) {
			List<CostDailyDetail> dailyDetailList = new ArrayList<CostDailyDetail>();
			// Null entries are dropped here so that neither the id stamping nor the batch save
			// touches a null element.
			for (CostDailyDetail cdd : costApproval.getDailyDetailList()) {
				if (cdd != null) {
					cdd.setCostApprovalId(costApproval.getId());
					dailyDetailList.add(cdd);
				}
			}
			// Skips the DAO call when every submitted entry was null and the filtered list ended
			// up empty.
			if (dailyDetailList != null && !dailyDetailList.isEmpty()) {
				costApprovalDao.saveOrUpdateAll(dailyDetailList);
			}
		}
		if (costApproval.getDailyTrafficList() != null && !costApproval.getDailyTrafficList().isEmpty()) {
			List<CostDailyTraffic> dailyTrafficList = new ArrayList<CostDailyTraffic>();
			for (CostDailyTraffic cdt : costApproval.getDailyTrafficList()) {
				if (cdt != null) {
					cdt.setCostApprovalId(costApproval.getId());
					dailyTrafficList.add(cdt);
				}
			}
			if (dailyTrafficList != null && !dailyTrafficList.isEmpty()) {
				costApprovalDao.saveOrUpdateAll(dailyTrafficList);
			}
		}
		if (costApproval.getDailyCollectList() != null && !costApproval.getDailyCollectList().isEmpty()) {
			List<CostDailyCollect> dailyCollectList = new ArrayList<CostDailyCollect>();
			for (CostDailyCollect cdc : costApproval.getDailyCollectList()) {
				if (cdc != null) {
					cdc.setCostApprovalId(costApproval.getId());
					dailyCollectList.add(cdc);
				}
			}
			if (dailyCollectList != null && !dailyCollectList.isEmpty()) {
				costApprovalDao.saveOrUpdateAll(dailyCollectList);
			}
		}
	}

	/**
	 * Works like the daily variant, for travel details and travel collects; each list is saved
	 * independently of the other.
	 */
	private void saveOrUpdateTravelDetail(CostApproval costApproval) throws Exception {
		if (costApproval.getTravelDetailList() != null && !costApproval.getTravelDetailList().isEmpty()) {
			List<CostTravelDetail> travelDetailList = new ArrayList<CostTravelDetail>();
			for (CostTravelDetail ctd : costApproval.getTravelDetailList()) {
				if (ctd != null) {
					ctd.setCostApprovalId(costApproval.getId());
					travelDetailList.add(ctd);
				}
			}
			if (travelDetailList != null && !travelDetailList.isEmpty()) {
				costApprovalDao.saveOrUpdateAll(travelDetailList);
			}
		}
		if (costApproval.getTravelCollectList() != null && !costApproval.getTravelCollectList().isEmpty()) {
			List<CostTravelCollect> travelCollectList = new ArrayList<CostTravelCollect>();
			for (CostTravelCollect ctc : costApproval.getTravelCollectList()) {
				if (ctc != null) {
					ctc.setCostApprovalId(costApproval.getId());
					travelCollectList.add(ctc);
				}
			}
			if (travelCollectList != null && !travelCollectList.isEmpty()) {
				costApprovalDao.saveOrUpdateAll(travelCollectList);
			}
		}
	}

	/**
	 * Unlike the daily and travel variants, department rows are saved all or nothing. Both the
	 * detail list and the collect list must be non-empty, before and after dropping nulls. For
	 * example, three detail rows with an empty collect list save nothing at all.
	 */
	private void saveOrUpdateDeptDetail(CostApproval costApproval) throws Exception {
		if (costApproval.getDeptDetailList() != null && !costApproval.getDeptDetailList().isEmpty()) {
			if (costApproval.getDeptCollectList() != null && !costApproval.getDeptCollectList().isEmpty()) {
				List<CostDepartmentDetail> deptDetailList = new ArrayList<CostDepartmentDetail>();
				for (CostDepartmentDetail cdd : costApproval.getDeptDetailList()) {
					if (cdd != null) {
						cdd.setCostApprovalId(costApproval.getId());
						deptDetailList.add(cdd);
					}
				}
				List<CostDepartmentCollect> deptCollectList = new ArrayList<CostDepartmentCollect>();
				for (CostDepartmentCollect cdc : costApproval.getDeptCollectList()) {
					if (cdc != null) {
						cdc.setCostApprovalId(costApproval.getId());
						deptCollectList.add(cdc);
					}
				}
				// Both filtered lists are checked together, so a collect list made only of nulls
				// also blocks the detail rows.
				if (deptDetailList != null && !deptDetailList.isEmpty()) {
					if (deptCollectList != null && !deptCollectList.isEmpty()) {
						costApprovalDao.saveOrUpdateAll(deptDetailList);
						costApprovalDao.saveOrUpdateAll(deptCollectList);
					}
				}
			}
		}
	}

	/**
	 * Rejects a missing user before any write, stamps times and the not-deleted flag, and saves
	 * the header and its children by category. It then creates and saves the approval steps,
	 * pushes the WeChat message, links attachments, retires the draft copy and mails the
	 * approvers. A category other than daily, travel or dept saves no header or rows, yet the
	 * later steps still run with whatever id the object already carries.
	 */
	@Override
	public Integer saveCostApproval(CostApproval costApproval, TUser user, List<String> mails, List<Attachment> attachments) throws Exception {
		if (user == null) {
			throw new IllegalSqlParameterException("用户状态异常，请重新登录");
		}
		costApproval.setCreateTime(new Date());
		// Copies the same Date instance, so a newly created request starts with identical create
		// and update times.
		costApproval.setUpdateTime(costApproval.getCreateTime());
		costApproval.setIsDelete(WebSiteDictionary.BYTE_NO);
		// Only daily requests are checked against the user's credit. Going over the limit only
		// attaches a prompt text; it never blocks the save.
		if ("daily".equals(costApproval.getCategory())) {
			BigDecimal credit = costLimitService.findUserSetCostLimit(costApproval.getCreateUserId());
			// Converts the total into RMB. Going through toString keeps the rate's written decimal
			// digits in the BigDecimal.
			BigDecimal totalRMB = costApproval.getTotalSum().multiply(new BigDecimal(costApproval.getRate().toString()));
			// compareTo returning 1 means strictly greater, so a total equal to the credit adds no
			// prompt. Example: total 1000 at rate 6.5 gives 6500; with a credit of 6000 the prompt
			// reports an excess of 500.00, rounded half-up to two places.
			if (totalRMB.compareTo(credit) == 1) {
				String prompt = CommonUtil.getMonthByDate(costApproval.getCreateTime()) + "月：总费用超额 " + totalRMB.subtract(credit).setScale(2, BigDecimal.ROUND_HALF_UP)
						+ "元";
				costApproval.setPrompt(prompt);
			}
			costApprovalDao.saveOrUpdate(costApproval);
			saveOrUpdateDailyDetail(costApproval);
		} else if ("travel".equals(costApproval.getCategory())) {
			costApprovalDao.saveOrUpdate(costApproval);
			saveOrUpdateTravelDetail(costApproval);
		} else if ("dept".equals(costApproval.getCategory())) {
			costApprovalDao.saveOrUpdate(costApproval);
			saveOrUpdateDeptDetail(costApproval);
		}
		// 审批
		List<FlowApprovalProcess> fapList = flowApprovalService.findFapForCost(costApproval.getCostBuId(), costApproval.getTotalSum(),
				costApproval.getId(), user);
		// The steps were just built from the business unit, the original-currency total and the
		// header id assigned by the save above, so this must stay after the category branch.
		flowApprovalProcessService.save(fapList);
		// 发送微信
		weixinApproPushService.pushWeixinApprovalMsg("T_CostApproval", costApproval.getId());

		// 附件
		attachmentDao.addAll(attachments, user, "T_CostApproval", costApproval.getId());
		// 备份
		if (costApproval.getBackupId() != null) {
			// Once the real request exists, the draft it was created from is soft-deleted so it no
			// longer appears among the backups.
			deleteBackup(costApproval.getBackupId());
		}
		if (mails!=null && (!mails.isEmpty())) {
			// Mail goes out only when recipients were given. The CC list comes from the first
			// approval step, and sendMail swallows send errors, so the id is still returned.
			sendMail(mails, costApproval, user,fapList!=null && fapList.get(0)!=null?fapList.get(0).getCcList():null);
		}
		return costApproval.getId();
	}

	@Override
	public void importCRM(Integer id, String createUserName) throws Exception {
		costApprovalDao.importCRM(id, createUserName);
	}

	/**
	 * Builds the model for the cost_approval.ftl template and sends one mail. Each of the three
	 * collect blocks writes the same keys (types, sums, typeSize, costType), so when more than one
	 * list is filled the last block wins: travel over department over daily. If no list is filled,
	 * costType stays empty and the title carries no category label.
	 */
	private void sendMail(List<String> mails, CostApproval costApproval, TUser user, List<String> cclist) {
		Map<Object, Object> map = new HashMap<Object, Object>();
		map.put("costApproval", costApproval);
		map.put("totalSum", costApproval.getTotalSum().toString());
		map.put("serialNo", costApproval.getSerialNo());
		map.put("currency", costApproval.getCurrencyName());
		map.put("createUser", costApproval.getCreateUserName());
		String costType = "";
		if (costApproval.getDailyCollectList() != null && costApproval.getDailyCollectList().size() > 0) {
			List<String> types = new ArrayList<String>();
			List<String> sums = new ArrayList<String>();
			// Counts the entries added, so the template receives the row count alongside the two
			// parallel lists.
			int typeSize = 0;
			for (CostDailyCollect collect : costApproval.getDailyCollectList()) {
				types.add(collect.getDailyCostName());
				sums.add(collect.getSum().toString());
				typeSize = typeSize + 1;
			}

			map.put("types", types);
			map.put("sums", sums);
			map.put("typeSize", typeSize);
			map.put("costType", "日常报销");
			costType = "日常报销";
		}
		if (costApproval.getDeptCollectList() != null && costApproval.getDeptCollectList().size() > 0) {
			List<String> types = new ArrayList<String>();
			List<String> sums = new ArrayList<String>();
			int typeSize = 0;
			for (CostDepartmentCollect collect : costApproval.getDeptCollectList()) {
				types.add(collect.getDailyCostName());
				sums.add(collect.getSum().toString());
				typeSize = typeSize + 1;
			}

			map.put("types", types);
			map.put("sums", sums);
			map.put("typeSize", typeSize);
			map.put("costType", "部门报销");
			costType = "部门报销";
		}
		if (costApproval.getTravelCollectList() != null && costApproval.getTravelCollectList().size() > 0) {
			List<String> types = new ArrayList<String>();
			List<String> sums = new ArrayList<String>();
			int typeSize = 0;
			for (CostTravelCollect collect : costApproval.getTravelCollectList()) {
				String type = collect.getTravelCostTypeName();
				// Travel collects with an empty type name are skipped entirely. A type code
				// outside the five known ones is still listed, with an empty label and its sum.
				if (!StringUtil.isEmpty(type)) {
					String name = "";
					if (type.equals("transport")) {
						name = "交通费";
					} else if (type.equals("stay")) {
						name = "住宿费";
					} else if (type.equals("entertain")) {
						name = "招待费";
					} else if (type.equals("ticket")) {
						name = "机票";
					} else if (type.equals("others")) {
						name = "其他";
					}
					types.add(name);
					sums.add(collect.getSum().toString());
					typeSize = typeSize + 1;
				}
			}

			map.put("types", types);
			map.put("sums", sums);
			map.put("typeSize", typeSize);
			map.put("costType", "出差报销");
			costType = "出差报销";
		}
		CogoBuyMail cogoBuyMail = new CogoBuyMail();
		cogoBuyMail.setToMails(mails.toArray(new String[] {}));
		cogoBuyMail.setTitle("[费用审批] - 有一份" + costApproval.getCreateUserName() + "的" + costType + "申请需要您处理 ");
		cogoBuyMail.setTemplate("cost_approval.ftl");
		cogoBuyMail.setModel(map);
		// 设置发信人邮箱
		if (user != null && !StringUtil.isEmpty(user.getUserMail())) {
			cogoBuyMail.setReplyTo(user.getUserMail());
		}
		// 设置抄送人邮箱
		if(cclist!=null && !cclist.isEmpty()){
			// Copies go to the CC list taken from the first approval step.
			cogoBuyMail.setCcMails(cclist.toArray(new String[] {}));
		}

		// Any send exception is printed and dropped, so mail trouble never reaches the caller.
		try {
			mailUtil.sendMail(cogoBuyMail);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public Pages findPages(CostApproval costApproval, String status, TUser user, int pageNo, int pageSize) throws Exception {
		Pages pages = new Pages();
		Long count = new Long(0);
		if (!StringUtil.isEmpty(status) && !status.equals("P")) {
			if (user.isSuperManager() || user.isModuleAdministrator(FlowApprovalConstants.AppType.COST.getTypeCode())) {
				count = costApprovalDao.findSupCount(costApproval, user);
				if (count > 0) {
					pages.setList(costApprovalDao.findSupList(costApproval, user, pageNo, pageSize));
				}
			} else {
				count = costApprovalDao.findAllCount(costApproval, user);
				if (count > 0) {
					pages.setList(costApprovalDao.findAllList(costApproval, user, pageNo, pageSize));
				}
			}
		} else {
			count = costApprovalDao.findPendingCount(costApproval, user);
			if (count > 0) {
				pages.setList(costApprovalDao.findPendingList(costApproval, user, pageNo, pageSize));
			}

		}

		pages.setCount(count.intValue());
		pages.setPageNo(pageNo);
		pages.setPageSize(pageSize);
		return pages;
	}

	@Override
	public List<CostStatistics> findcostStatisticsList(Date createTime, Integer createUserId, String type) {
		List<CostStatistics> costStatisticsList = new ArrayList<CostStatistics>();
		for (int i = 11; i >= 0; i--) {
			CostStatistics record = new CostStatistics();
			Date startDate = CommonUtil.getFirstDayForOther(createTime, 0 - i);
			Date endDate = CommonUtil.getFirstDayForOther(createTime, 1 - i);
			record.setMonth(new Integer(CommonUtil.getMonthByDate(CommonUtil.getFirstDayForOther(createTime, 0 - i))).toString());

			record.setCostApprovals(costApprovalDao.findCostListForStatistics(startDate, endDate, createUserId, type));
			costStatisticsList.add(record);
		}
		return costStatisticsList;
	}

	@Override
	public CostHistory costApprovalServiceCostHistory(Date createTime, Integer createUserId) {
		CostHistory costHistory = new CostHistory();
		ArrayList<String> months = new ArrayList<String>();
		for (int i = 11; i >= 0; i--) {
			months.add(CommonUtil.getDateString(CommonUtil.getFirstDayForOther(createTime, 0 - i), "yyyyMM"));
		}
		costHistory.setMonths(months);
		// The first and last keys bound every query below to the same twelve-month window.
		String startMonth = months.get(0);
		String endMonth = months.get(11);
		ArrayList<BigDecimal> dailyEnterList = new ArrayList<BigDecimal>();
		ArrayList<BigDecimal> dailyTrafficList = new ArrayList<BigDecimal>();
		ArrayList<BigDecimal> dailyCommunicationList = new ArrayList<BigDecimal>();
		ArrayList<BigDecimal> dailyGiftList = new ArrayList<BigDecimal>();
		ArrayList<BigDecimal> dailyOthersList = new ArrayList<BigDecimal>();
		// 日常详情
		HashMap<String, BigDecimal> dailyEnterMap = costApprovalDao.findCostDailyDetail(startMonth, endMonth, createUserId, "enter");
		// Daily traffic comes from its own query, which takes no cost code, unlike the other daily
		// series.
		HashMap<String, BigDecimal> dailyTrafficMap = costApprovalDao.findCostDailyTravel(startMonth, endMonth, createUserId);
		HashMap<String, BigDecimal> dailyCommunicationMap = costApprovalDao.findCostDailyDetail(startMonth, endMonth, createUserId, "communication");
		HashMap<String, BigDecimal> dailyGiftMap = costApprovalDao.findCostDailyDetail(startMonth, endMonth, createUserId, "gift");
		// Passes null as the code for the daily-others series.
		HashMap<String, BigDecimal> dailyOthersMap = costApprovalDao.findCostDailyDetail(startMonth, endMonth, createUserId, null);
		// 出差详情
		ArrayList<BigDecimal> travelEnterList = new ArrayList<BigDecimal>();
		HashMap<String, BigDecimal> travelEnterMap = costApprovalDao.findCostTravelDetail(startMonth, endMonth, createUserId, "entertain");
		ArrayList<BigDecimal> travelTransportList = new ArrayList<BigDecimal>();
		HashMap<String, BigDecimal> travelTransportMap = costApprovalDao.findCostTravelDetail(startMonth, endMonth, createUserId, "transport");
		ArrayList<BigDecimal> travelStayList = new ArrayList<BigDecimal>();
		HashMap<String, BigDecimal> travelStayMap = costApprovalDao.findCostTravelDetail(startMonth, endMonth, createUserId, "stay");
		ArrayList<BigDecimal> travelTicketList = new ArrayList<BigDecimal>();
		HashMap<String, BigDecimal> travelTicketMap = costApprovalDao.findCostTravelDetail(startMonth, endMonth, createUserId, "ticket");
		ArrayList<BigDecimal> travelOthersList = new ArrayList<BigDecimal>();
		HashMap<String, BigDecimal> travelOthersMap = costApprovalDao.findCostTravelDetail(startMonth, endMonth, createUserId, "others");
		// 其他
		ArrayList<BigDecimal> allOthersList = new ArrayList<BigDecimal>();
		ArrayList<BigDecimal> allSumList = new ArrayList<BigDecimal>();
		for (int i = 0; i < 12; i++) {
			String month = months.get(i);
			if (dailyEnterMap.containsKey(month)) {
				dailyEnterList.add(dailyEnterMap.get(month));
			} else {
				dailyEnterList.add(new BigDecimal("0"));
			}
			if (dailyTrafficMap.containsKey(month)) {
				dailyTrafficList.add(dailyTrafficMap.get(month));
			} else {
				dailyTrafficList.add(new BigDecimal("0"));
			}
			if (dailyCommunicationMap.containsKey(month)) {
				dailyCommunicationList.add(dailyCommunicationMap.get(month));
			} else {
				dailyCommunicationList.add(new BigDecimal("0"));
			}
			if (dailyGiftMap.containsKey(month)) {
				dailyGiftList.add(dailyGiftMap.get(month));
			} else {
				dailyGiftList.add(new BigDecimal("0"));
			}
			if (dailyOthersMap.containsKey(month)) {
				dailyOthersList.add(dailyOthersMap.get(month));
			} else {
				dailyOthersList.add(new BigDecimal("0"));
			}

			if (travelEnterMap.containsKey(month)) {
				travelEnterList.add(travelEnterMap.get(month));
			} else {
				travelEnterList.add(new BigDecimal("0"));
			}
			if (travelTransportMap.containsKey(month)) {
				travelTransportList.add(travelTransportMap.get(month));
			} else {
				travelTransportList.add(new BigDecimal("0"));
			}
			if (travelStayMap.containsKey(month)) {
				travelStayList.add(travelStayMap.get(month));
			} else {
				travelStayList.add(new BigDecimal("0"));
			}
			if (travelTicketMap.containsKey(month)) {
				travelTicketList.add(travelTicketMap.get(month));
			} else {
				travelTicketList.add(new BigDecimal("0"));
			}
			if (travelOthersMap.containsKey(month)) {
				travelOthersList.add(travelOthersMap.get(month));
			} else {
				travelOthersList.add(new BigDecimal("0"));
			}

			// The "others" series merges daily and travel others. Example: daily others 20 and
			// travel others 30 give 50 for that month.
			allOthersList.add(dailyOthersList.get(i).add(travelOthersList.get(i)));
			// The monthly sum adds eight named series plus the merged others, so each amount is
			// counted once. Example: daily enter 100, travel stay 300 and merged others 50, with
			// the rest zero, give 450.
			allSumList.add(dailyEnterList.get(i).add(dailyTrafficList.get(i)).add(dailyCommunicationList.get(i)).add(dailyGiftList.get(i)).add(travelEnterList.get(i))
					.add(travelStayList.get(i)).add(travelTicketList.get(i)).add(travelTransportList.get(i)).add(allOthersList.get(i)));
		}
		costHistory.setDailyEnter(dailyEnterList);
		costHistory.setDailyTraffic(dailyTrafficList);
		costHistory.setDailyCommunication(dailyCommunicationList);
		costHistory.setDailyGift(dailyGiftList);
		costHistory.setTravelEnter(travelEnterList);
		costHistory.setTravelStay(travelStayList);
		costHistory.setTravelTicket(travelTicketList);
		costHistory.setTravelTransport(travelTransportList);
		costHistory.setOthers(allOthersList);
		costHistory.setSums(allSumList);
		return costHistory;
	}

	@Override
	public BigDecimal findTravelMax(Integer buId, List<Integer> roles, Integer travelPlaceId) throws Exception {
		BigDecimal travelMax = costApprovalDao.findTravelMax(buId, roles, travelPlaceId);
		if (travelMax == null) {
			travelMax = costApprovalDao.findTravelMax(buId, roles, CostConstants.OTHERS);
		}
		if (travelMax == null) {
			travelMax = costApprovalDao.findTravelMax(CostConstants.DEFAULT, roles, travelPlaceId);
		}
		if (travelMax == null) {
			travelMax = costApprovalDao.findTravelMax(CostConstants.DEFAULT, roles, CostConstants.OTHERS);
		}
		return travelMax;
	}

	@Override
	public CostApproval findById(Integer id) throws Exception {
		return costApprovalDao.findById(id);
	}

	@Override
	public void approvalAll(List<Integer> ids, TUser user) throws Exception {
		if (ids != null && !ids.isEmpty()) {
			for (Integer id : ids) {
				if (id != null) {
					approvalService.approval("T_CostApproval", id, user, null, null);
				}
			}
		}
	}

	@Override
	public boolean checkIsFinanceCheck(FlowApprovalProcess currentStatus) {
		if (currentStatus != null) {
			if (CostApprovalStatuss.APPROVAL_F.getCode().equals(currentStatus.getApprovalStatus().trim())) {
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean checkIsAssistantCheck(FlowApprovalProcess currentStatus) {
		if (currentStatus != null) {
			if (currentStatus.getApprovalStatus().trim().startsWith("cost_assistan")) {
				return true;
			}
		}
		return false;
	}

	@Override
	public void updateCostApprovalDebt(CostApproval costApproval) throws Exception {
		if (costApproval != null && costApproval.getId() != null && costApproval.getDebt() != null) {
			costApprovalDao.updateCostApprovalDebt(costApproval.getId(), costApproval.getDebt(), costApproval.getDeduct());
			if (costApproval.getDeduct() != null && BigDecimal.ZERO.compareTo(costApproval.getDeduct()) != 0) {
				costApprovalDao.insertBorrowMoney(costApproval.getId(), costApproval.getDeduct());
			}
		}
	}

	@Override
	public List<DepartmentCostType> findAllDeptCostType() throws Exception {
		return costApprovalDao.findAllDeptCostType();
	}

	@Override
	public Pages findBackupPages(TUser user, int pageNo, int pageSize) throws Exception {
		Pages pages = new Pages();
		Long count = new Long(0);
		count = costApprovalDao.findBackupCount(user, pageNo, pageSize);
		if (count > 0) {
			pages.setList(costApprovalDao.findBackupList(user, pageNo, pageSize));
		}
		pages.setCount(count.intValue());
		pages.setPageNo(pageNo);
		pages.setPageSize(pageSize);
		return pages;
	}

	@Override
	public CostApprovalCopy findCostApprovalCopyById(Integer id) {
		return costApprovalDao.findCostApprovalCopyById(id);
	}

	@Override
	public void deleteBackup(Integer backupId) {
		if (backupId == null) {
			return;
		}
		CostApprovalCopy costApprovalOld = costApprovalDao.findCostApprovalCopyById(backupId);
		if (costApprovalOld == null) {
			return;
		}
		costApprovalOld.setIsDelete(WebSiteDictionary.BYTE_YES);
		costApprovalDao.saveOrUpdate(costApprovalOld);
	}

	@Override
	public Integer saveCostApprovalDailyCopy(CostApprovalCopy costApproval, List<CostDailyDetailCopy> dailyDetailList, List<CostDailyTrafficCopy> dailyTrafficList) {
		if (costApproval.getBackupId() != null) {
			CostApprovalCopy costApprovalOld = costApprovalDao.findCostApprovalCopyById(costApproval.getBackupId());
			if (costApprovalOld != null) {
				costApproval.setCreateTime(costApprovalOld.getCreateTime());
				costApproval.setSerialNo(costApprovalOld.getSerialNo());
				costApprovalOld.setIsDelete(WebSiteDictionary.BYTE_YES);
				costApprovalDao.saveOrUpdate(costApprovalOld);
			}
		} else {
			costApproval.setCreateTime(new Date());
			costApproval.setSerialNo(CommonUtil.getNowTime());
		}
		costApproval.setUpdateTime(new Date());
		costApproval.setIsDelete(WebSiteDictionary.BYTE_NO);
		// Copies keep their child rows as delimited text on the header instead of separate rows;
		// the string formats are defined by the helpers below.
		costApproval.setDailyDetailString(dailyDetailToString(dailyDetailList));
		costApproval.setDailyTrafficString(dailyTrafficToString(dailyTrafficList));
		costApprovalDao.saveOrUpdate(costApproval);
		return costApproval.getId();
	}

	@Override
	public Integer saveCostApprovalTravelCopy(CostApprovalCopy costApproval, List<CostTravelDetailCopy> travelDetailList, List<CostTravelCollectCopy> travelCollectList) {
		// This follows the same replace-the-old-copy rule as saveCostApprovalDailyCopy,
		// including the check for a missing old copy.
		if (costApproval.getBackupId() != null) {
			CostApprovalCopy costApprovalOld = costApprovalDao.findCostApprovalCopyById(costApproval.getBackupId());
			if (costApprovalOld != null) {
				costApproval.setCreateTime(costApprovalOld.getCreateTime());
				costApproval.setSerialNo(costApprovalOld.getSerialNo());
				costApprovalOld.setIsDelete(WebSiteDictionary.BYTE_YES);
				costApprovalDao.saveOrUpdate(costApprovalOld);
			}
		} else {
			costApproval.setCreateTime(new Date());
			costApproval.setSerialNo(CommonUtil.getNowTime());
		}
		costApproval.setUpdateTime(new Date());
		costApproval.setIsDelete(WebSiteDictionary.BYTE_NO);
		// Both travel lists are flattened into strings with the same ":#:" and ":%:" format as the
		// daily copy.
		costApproval.setTravelDetailString(travelDetailToString(travelDetailList));
		costApproval.setTravelCollectString(travelCollectToString(travelCollectList));
		costApprovalDao.saveOrUpdate(costApproval);
		return costApproval.getId();
	}

	/**
	 * Writes fifteen fields per record in a fixed order, joined by ":#:", with records joined by
	 * ":%:" and no trailing separator. Nulls become empty fields, so every record has exactly
	 * fourteen field separators, and code that splits the string must use this field order. An
	 * empty list gives "".
	 */
	private String travelDetailToString(List<CostTravelDetailCopy> travelDetailList) {
		String travelDetails = "";
		String wordSeparator = ":#:";
		String sentenceSeparator = ":%:";
		for (int i = 0; i < travelDetailList.size(); i++) {
			CostTravelDetailCopy detail = travelDetailList.get(i);
			travelDetails = travelDetails + nullToString(detail.getTravelCostTypeName()) + wordSeparator;
			travelDetails = travelDetails + nullToString(CommonUtil.getDateString(detail.getDate())) + wordSeparator;
			travelDetails = travelDetails + nullToString(detail.getTransportId()) + wordSeparator;
			travelDetails = travelDetails + nullToString(detail.getTransportName()) + wordSeparator;
			travelDetails = travelDetails + nullToString(detail.getFromPlace()) + wordSeparator;
			travelDetails = travelDetails + nullToString(detail.getToPlace()) + wordSeparator;
			travelDetails = travelDetails + nullToString(detail.getSum()) + wordSeparator;
			travelDetails = travelDetails + nullToString(CommonUtil.getDateString(detail.getEndDate())) + wordSeparator;
			travelDetails = travelDetails + nullToString(detail.getAccommodation()) + wordSeparator;
			travelDetails = travelDetails + nullToString(detail.getHotel()) + wordSeparator;
			travelDetails = travelDetails + nullToString(detail.getUnitPrice()) + wordSeparator;
			travelDetails = travelDetails + nullToString(detail.getCustomerName()) + wordSeparator;
			travelDetails = travelDetails + nullToString(detail.getNumOfperson()) + wordSeparator;
			travelDetails = travelDetails + nullToString(detail.getOthers()) + wordSeparator;
			travelDetails = travelDetails + nullToString(detail.getTransferPlace());
			if (i != travelDetailList.size() - 1) {
				travelDetails = travelDetails + sentenceSeparator;
			}
		}
		return travelDetails;
	}

	/**
	 * Writes two fields per record, type name and remark. Example: ("stay", "hotel") followed by
	 * ("ticket", null) gives "stay:#:hotel:%:ticket:#:".
	 */
	private String travelCollectToString(List<CostTravelCollectCopy> travelCollectList) {
		String travelCollects = "";
		String wordSeparator = ":#:";
		String sentenceSeparator = ":%:";
		for (int i = 0; i < travelCollectList.size(); i++) {
			CostTravelCollectCopy travelCollect = travelCollectList.get(i);
			travelCollects = travelCollects + nullToString(travelCollect.getTravelCostTypeName()) + wordSeparator;
			travelCollects = travelCollects + nullToString(travelCollect.getRemark());
			if (i != travelCollectList.size() - 1) {
				travelCollects = travelCollects + sentenceSeparator;
			}
		}
		return travelCollects;
	}

	/**
	 * Writes five fields per record: date, cost code, cost name, sum and description, with the
	 * same separators and null handling.
	 */
	private String dailyDetailToString(List<CostDailyDetailCopy> dailyDetailList) {
		String dailyDetails = "";
		String wordSeparator = ":#:";
		String sentenceSeparator = ":%:";
		for (int i = 0; i < dailyDetailList.size(); i++) {
			CostDailyDetailCopy detail = dailyDetailList.get(i);
			dailyDetails = dailyDetails + nullToString(CommonUtil.getDateString(detail.getDate())) + wordSeparator;
			dailyDetails = dailyDetails + nullToString(detail.getDailyCostCode()) + wordSeparator;
			dailyDetails = dailyDetails + nullToString(detail.getDailyCostName()) + wordSeparator;
			dailyDetails = dailyDetails + nullToString(detail.getSum()) + wordSeparator;
			dailyDetails = dailyDetails + nullToString(detail.getDescription());
			if (i != dailyDetailList.size() - 1) {
				dailyDetails = dailyDetails + sentenceSeparator;
			}
		}
		return dailyDetails;
	}

	/**
	 * Writes ten fields per record, from date through sum, with the same separators and null
	 * handling.
	 */
	private String dailyTrafficToString(List<CostDailyTrafficCopy> dailyTrafficList) {
		String dailyTraffics = "";
		String wordSeparator = ":#:";
		String sentenceSeparator = ":%:";
		for (int i = 0; i < dailyTrafficList.size(); i++) {
			CostDailyTrafficCopy traffic = dailyTrafficList.get(i);
			dailyTraffics = dailyTraffics + nullToString(CommonUtil.getDateString(traffic.getDate())) + wordSeparator;
			dailyTraffics = dailyTraffics + nullToString(traffic.getTransportId()) + wordSeparator;
			dailyTraffics = dailyTraffics + nullToString(traffic.getTransportName()) + wordSeparator;
			dailyTraffics = dailyTraffics + nullToString(traffic.getCustomerName()) + wordSeparator;
			dailyTraffics = dailyTraffics + nullToString(traffic.getToPlace()) + wordSeparator;
			dailyTraffics = dailyTraffics + nullToString(traffic.getKilometer()) + wordSeparator;
			dailyTraffics = dailyTraffics + nullToString(traffic.getBridgeFees()) + wordSeparator;
			dailyTraffics = dailyTraffics + nullToString(traffic.getParkingFees()) + wordSeparator;
			dailyTraffics = dailyTraffics + nullToString(traffic.getSubsidy()) + wordSeparator;
			dailyTraffics = dailyTraffics + nullToString(traffic.getSum());
			if (i != dailyTrafficList.size() - 1) {
				dailyTraffics = dailyTraffics + sentenceSeparator;
			}
		}
		return dailyTraffics;
	}

	/**
	 * Keeps field positions stable in the serialized strings by writing null as an empty field.
	 */
	private String nullToString(String object) {
		if (object == null) {
			return "";
		} else
			return object;
	}

	@Override
	public SalesDispatchSumMonth[] findSalesDispatchSumMonths(Integer userId, Date createDate) throws Exception {
		TUser createUser = userDao.findById(userId);
		if (createUser != null && createUser.getUserMail() != null) {
			List<SalesDispatchSumMonth> list = costApprovalDao.findSaleDis(createUser.getUserMail(), createDate);
			SalesDispatchSumMonth[] salesDispatchSumMonth = new SalesDispatchSumMonth[12];
			int month = Integer.parseInt(CommonUtil.getDateString(CommonUtil.getFirstDayForOther(createDate, 0), "MM"));
			for (int i = 11; i >= 0; i--) {
				for (int j = 0; j < list.size(); j++) {
					// parseInt makes "02" and "2" match the same month.
					if (month == Integer.parseInt(list.get(j).getMonth())) {
						salesDispatchSumMonth[i] = list.get(j);
					}
				}
				month--;
				if (month <= 0) {
					month = 12;
				}
			}
			return salesDispatchSumMonth;
		} else {
			return null;
		}
	}

	@Override
	public PMDispatchSumMonth[] findPMDispatchSumMonths(Integer userId, Date createDate) throws Exception {
		TUser createUser = userDao.findById(userId);
		if (createUser != null && createUser.getUserMail() != null) {
			List<PMDispatchSumMonth> list = costApprovalDao.findPMDis(createUser.getUserMail(), createDate);
			PMDispatchSumMonth[] pmDispatchSumMonth = new PMDispatchSumMonth[12];
			int month = Integer.parseInt(CommonUtil.getDateString(CommonUtil.getFirstDayForOther(createDate, 0), "MM"));
			for (int i = 11; i >= 0; i--) {
				for (int j = 0; j < list.size(); j++) {
					if (month == Integer.parseInt(list.get(j).getMonth())) {
						pmDispatchSumMonth[i] = list.get(j);
					}
				}
				month--;
				if (month <= 0) {
					month = 12;
				}
			}
			return pmDispatchSumMonth;
		} else {
			return null;
		}
	}

	public void setCostLimitService(ICostLimitService costLimitService) {
		this.costLimitService = costLimitService;
	}

	public void setUserDao(UserDao userDao) {
		this.userDao = userDao;
	}
}
