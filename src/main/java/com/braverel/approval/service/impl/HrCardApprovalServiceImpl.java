/*
 * Handles business card printing requests: numbering, creation with an approval flow, mailing and
 * paged listing. saveApproval fills creator and department data and saves the request. It then
 * builds flow rows through buildAN and findFap, stores them, pushes a WeChat message when that
 * service is set and stores attachments. It sends no mail and returns the saved entity, which
 * leaves sendMail to the caller.
 */
package com.braverel.approval.service.impl;

import com.braverel.approval.dao.AttachmentDao;
import com.braverel.approval.dao.HrCardApprovalDao;
import com.braverel.approval.po.ApprovalNode;
import com.braverel.approval.po.HrCardApproval;
import com.braverel.approval.po.FlowApprovalConstants;
import com.braverel.approval.service.IFlowApprovalProcessService;
import com.braverel.approval.service.IFlowApprovalService;
import com.braverel.approval.service.IhrCardApprovalService;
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
 * 名片打印申请ServiceImpl
 */
public class HrCardApprovalServiceImpl implements IhrCardApprovalService {

	private HrCardApprovalDao hrCardApprovalDao;
	private ISerialService serialService;
	private IFlowApprovalProcessService flowApprovalProcessService;
	private IFlowApprovalService flowApprovalService;
	private AttachmentDao attachmentDao;
	private MailUtils mailUtil;
	private IWeixinApproPushService weixinApproPushService;

	@Override
	public ApprovalNode buildAN(Integer parentId, TUser createUser) throws Exception {
		// A missing nick name yields null, which makes findFap return no rows, so the request is
		// saved without a flow.
		if (createUser == null || StringUtil.isEmpty(createUser.getNickName())) {
			return null;
		}
		/*构建审批节点*/
		ApprovalNode an = new ApprovalNode();
		an.setCreateUser(createUser);
		an.setParentId(parentId);
		an.setParentName(FlowApprovalConstants.AppType.HrCard.getParentName());
		an.setType(FlowApprovalConstants.AppType.HrCard.getTypeCode());
		an.setEmployee(createUser.getNickName());
		return an;
	}

	@Override
	public String createCogobuyNo() throws Exception {
		// Numbers start with CARD followed by the serial that saveAndfindSerial returns for the HR
		// card type with the pattern yyyyMM and 3.
		StringBuffer so = new StringBuffer("CARD");
		so.append(serialService.saveAndfindSerial(TSerialType.HR_CARD.getType(), "yyyyMM", 3));
		return so.toString();
	}

	/**
	 * 保存申请、审批流程、微信推送和附件
	 */
	@Override
	public HrCardApproval saveApproval(HrCardApproval hrCardApproval, TUser user, List<Attachment> attachments) throws Exception {
		if (user == null) {
			// A null user is rejected before anything is written.
			throw new IllegalSqlParameterException("用户状态异常，请重新登录");
		}
		/*基础信息设置*/
		hrCardApproval.setCreateUserId(user.getId());
		hrCardApproval.setCreateUserName(user.getName());
		hrCardApproval.setCreateTime(new Date());
		// updateTime reuses the same Date object as createTime.
		hrCardApproval.setUpdateTime(hrCardApproval.getCreateTime());
		hrCardApproval.setIsDelete(WebSiteDictionary.BYTE_NO);
		if (user.getTDepartment() != null) {
			hrCardApproval.setDeptId(user.getTDepartment().getId());
			hrCardApproval.setDeptName(user.getTDepartment().getDepartmentName());
		}
		// Saved first because the flow rows, the push and the attachments are keyed by the id read
		// after this call.
		hrCardApprovalDao.saveOrUpdate(hrCardApproval);
		/*保存审批流程*/
		flowApprovalProcessService.save(flowApprovalService.findFap(buildAN(hrCardApproval.getId(), user)));
		/*微信推送(未配置时不推送)*/
		if (weixinApproPushService != null) {
			weixinApproPushService.pushWeixinApprovalMsg(FlowApprovalConstants.AppType.HrCard.getParentName(), hrCardApproval.getId());
		}
		/*附件保存*/
		attachmentDao.addAll(attachments, user, FlowApprovalConstants.AppType.HrCard.getParentName(), hrCardApproval.getId());
		// The saved entity comes back so that the caller can hand it to sendMail.
		return hrCardApproval;
	}

	/*邮件发送*/
	@Override
	public void sendMail(List<String> mails, HrCardApproval hrCardApproval, TUser user) {
		Map<Object, Object> map = new HashMap<Object, Object>();
		map.put("hrCardApproval", hrCardApproval);
		map.put("msg", hrCardApproval.getCreateUserName() + "提交的名片打印申请流程需要您处理，访问以下链接查看该申请：");
		CogoBuyMail cogoBuyMail = new CogoBuyMail();
		// mails is used without a null check, so callers must pass a list.
		cogoBuyMail.setToMails(mails.toArray(new String[] {}));
		cogoBuyMail.setTitle("[名片打印申请] - " + hrCardApproval.getCreateUserName() + "提交的名片打印申请流程需要您处理 ");
		cogoBuyMail.setTemplate("hrCardApproval.ftl");
		cogoBuyMail.setModel(map);
		if (user != null && !StringUtil.isEmpty(user.getUserMail())) {
			// Replies go to the submitter when they have a mail address.
			cogoBuyMail.setReplyTo(user.getUserMail());
		}
		try {
			// Send failures are printed, not thrown.
			mailUtil.sendMail(cogoBuyMail);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public HrCardApproval findById(Integer id) throws Exception {
		return hrCardApprovalDao.findById(id);
	}

	/**
	 * 状态为空或"P"：待我审批；否则管理员看全部，其他人看与自己相关的申请
	 */
	@Override
	public Pages findPages(HrCardApproval hrCardApproval, String approvalStatus, TUser user, int pageNo, int pageSize) throws Exception {
		Pages pages = new Pages();
		Long count = new Long(0);
		// A blank status or P lists requests waiting on this user and ignores the filter; other
		// values list by role.
		if (StringUtil.isEmpty(approvalStatus) || approvalStatus.equals("P")) {
			count = hrCardApprovalDao.findPendingCount(user);
			if (count > 0) {
				pages.setList(hrCardApprovalDao.findPendingList(user, pageNo, pageSize));
			}
		} else if (user.isSuperManager() || user.isModuleAdministrator(FlowApprovalConstants.AppType.HrCard.getTypeCode())) {
			// Super managers and HR card module administrators get all requests matching the
			// filter; user must be non-null on this path.
			count = hrCardApprovalDao.findSupCount(hrCardApproval);
			if (count > 0) {
				pages.setList(hrCardApprovalDao.findSupList(hrCardApproval, pageNo, pageSize));
			}
		} else {
			// Other users get only the requests tied to them.
			count = hrCardApprovalDao.findAllCount(hrCardApproval, user);
			if (count > 0) {
				pages.setList(hrCardApprovalDao.findAllList(hrCardApproval, user, pageNo, pageSize));
			}
		}
		// When nothing matches, count stays 0 and the list stays unset.
		pages.setCount(count.intValue());
		pages.setPageNo(pageNo);
		pages.setPageSize(pageSize);
		return pages;
	}

	public void setHrCardApprovalDao(HrCardApprovalDao hrCardApprovalDao) {
		this.hrCardApprovalDao = hrCardApprovalDao;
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

	public void setWeixinApproPushService(IWeixinApproPushService weixinApproPushService) {
		this.weixinApproPushService = weixinApproPushService;
	}
}
