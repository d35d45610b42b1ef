/*
 * Handles IT project applications the same way the equipment service handles its own. saveApproval
 * stamps the creator, time and department, saves the application, then its named detail rows, a
 * flow record from buildAN, an optional Weixin push and the attachments, each keyed by the saved
 * id. findPages uses status and role to choose pending, admin or personal DAO queries. The update
 * methods patch the stored rows with only the fields that were sent. sendMail builds a template
 * mail for the approvers and swallows send failures.
 */
package com.braverel.approval.service.impl;

import com.braverel.approval.dao.AttachmentDao;
import com.braverel.approval.dao.ITProjectApprovalDao;
import com.braverel.approval.po.ApprovalNode;
import com.braverel.approval.po.FlowApprovalConstants;
import com.braverel.approval.po.ITProjectApproval;
import com.braverel.approval.po.ITProjectApprovalDetail;
import com.braverel.approval.service.IFlowApprovalProcessService;
import com.braverel.approval.service.IFlowApprovalService;
import com.braverel.approval.service.IITProjectApprovalService;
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

/**
 * IT项目申请ServiceImpl
 */
public class ITProjectApprovalServiceImpl implements IITProjectApprovalService {

	private ITProjectApprovalDao itProjectApprovalDao;
	private ISerialService serialService;
	private IFlowApprovalProcessService flowApprovalProcessService;
	private IFlowApprovalService flowApprovalService;
	private AttachmentDao attachmentDao;
	private MailUtils mailUtil;
	/**
	 * Optional: saveApproval pushes only when this has been set; the other collaborators are used
	 * without a null check.
	 */
	private IWeixinApproPushService weixinApproPushService;

	/**
	 * Returns null for a missing creator or an empty nick name. Otherwise the node carries the
	 * application id as parent, the IT project parent name and type code, the creator, and the
	 * nick name as employee, for findFap in saveApproval.
	 */
	@Override
	public ApprovalNode buildAN(Integer parentId, TUser createUser) throws Exception {
		if (createUser == null || StringUtil.isEmpty(createUser.getNickName())) {
			return null;
		}
		/*构建审批节点*/
		ApprovalNode an = new ApprovalNode();
		an.setCreateUser(createUser);
		an.setParentId(parentId);
		an.setParentName(FlowApprovalConstants.AppType.ITPROJECT.getParentName());
		an.setType(FlowApprovalConstants.AppType.ITPROJECT.getTypeCode());
		an.setEmployee(createUser.getNickName());
		return an;
	}

	/**
	 * Appends to "IT" the serial that serialService.saveAndfindSerial returns for the IT project
	 * serial type, passing "yyyyMM" and 3 through unchanged.
	 */
	@Override
	public String createCogobuyNo() throws Exception {
		StringBuffer so = new StringBuffer("IT");
		so.append(serialService.saveAndfindSerial(TSerialType.IT_PROJECT.getType(), "yyyyMM", 3));
		return so.toString();
	}

	/**
	 * 保存申请、明细、审批流程、微信推送和附件
	 */
	@Override
	public ITProjectApproval saveApproval(ITProjectApproval itProjectApproval, TUser user, List<Attachment> attachments) throws Exception {
		// Rejects a missing user before any write, since the stamps, the flow node and the
		// attachments all need it.
		if (user == null) {
			throw new IllegalSqlParameterException("用户状态异常，请重新登录");
		}
		/*基础信息设置*/
		itProjectApproval.setCreateUserId(user.getId());
		itProjectApproval.setCreateUserName(user.getName());
		itProjectApproval.setCreateTime(new Date());
		// Creation and update times start out equal.
		itProjectApproval.setUpdateTime(itProjectApproval.getCreateTime());
		itProjectApproval.setIsDelete(WebSiteDictionary.BYTE_NO);
		// Department id and name come from the user's department when there is one; otherwise they
		// keep the caller's values.
		if (user.getTDepartment() != null) {
			itProjectApproval.setDeptId(user.getTDepartment().getId());
			itProjectApproval.setDeptName(user.getTDepartment().getDepartmentName());
		}
		/*申请保存*/
		itProjectApprovalDao.saveOrUpdate(itProjectApproval);
		/*明细保存*/
		this.saveOrUpdateDetail(itProjectApproval);
		/*保存审批流程*/
		flowApprovalProcessService.save(flowApprovalService.findFap(buildAN(itProjectApproval.getId(), user)));
		/*微信推送(未配置时不推送)*/
		if (weixinApproPushService != null) {
			// The detail rows, the flow record, this push and the attachments all need the
			// application id, so they all run after the application save above.
			weixinApproPushService.pushWeixinApprovalMsg(FlowApprovalConstants.AppType.ITPROJECT.getParentName(), itProjectApproval.getId());
		}
		/*附件保存*/
		attachmentDao.addAll(attachments, user, FlowApprovalConstants.AppType.ITPROJECT.getParentName(), itProjectApproval.getId());
		// Returns the caller's own instance, now with its saved id and stamped fields.
		return itProjectApproval;
	}

	/**
	 * Keeps only non-null details with a non-empty name, sets mainId on each to the application
	 * id, and saves them in one batch. A null or empty list, or one where every entry is filtered
	 * out, writes nothing. Example: two entries, one named "CRM" and one with an empty name, saves
	 * only "CRM".
	 */
	private void saveOrUpdateDetail(ITProjectApproval itProjectApproval) throws Exception {
		if (itProjectApproval.getDetail() == null || itProjectApproval.getDetail().isEmpty()) {
			return;
		}
		List<ITProjectApprovalDetail> details = new ArrayList<ITProjectApprovalDetail>();
		for (ITProjectApprovalDetail detail : itProjectApproval.getDetail()) {
			if (detail == null || StringUtil.isEmpty(detail.getName())) {
				continue;
			}
			detail.setMainId(itProjectApproval.getId());
			details.add(detail);
		}
		if (details.isEmpty()) {
			return;
		}
		itProjectApprovalDao.saveOrUpdateAll(details);
	}

	/*邮件发送*/
	@Override
	public void sendMail(List<String> mails, ITProjectApproval itProjectApproval, TUser user) {
		// The template sees the application under "itProjectApproval" and the prompt under "msg".
		Map<Object, Object> map = new HashMap<Object, Object>();
		map.put("itProjectApproval", itProjectApproval);
		map.put("msg", itProjectApproval.getCreateUserName() + "提交的IT项目申请流程需要您处理，访问以下链接查看该申请：");
		CogoBuyMail cogoBuyMail = new CogoBuyMail();
		// mails must not be null; an empty list sends to no recipients.
		cogoBuyMail.setToMails(mails.toArray(new String[] {}));
		cogoBuyMail.setTitle("[IT项目申请] - " + itProjectApproval.getCreateUserName() + "提交的IT项目申请流程需要您处理 ");
		cogoBuyMail.setTemplate("itProjectApproval.ftl");
		cogoBuyMail.setModel(map);
		// A reply-to address is set only when the user exists and has a non-empty mail.
		if (user != null && !StringUtil.isEmpty(user.getUserMail())) {
			cogoBuyMail.setReplyTo(user.getUserMail());
		}
		// Send failures are printed and not rethrown, so this method never reports a mail error.
		try {
			mailUtil.sendMail(cogoBuyMail);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public ITProjectApproval findById(Integer id) throws Exception {
		return itProjectApprovalDao.findById(id);
	}

	/**
	 * 状态为空或"P"：待我审批；否则管理员看全部，其他人看与自己相关的申请
	 */
	@Override
	public Pages findPages(ITProjectApproval itProjectApproval, String approvalStatus, TUser user, int pageNo, int pageSize) throws Exception {
		// count defaults to zero. The list is filled only when the selected count query returns
		// more than zero.
		Pages pages = new Pages();
		Long count = new Long(0);
		if (StringUtil.isEmpty(approvalStatus) || approvalStatus.equals("P")) {
			/*待处理*/
			count = itProjectApprovalDao.findPendingCount(user);
			if (count > 0) {
				pages.setList(itProjectApprovalDao.findPendingList(user, pageNo, pageSize));
			}
		} else {
			// approvalStatus only chooses the branch and is not passed on. Super managers and
			// administrators of the IT project type code see results from the Sup queries,
			// filtered by the example application. Others go through the All queries, which also
			// take the user.
			if (user.isSuperManager() || user.isModuleAdministrator(FlowApprovalConstants.AppType.ITPROJECT.getTypeCode())) {
				/*管理员*/
				count = itProjectApprovalDao.findSupCount(itProjectApproval);
				if (count > 0) {
					pages.setList(itProjectApprovalDao.findSupList(itProjectApproval, pageNo, pageSize));
				}
			} else {
				/*普通员工*/
				count = itProjectApprovalDao.findAllCount(itProjectApproval, user);
				if (count > 0) {
					pages.setList(itProjectApprovalDao.findAllList(itProjectApproval, user, pageNo, pageSize));
				}
			}
		}
		// The Long count is narrowed to int for the page object.
		pages.setCount(count.intValue());
		pages.setPageNo(pageNo);
		pages.setPageSize(pageSize);
		return pages;
	}

	/**
	 * 修改明细：只改页面提交了的字段
	 */
	@Override
	public void updateDetail(ITProjectApprovalDetail detail) throws Exception {
		// The stored row must exist; a missing one throws rather than being created.
		ITProjectApprovalDetail old = (ITProjectApprovalDetail) itProjectApprovalDao.get(ITProjectApprovalDetail.class, detail.getId());
		if (old == null) {
			throw new IllegalSqlParameterException("明细不存在");
		}
		// Name is patched only when non-empty, but workload and remark whenever non-null. So an
		// empty remark overwrites the stored one, while an empty name is ignored.
		if (!StringUtil.isEmpty(detail.getName())) old.setName(detail.getName());
		if (detail.getWorkload() != null) old.setWorkload(detail.getWorkload());
		if (detail.getRemark() != null) old.setRemark(detail.getRemark());
		itProjectApprovalDao.saveOrUpdate(old);
	}

	/**
	 * 修改申请的标题和原因
	 */
	@Override
	public void updateITProject(ITProjectApproval itProjectApproval) throws Exception {
		// Throws when the application is missing. Title and remark replace stored values only when
		// non-empty, so unlike the detail remark, an empty remark here is ignored.
		ITProjectApproval old = (ITProjectApproval) itProjectApprovalDao.get(ITProjectApproval.class, itProjectApproval.getId());
		if (old == null) {
			throw new IllegalSqlParameterException("申请不存在");
		}
		if (!StringUtil.isEmpty(itProjectApproval.getTitle())) old.setTitle(itProjectApproval.getTitle());
		if (!StringUtil.isEmpty(itProjectApproval.getRemark())) old.setRemark(itProjectApproval.getRemark());
		// Update time is refreshed even if nothing else changed.
		old.setUpdateTime(new Date());
		itProjectApprovalDao.saveOrUpdate(old);
	}

	public void setItProjectApprovalDao(ITProjectApprovalDao itProjectApprovalDao) {
		this.itProjectApprovalDao = itProjectApprovalDao;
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
