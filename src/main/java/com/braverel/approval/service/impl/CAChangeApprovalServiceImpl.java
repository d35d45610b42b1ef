/*
 * Records credit-change requests with their credit detail rows and starts their approval flow.
 * saveCCAApproval stamps the creator and timestamps on the request and persists it, then its
 * detail rows. It then builds an approval node from the creator, passes the flow found for that
 * node to the process service, sends a push notice and stores attachments under the request id.
 * findPages picks one of three DAO count-and-list pairs by status and by the user's role. sendMail
 * fills a mail template for approvers and swallows send failures. Collaborators arrive through
 * setters, except the push service, which is field-injected.
 */
package com.braverel.approval.service.impl;

import com.braverel.approval.dao.AttachmentDao;
import com.braverel.approval.dao.CAChangeApprovalDao;
import com.braverel.approval.po.ApprovalNode;
import com.braverel.approval.po.FlowApprovalConstants;
import com.braverel.approval.po.FlowApprovalProcess;
import com.braverel.approval.po.TCaChangeCredit;
import com.braverel.approval.po.TCaChangeInfo;
import com.braverel.approval.service.ICAChangeApprovalService;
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
import com.braverel.util.WebSiteDictionary;
import com.braverel.weixin.service.IWeixinApproPushService;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;

public class CAChangeApprovalServiceImpl implements ICAChangeApprovalService {

	private CAChangeApprovalDao custAChangeApprovalDao;

	private ISerialService serialService;

	private IFlowApprovalProcessService flowApprovalProcessService;

	private IFlowApprovalService flowApprovalService;

	private AttachmentDao attachmentDao;
	@Autowired
	private IWeixinApproPushService weixinApproPushService;
	
	private MailUtils mailUtil;


	/*
	 * (non-Javadoc)
	 *
	 * @see
	 * com.braverel.approval.service.ICAChangeApprovalService#findInfoList(java
	 * .lang.String, java.lang.String)
	 */
	@Override
	public List<TCaChangeInfo> findInfoList(String customerName, String personName) throws Exception {
		return this.custAChangeApprovalDao.findInfoList(customerName, personName);
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see
	 * com.braverel.approval.service.ICAChangeApprovalService#findChangeCredit
	 * (java.lang.String, java.lang.String)
	 */
	@Override
	public List<TCaChangeCredit> findChangeCredit(String ledger, String customerCode) throws Exception {
		return this.custAChangeApprovalDao.findChangeCredit(ledger, customerCode);
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see com.braverel.approval.service.ICAChangeApprovalService#createCogobuyNo()
	 */
	@Override
	public String createCogobuyNo() throws Exception {
		// Request numbers are "CC" followed by whatever the serial service returns for the
		// CHANGE_CA serial type, the "yyyyMM" pattern and 3 as its last argument.
		StringBuffer so = new StringBuffer("CC");
		so.append(this.serialService.saveAndfindSerial(TSerialType.CHANGE_CA.getType(), "yyyyMM", 3));
		return so.toString();
	}

	/*
	 * (non-Javadoc)
	 * @see com.braverel.approval.service.ICAChangeApprovalService#saveCCAApproval(com.braverel.approval.po.TCaChangeInfo, com.braverel.db.po.TUser, java.util.List)
	 */
	@Override
	public Integer saveCCAApproval(TCaChangeInfo info, TUser user, List<Attachment> attachments) throws Exception {
		// A missing user is rejected before anything is written, so no part of the request is
		// stored.
		if (null == user) {
			throw new IllegalSqlParameterException("用户状态异常，请重新登录");
		}
		info.setCreateUserId(user.getId());
		info.setCreateUserName(user.getName());
		info.setCreateTime(new Date());
		// Creation and update time share one Date value, so a new request starts with equal
		// timestamps.
		info.setUpdateTime(info.getCreateTime());
		info.setIsDelete(WebSiteDictionary.BYTE_NO);
		// The request is persisted first because the detail rows, the approval node, the push
		// notice and the attachments all read info.getId() afterwards.
		this.custAChangeApprovalDao.saveOrUpdate(info);
		this.saveOrUpdateDetail(info);
		// buildAN yields the creator-based start node, findFap turns it into flow records, and the
		// process service saves those.
		this.flowApprovalProcessService.save(this.flowApprovalService.findFap(this.buildAN(info.getId(), user)));
		//微信推送审批通知
		this.weixinApproPushService.pushWeixinApprovalMsg(FlowApprovalConstants.AppType.CACHANGE.getParentName(), info.getId());
		// Attachments are filed under the CACHANGE parent name and the request id, the same pair
		// used for the push notice.
		this.attachmentDao.addAll(attachments, user,FlowApprovalConstants.AppType.CACHANGE.getParentName(), info.getId());
		return info.getId();
	}

	/**
	 * 保存授信修改明细
	 *
	 * @param info
	 * @throws Exception
	 */
	private void saveOrUpdateDetail(TCaChangeInfo info) throws Exception {
		// Each non-null detail is linked to the request and gets its period days from the value
		// that matches its period type. Null entries are skipped, and nothing is written when no
		// row remains. Example: [null, {type "NET", netValue 30}] saves one row with
		// changePeriodDays 30 and changeId set to the request id.
		if (info.getCreditList() == null || info.getCreditList().isEmpty())
			return;
		List<TCaChangeCredit> detailList = new ArrayList<>();
		for (TCaChangeCredit detail : info.getCreditList()) {
			if (null != detail) {
				detail.setChangeId(info.getId());
				if ("AMS".equals(detail.getChangePeriodType()))
					detail.setChangePeriodDays(detail.getAmsValue());
				else if ("NET".equals(detail.getChangePeriodType())) {
					detail.setChangePeriodDays(detail.getNetValue());
				} else {
					// Any other period type, null included, clears the days so that no value from
					// the unused field is saved.
					detail.setChangePeriodDays(null);
				}
				detailList.add(detail);
			}
		}
		// The detail list can be empty here when every entry was null, and the DAO is then not
		// called.
		if(detailList.isEmpty())
			return;
		this.custAChangeApprovalDao.saveOrUpdateAll(detailList);
	}

	/**
	 * 构建流程
	 *
	 * @param info
	 * @param user
	 * @return
	 * @throws Exception
	 */
	private List<FlowApprovalProcess> bulidFAP(TCaChangeInfo info, TUser user) throws Exception {
		// Returns null for a null request. Otherwise it asks the flow service for the
		// change-credit flow records of this user and request id.
		if (null == info)
			return null;
		return this.flowApprovalService.findFapForChangeCa(user, info.getId());
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see com.braverel.approval.service.ICAChangeApprovalService#findById(java.
	 * lang.Integer)
	 */
	@Override
	public TCaChangeInfo findById(Integer id) throws Exception {
		return this.custAChangeApprovalDao.findById(id);
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see
	 * com.braverel.approval.service.ICAChangeApprovalService#findPages(com.braverel
	 * .approval.po.TCaChangeInfo, java.lang.String, com.braverel.db.po.TUser,
	 * int, int)
	 */
	@Override
	public Pages findPages(TCaChangeInfo info, String approvalStatus, TUser user, int pageNo, int pageSize)
			throws Exception {
		Pages pages = new Pages();
		Long count = new Long(0l);
		// An empty status and "P" both show the pending queue for this user. Any other value lists
		// the requests that match the info filter.
		if (StringUtil.isEmpty(approvalStatus) || approvalStatus.equals("P")) {
			count = this.custAChangeApprovalDao.findPendingCount(user);
			// The list fetch runs only when the count is above 0, so an empty result leaves the
			// page's list unset.
			if (count > 0l) {
				pages.setList(this.custAChangeApprovalDao.findPendingList(user, pageNo, pageSize));
			}
		} else {
			// The user must be non-null on this branch because its roles are read. Super managers
			// and CACHANGE module administrators get the query that is not scoped by user;
			// everyone else gets the user-scoped one.
			if (user.isSuperManager() || user.isModuleAdministrator(FlowApprovalConstants.AppType.CACHANGE.getTypeCode())) {// 超级管理员或者模块管理员
				count = this.custAChangeApprovalDao.findSupCount(info);
				if (count > 0l) {
					pages.setList(this.custAChangeApprovalDao.findSupList(info, pageNo, pageSize));
				}
			} else {// 普通模块人员
				count = this.custAChangeApprovalDao.findAllCount(info, user);
				if (count > 0l) {
					pages.setList(this.custAChangeApprovalDao.findAllList(info, user, pageNo, pageSize));
				}
			}

		}
		// The Long count is narrowed to int for the page, and pageNo and pageSize are echoed back
		// exactly as given.
		pages.setCount(count.intValue());
		pages.setPageNo(pageNo);
		pages.setPageSize(pageSize);
		return pages;
	}

	@Override
	public void sendMail(List<String> mails, TCaChangeInfo info, TUser user) throws Exception {
		// With no recipients or no request there is nothing to send, and the method returns
		// without an error.
		if (mails == null || mails.isEmpty() || null == info) {
			return;
		}
		Map<Object, Object> map = new HashMap<Object, Object>();
		map.put("mainInfo", info);
		// The template receives the whole request as "mainInfo", and both the message and the
		// title name the request's creator.
		map.put("msg", info.getCreateUserName() + "提交的客户变更申请流程需要您处理，访问以下链接查看该申请：");
		CogoBuyMail cogoBuyMail = new CogoBuyMail();
		cogoBuyMail.setTitle("[客户变更] - " + info.getCreateUserName() + "提交的客户变更申请流程需要您处理 ");
		cogoBuyMail.setTemplate("caChangeApproval.ftl");
		cogoBuyMail.setToMails(mails.toArray(new String[0]));
		cogoBuyMail.setModel(map);
		// Replies go to the acting user only when that user exists and has a mail address.
		if (null != user && !StringUtil.isEmpty(user.getUserMail())) {
			cogoBuyMail.setReplyTo(user.getUserMail());
		}
		// Send failures are printed and swallowed, so a mail problem never fails the caller.
		try {
			this.mailUtil.sendMail(cogoBuyMail);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setCustAChangeApprovalDao(CAChangeApprovalDao custAChangeApprovalDao) {
		this.custAChangeApprovalDao = custAChangeApprovalDao;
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
	 * Builds the flow start node for a request and returns null when the creator is missing or has
	 * no mail. The creator's mail becomes the node's employee. The parent name comes from
	 * CACHANGE, while the type code comes from CA.
	 */
	@Override
	public ApprovalNode buildAN(Integer parentId, TUser createUser) throws Exception {
		if (createUser == null || StringUtil.isEmpty(createUser.getUserMail())) {
			return null;
		}
		ApprovalNode an = new ApprovalNode();
		an.setEmployee(createUser.getUserMail());
		an.setCreateUser(createUser);
		an.setParentId(parentId);
		an.setParentName(FlowApprovalConstants.AppType.CACHANGE.getParentName());
		an.setType(FlowApprovalConstants.AppType.CA.getTypeCode());
		return an;
	}

}
