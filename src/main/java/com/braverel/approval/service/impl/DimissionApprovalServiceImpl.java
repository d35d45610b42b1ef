/*
 * Runs resignation requests from submission to sign-off. saveApproval stamps the creator and
 * department and saves the header to get its id. Under that id it then stores the flow built from
 * buildAN, pushes a notice and files the attachments. Listing chooses among pending, administrator
 * and personal queries. The update methods each reload the stored request through findOld and copy
 * only their own fields before saving, while mail is sent separately by sendMail and its failures
 * are only printed.
 */
package com.braverel.approval.service.impl;

import com.braverel.approval.dao.AttachmentDao;
import com.braverel.approval.dao.DimissionApprovalDao;
import com.braverel.approval.po.ApprovalNode;
import com.braverel.approval.po.DimissionApproval;
import com.braverel.approval.po.FlowApprovalConstants;
import com.braverel.approval.service.IFlowApprovalProcessService;
import com.braverel.approval.service.IFlowApprovalService;
import com.braverel.approval.service.IDimissionApprovalService;
import com.braverel.core.mail.CogoBuyMail;
import com.braverel.core.mail.MailUtils;
import com.braverel.db.po.Pages;
import com.braverel.db.po.TSerialType;
import com.braverel.db.po.TUser;
import com.braverel.exceptions.IllegalSqlParameterException;
import com.braverel.payment.po.Attachment;
import com.braverel.service.ISerialService;
import com.braverel.share.util.StringUtil;
import com.braverel.util.WebSiteDictionary;
import com.braverel.weixin.service.IWeixinApproPushService;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 离职申请ServiceImpl
 */
public class DimissionApprovalServiceImpl implements IDimissionApprovalService {

	private DimissionApprovalDao dimissionApprovalDao;
	private ISerialService serialService;
	private IFlowApprovalProcessService flowApprovalProcessService;
	private IFlowApprovalService flowApprovalService;
	private AttachmentDao attachmentDao;
	private MailUtils mailUtil;
	private IWeixinApproPushService weixinApproPushService;

	@Override
	public ApprovalNode buildAN(Integer parentId, TUser createUser) throws Exception {
		// A missing user or an empty nickname yields null instead of a node, and saveApproval
		// passes that result straight to findFap.
		if (createUser == null || StringUtil.isEmpty(createUser.getNickName())) {
			return null;
		}
		/*构建审批节点*/
		ApprovalNode an = new ApprovalNode();
		an.setCreateUser(createUser);
		an.setParentId(parentId);
		an.setParentName(FlowApprovalConstants.AppType.DIMISSION.getParentName());
		an.setType(FlowApprovalConstants.AppType.DIMISSION.getTypeCode());
		an.setEmployee(createUser.getNickName());
		return an;
	}

	@Override
	public String createCogobuyNo() throws Exception {
		// The number is DIM followed by the serial service's value for the dimission type,
		// requested with pattern yyyyMM and width 3.
		StringBuffer so = new StringBuffer("DIM");
		so.append(serialService.saveAndfindSerial(TSerialType.DIMISSION.getType(), "yyyyMM", 3));
		return so.toString();
	}

	/**
	 * 保存申请、审批流程、微信推送和附件
	 */
	@Override
	public DimissionApproval saveApproval(DimissionApproval dimissionApproval, TUser user, List<Attachment> attachments) throws Exception {
		// The check runs before anything is written, so a missing user leaves no partial record.
		if (user == null) {
			throw new IllegalSqlParameterException("用户状态异常，请重新登录");
		}
		/*基础信息设置*/
		dimissionApproval.setCreateUserId(user.getId());
		dimissionApproval.setCreateUserName(user.getName());
		dimissionApproval.setCreateTime(new Date());
		// The update time copies the create time, so a new request starts with both equal.
		dimissionApproval.setUpdateTime(dimissionApproval.getCreateTime());
		dimissionApproval.setIsDelete(WebSiteDictionary.BYTE_NO);
		// Department fields are filled only when the user has a department, and otherwise they
		// keep whatever the caller set.
		if (user.getTDepartment() != null) {
			dimissionApproval.setDeptId(user.getTDepartment().getId());
			dimissionApproval.setDeptName(user.getTDepartment().getDepartmentName());
		}
		// This must come before the flow, push and attachment steps, which all use the id it
		// assigns.
		dimissionApprovalDao.saveOrUpdate(dimissionApproval);
		/*保存审批流程*/
		flowApprovalProcessService.save(flowApprovalService.findFap(buildAN(dimissionApproval.getId(), user)));
		/*微信推送(未配置时不推送)*/
		if (weixinApproPushService != null) {
			weixinApproPushService.pushWeixinApprovalMsg(FlowApprovalConstants.AppType.DIMISSION.getParentName(), dimissionApproval.getId());
		}
		/*附件保存*/
		attachmentDao.addAll(attachments, user, FlowApprovalConstants.AppType.DIMISSION.getParentName(), dimissionApproval.getId());
		// Returns the same object, now carrying its saved id.
		return dimissionApproval;
	}

	/*邮件发送*/
	@Override
	public void sendMail(List<String> mails, DimissionApproval dimissionApproval, TUser user) {
		Map<Object, Object> map = new HashMap<Object, Object>();
		map.put("dimissionApproval", dimissionApproval);
		map.put("msg", dimissionApproval.getCreateUserName() + "提交的离职申请流程需要您处理，访问以下链接查看该申请：");
		CogoBuyMail cogoBuyMail = new CogoBuyMail();
		// mails must not be null.
		cogoBuyMail.setToMails(mails.toArray(new String[] {}));
		cogoBuyMail.setTitle("[离职申请] - " + dimissionApproval.getCreateUserName() + "提交的离职申请流程需要您处理 ");
		cogoBuyMail.setTemplate("dimissionApproval.ftl");
		cogoBuyMail.setModel(map);
		// user may be null here, and reply-to is set only for a user with a mail address.
		if (user != null && !StringUtil.isEmpty(user.getUserMail())) {
			cogoBuyMail.setReplyTo(user.getUserMail());
		}
		// Send failures are printed and swallowed, so callers are never told of them.
		try {
			mailUtil.sendMail(cogoBuyMail);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public DimissionApproval findById(Integer id) throws Exception {
		return dimissionApprovalDao.findById(id);
	}

	/**
	 * 状态为空或"P"：待我审批；否则管理员看全部，其他人看与自己相关的申请
	 */
	@Override
	public Pages findPages(DimissionApproval dimissionApproval, String approvalStatus, TUser user, int pageNo, int pageSize) throws Exception {
		Pages pages = new Pages();
		Long count = new Long(0);
		// A null or empty status means pending. For example, "A" uses the sup queries for a super
		// manager or module administrator and the all queries for anyone else.
		if (StringUtil.isEmpty(approvalStatus) || approvalStatus.equals("P")) {
			count = dimissionApprovalDao.findPendingCount(user);
			if (count > 0) {
				pages.setList(dimissionApprovalDao.findPendingList(user, pageNo, pageSize));
			}
		} else if (user.isSuperManager() || user.isModuleAdministrator(FlowApprovalConstants.AppType.DIMISSION.getTypeCode())) {
			count = dimissionApprovalDao.findSupCount(dimissionApproval);
			if (count > 0) {
				pages.setList(dimissionApprovalDao.findSupList(dimissionApproval, pageNo, pageSize));
			}
		} else {
			count = dimissionApprovalDao.findAllCount(dimissionApproval, user);
			if (count > 0) {
				pages.setList(dimissionApprovalDao.findAllList(dimissionApproval, user, pageNo, pageSize));
			}
		}
		// The count is narrowed to int, and the page number and size are passed back unchanged.
		pages.setCount(count.intValue());
		pages.setPageNo(pageNo);
		pages.setPageSize(pageSize);
		return pages;
	}

	@Override
	public void updateDimission(DimissionApproval dimissionApproval) throws Exception {
		// Only non-null fields are copied, so a partial form keeps the other stored values. For
		// example, sending just a new reason changes only the reason and the update time.
		DimissionApproval old = findOld(dimissionApproval);
		if (dimissionApproval.getDimissionDate() != null) old.setDimissionDate(dimissionApproval.getDimissionDate());
		if (dimissionApproval.getReason() != null) old.setReason(dimissionApproval.getReason());
		if (dimissionApproval.getHandoverUser() != null) old.setHandoverUser(dimissionApproval.getHandoverUser());
		if (dimissionApproval.getHandoverRemark() != null) old.setHandoverRemark(dimissionApproval.getHandoverRemark());
		dimissionApprovalDao.saveOrUpdate(old);
	}

	@Override
	public void adminDimission(DimissionApproval dimissionApproval) throws Exception {
		DimissionApproval old = findOld(dimissionApproval);
		// The remark is copied even when null, so sending none clears the stored admin remark.
		old.setAdminRemark(dimissionApproval.getAdminRemark());
		dimissionApprovalDao.saveOrUpdate(old);
	}

	@Override
	public void finacialDimission(DimissionApproval dimissionApproval) throws Exception {
		DimissionApproval old = findOld(dimissionApproval);
		// The remark is copied even when null, so sending none clears the stored financial remark.
		old.setFinancialRemark(dimissionApproval.getFinancialRemark());
		dimissionApprovalDao.saveOrUpdate(old);
	}

	@Override
	public void customerDimission(DimissionApproval dimissionApproval) throws Exception {
		DimissionApproval old = findOld(dimissionApproval);
		// The remark is copied even when null, so sending none clears the stored customer remark.
		old.setCustomerRemark(dimissionApproval.getCustomerRemark());
		dimissionApprovalDao.saveOrUpdate(old);
	}

	@Override
	public void humanResourceDimission(DimissionApproval dimissionApproval) throws Exception {
		DimissionApproval old = findOld(dimissionApproval);
		// The remark is copied even when null, so sending none clears the stored HR remark.
		old.setHrRemark(dimissionApproval.getHrRemark());
		dimissionApprovalDao.saveOrUpdate(old);
	}

	/*要修改的申请，修改时间为现在*/
	private DimissionApproval findOld(DimissionApproval dimissionApproval) throws Exception {
		// A null request or null id is treated as not found and throws.
		DimissionApproval old = dimissionApproval == null || dimissionApproval.getId() == null ? null
				: (DimissionApproval) dimissionApprovalDao.get(DimissionApproval.class, dimissionApproval.getId());
		if (old == null) {
			throw new IllegalSqlParameterException("申请不存在");
		}
		// The update time is set here, so every method that calls findOld stamps it before its own
		// save.
		old.setUpdateTime(new Date());
		return old;
	}

	public void setDimissionApprovalDao(DimissionApprovalDao dimissionApprovalDao) {
		this.dimissionApprovalDao = dimissionApprovalDao;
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
	 * This is optional, and when it is left unset saveApproval skips the push.
	 */
	public void setWeixinApproPushService(IWeixinApproPushService weixinApproPushService) {
		this.weixinApproPushService = weixinApproPushService;
	}
}
