/*
 * Turns a task card into a performance check and runs its approval. saveApproval writes the check
 * and one CheckDetail per task line, and marks the card as applied for. It then registers the
 * approval flow built by buildAN and optionally pushes a WeChat notice. Later, addSuggest and
 * updateDetail let only the current approver of that flow write the suggestion or scores, as
 * enforced by checkApprover. findPages picks among three DAO queries based on status and role.
 * Dependencies arrive through setters, and only the WeChat push service may stay unset.
 */
package com.braverel.performance.service.impl;

import com.braverel.approval.po.ApprovalNode;
import com.braverel.approval.po.FlowApprovalConstants;
import com.braverel.approval.service.IFlowApprovalProcessService;
import com.braverel.approval.service.IFlowApprovalService;
import com.braverel.core.mail.CogoBuyMail;
import com.braverel.core.mail.MailUtils;
import com.braverel.db.po.Pages;
import com.braverel.db.po.TUser;
import com.braverel.exceptions.IllegalSqlParameterException;
import com.braverel.performance.dao.CheckDao;
import com.braverel.performance.po.Check;
import com.braverel.performance.po.CheckDetail;
import com.braverel.performance.po.TaskCard;
import com.braverel.performance.po.TaskCardDetail;
import com.braverel.performance.service.ICheckService;
import com.braverel.share.util.StringUtil;
import com.braverel.util.WebSiteDictionary;
import com.braverel.weixin.service.IWeixinApproPushService;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 绩效考核ServiceImpl：按任务卡申请考核，任务卡的每条任务为考核的一项，各审批节点逐项评分
 */
public class CheckServiceImpl implements ICheckService {

	private CheckDao checkDao;
	private IFlowApprovalProcessService flowApprovalProcessService;
	private IFlowApprovalService flowApprovalService;
	private MailUtils mailUtil;
	private IWeixinApproPushService weixinApproPushService;

	@Override
	public ApprovalNode buildAN(Integer parentId, TUser createUser) throws Exception {
		// Returns null when there is no user or the nickname is empty. saveApproval passes this
		// result straight to findFap.
		if (createUser == null || StringUtil.isEmpty(createUser.getNickName())) {
			return null;
		}
		/*构建审批节点：按员工配置考核人*/
		ApprovalNode an = new ApprovalNode();
		an.setCreateUser(createUser);
		// The parent id is the check's id, so the flow is keyed by the check. checkApprover later
		// looks it up by the same CHECK parent name and check id.
		an.setParentId(parentId);
		an.setParentName(FlowApprovalConstants.AppType.CHECK.getParentName());
		an.setType(FlowApprovalConstants.AppType.CHECK.getTypeCode());
		// The employee is identified by nickname, which is why an empty nickname returns null
		// above.
		an.setEmployee(createUser.getNickName());
		return an;
	}

	/**
	 * 保存考核及各项、任务卡记为已申请考核，保存审批流程并推送微信
	 */
	@Override
	public Check saveApproval(TaskCard taskCard, TUser user) throws Exception {
		// Only the user is validated here. taskCard must be non-null, with an id and a loaded
		// details list.
		if (user == null) {
			throw new IllegalSqlParameterException("用户状态异常，请重新登录");
		}
		Check check = new Check();
		check.setTaskCardId(taskCard.getId());
		check.setTitle(taskCard.getTitle());
		check.setCreateUserId(user.getId());
		check.setCreateUserName(user.getName());
		check.setCreateTime(new Date());
		// The update time starts equal to the create time.
		check.setUpdateTime(check.getCreateTime());
		check.setIsDelete(WebSiteDictionary.BYTE_NO);
		// The check is saved first so that its identity id is assigned, because every CheckDetail
		// below needs check.getId() as its mainId.
		checkDao.saveOrUpdate(check);
		List<CheckDetail> details = new ArrayList<CheckDetail>();
		// Each task line becomes one item with all four scores null. For example, a card with
		// three lines yields three CheckDetail rows.
		for (TaskCardDetail taskCardDetail : taskCard.getDetails()) {
			CheckDetail detail = new CheckDetail();
			detail.setMainId(check.getId());
			detail.setTaskCardDetailId(taskCardDetail.getId());
			details.add(detail);
		}
		// All items are saved in one call. A card with no lines yields a check with no items.
		checkDao.saveOrUpdateAll(details);
		/*任务卡记为已申请考核*/
		TaskCard card = (TaskCard) checkDao.get(TaskCard.class, taskCard.getId());
		card.setPerforState(1);
		checkDao.saveOrUpdate(card);
		/*保存审批流程*/
		flowApprovalProcessService.save(flowApprovalService.findFap(buildAN(check.getId(), user)));
		/*微信推送(未配置时不推送)*/
		if (weixinApproPushService != null) {
			// The push uses the same pair as the approval flow: the CHECK parent name and the
			// check id.
			weixinApproPushService.pushWeixinApprovalMsg(FlowApprovalConstants.AppType.CHECK.getParentName(), check.getId());
		}
		// The check is returned carrying its generated id.
		return check;
	}

	/*邮件发送*/
	@Override
	public void sendMail(List<String> mails, Check check, TUser user) {
		// The check.ftl template receives the check under the key "check" and a prompt line under
		// "msg".
		Map<Object, Object> map = new HashMap<Object, Object>();
		map.put("check", check);
		map.put("msg", check.getCreateUserName() + "提交的绩效考核流程需要您处理，访问以下链接查看该申请：");
		CogoBuyMail cogoBuyMail = new CogoBuyMail();
		// mails must be non-null. An empty list produces an empty recipient array.
		cogoBuyMail.setToMails(mails.toArray(new String[] {}));
		cogoBuyMail.setTitle("[绩效考核申请] - " + check.getCreateUserName() + "提交的绩效考核申请流程需要您处理 ");
		cogoBuyMail.setTemplate("check.ftl");
		cogoBuyMail.setModel(map);
		// A reply-to is set only when the acting user has a non-empty mail address.
		if (user != null && !StringUtil.isEmpty(user.getUserMail())) {
			cogoBuyMail.setReplyTo(user.getUserMail());
		}
		// Mail errors are printed and not rethrown, so a failed send leaves the already-saved
		// check untouched.
		try {
			mailUtil.sendMail(cogoBuyMail);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 状态为空或"P"：待我审批；否则管理员看全部，其他人看与自己相关的考核
	 */
	@Override
	public Pages findPages(Check check, String approvalStatus, TUser user, int pageNo, int pageSize) throws Exception {
		Pages pages = new Pages();
		// The count stays 0 unless one of the branches below replaces it.
		Long count = new Long(0);
		// With null, empty or "P", the method lists checks waiting for this user and ignores the
		// check filter. With any other value, such as "A", it lists every matching check for a
		// super manager or CHECK module admin, and otherwise only checks related to the user.
		if (StringUtil.isEmpty(approvalStatus) || approvalStatus.equals("P")) {
			count = checkDao.findPendingCount(user);
			// The list query runs only for a positive count, so an empty result leaves the list
			// unset rather than empty.
			if (count > 0) {
				pages.setList(checkDao.findPendingList(user, pageNo, pageSize));
			}
		} else if (user.isSuperManager() || user.isModuleAdministrator(FlowApprovalConstants.AppType.CHECK.getTypeCode())) {
			count = checkDao.findSupCount(check);
			if (count > 0) {
				pages.setList(checkDao.findSupList(check, pageNo, pageSize));
			}
		} else {
			count = checkDao.findAllCount(check, user);
			if (count > 0) {
				pages.setList(checkDao.findAllList(check, user, pageNo, pageSize));
			}
		}
		// A count above Integer.MAX_VALUE would wrap when converted with intValue.
		pages.setCount(count.intValue());
		pages.setPageNo(pageNo);
		pages.setPageSize(pageSize);
		return pages;
	}

	@Override
	public void addSuggest(Check check, TUser user) throws Exception {
		// The stored check is loaded, and only suggest and updateTime are copied onto it from the
		// submitted object.
		Check old = (Check) checkDao.get(Check.class, check.getId());
		if (old == null) {
			throw new IllegalSqlParameterException("考核不存在");
		}
		// The existence check runs first, so a missing check reports "not found" rather than "no
		// permission".
		checkApprover(old.getId(), user);
		old.setSuggest(check.getSuggest());
		old.setUpdateTime(new Date());
		checkDao.saveOrUpdate(old);
	}

	/**
	 * 评分：只改页面提交了的分数，只有当前节点的审批人能评
	 */
	@Override
	public void updateDetail(List<CheckDetail> details, TUser user) throws Exception {
		// Items are checked and saved one at a time. If a later item throws, saves already made in
		// this call persist unless a surrounding transaction rolls them back.
		for (CheckDetail detail : details) {
			// A null id is treated as a missing item.
			CheckDetail old = detail.getId() == null ? null : (CheckDetail) checkDao.get(CheckDetail.class, detail.getId());
			if (old == null) {
				throw new IllegalSqlParameterException("考核项不存在");
			}
			// Permission is checked per item against that item's own check. One call may span
			// several checks, provided the user is the current approver of each.
			checkApprover(old.getMainId(), user);
			// Only non-null scores are copied, so a score cannot be cleared here. For example,
			// submitting directScore 85 with the others null leaves the stored self, indirect and
			// GM scores unchanged.
			if (detail.getSelfScore() != null) old.setSelfScore(detail.getSelfScore());
			if (detail.getDirectScore() != null) old.setDirectScore(detail.getDirectScore());
			if (detail.getIndirectScore() != null) old.setIndirectScore(detail.getIndirectScore());
			if (detail.getGmScore() != null) old.setGmScore(detail.getGmScore());
			checkDao.saveOrUpdate(old);
		}
	}

	/**
	 * 只有考核当前节点的审批人能评分、写建议
	 */
	private void checkApprover(Integer checkId, TUser user) throws Exception {
		// Loads the flow by CHECK parent name and check id, then asks whether this user id may
		// approve at the flow's current node. user must be non-null.
		if (!flowApprovalProcessService.getFlowProcess(FlowApprovalConstants.AppType.CHECK.getParentName(), checkId).canApproval(user.getId())) {
			throw new IllegalSqlParameterException("权限不够");
		}
	}

	@Override
	public Check findById(Integer id) throws Exception {
		return checkDao.findById(id);
	}

	public void setCheckDao(CheckDao checkDao) {
		this.checkDao = checkDao;
	}

	public void setFlowApprovalProcessService(IFlowApprovalProcessService flowApprovalProcessService) {
		this.flowApprovalProcessService = flowApprovalProcessService;
	}

	public void setFlowApprovalService(IFlowApprovalService flowApprovalService) {
		this.flowApprovalService = flowApprovalService;
	}

	public void setMailUtil(MailUtils mailUtil) {
		this.mailUtil = mailUtil;
	}

	/**
	 * If this is left unset, saveApproval skips the WeChat push.
	 */
	public void setWeixinApproPushService(IWeixinApproPushService weixinApproPushService) {
		this.weixinApproPushService = weixinApproPushService;
	}
}
