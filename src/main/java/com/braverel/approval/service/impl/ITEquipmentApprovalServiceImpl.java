/*
 * Handles IT equipment applications. saveApproval stamps the creator, time and department on the
 * application and saves it, then saves its named detail rows, a flow record built from buildAN, an
 * optional Weixin push and the attachments, each keyed by the saved application's id. findPages
 * uses the status and the user's role to choose one of three DAO count/list pairs. updateDetail
 * and updateITEquipment load the stored row and copy over only the fields that were sent. sendMail
 * renders a template mail to the given addresses and does not pass mail failures on to the caller.
 */
package com.braverel.approval.service.impl;

import com.braverel.approval.dao.AttachmentDao;
import com.braverel.approval.dao.ITEquipmentApprovalDao;
import com.braverel.approval.po.ApprovalNode;
import com.braverel.approval.po.FlowApprovalConstants;
import com.braverel.approval.po.ITEquipmentApproval;
import com.braverel.approval.po.ITEquipmentApprovalDetail;
import com.braverel.approval.service.IFlowApprovalProcessService;
import com.braverel.approval.service.IFlowApprovalService;
import com.braverel.approval.service.IITEquipmentApprovalService;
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
 * IT设备申请ServiceImpl
 */
public class ITEquipmentApprovalServiceImpl implements IITEquipmentApprovalService {

	private ITEquipmentApprovalDao itEquipmentApprovalDao;
	private ISerialService serialService;
	private IFlowApprovalProcessService flowApprovalProcessService;
	private IFlowApprovalService flowApprovalService;
	private AttachmentDao attachmentDao;
	private MailUtils mailUtil;
	/**
	 * Optional: saveApproval skips the push when this is null, while the other collaborators are
	 * called without any null check.
	 */
	private IWeixinApproPushService weixinApproPushService;

	/**
	 * Returns null when there is no creator or the creator's nick name is empty. Otherwise the
	 * node carries the creator, the application id as parent, the equipment type's parent name and
	 * type code, and the nick name as employee. saveApproval passes this node to
	 * flowApprovalService.findFap.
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
		an.setParentName(FlowApprovalConstants.AppType.ITEQUIPMENT.getParentName());
		an.setType(FlowApprovalConstants.AppType.ITEQUIPMENT.getTypeCode());
		an.setEmployee(createUser.getNickName());
		return an;
	}

	/**
	 * Builds the number by appending to "IT" the serial that serialService.saveAndfindSerial
	 * returns for the equipment serial type, passing the pattern "yyyyMM" and 3 through as given.
	 */
	@Override
	public String createCogobuyNo() throws Exception {
		StringBuffer so = new StringBuffer("IT");
		so.append(serialService.saveAndfindSerial(TSerialType.IT_EQUIPMENT.getType(), "yyyyMM", 3));
		return so.toString();
	}

	/**
	 * 保存申请、明细、审批流程、微信推送和附件
	 */
	@Override
	public ITEquipmentApproval saveApproval(ITEquipmentApproval itEquipmentApproval, TUser user, List<Attachment> attachments) throws Exception {
		// A missing user is rejected before anything is written, because every later step needs
		// the user's id, name or the user object itself.
		if (user == null) {
			throw new IllegalSqlParameterException("用户状态异常，请重新登录");
		}
		/*基础信息设置*/
		itEquipmentApproval.setCreateUserId(user.getId());
		itEquipmentApproval.setCreateUserName(user.getName());
		itEquipmentApproval.setCreateTime(new Date());
		// Update time starts equal to creation time, so a new application looks unmodified.
		itEquipmentApproval.setUpdateTime(itEquipmentApproval.getCreateTime());
		itEquipmentApproval.setIsDelete(WebSiteDictionary.BYTE_NO);
		// Department fields are filled only when the user has a department; otherwise any
		// department values the caller set are kept.
		if (user.getTDepartment() != null) {
			itEquipmentApproval.setDeptId(user.getTDepartment().getId());
			itEquipmentApproval.setDeptName(user.getTDepartment().getDepartmentName());
		}
		/*申请保存*/
		itEquipmentApprovalDao.saveOrUpdate(itEquipmentApproval);
		/*明细保存*/
		this.saveOrUpdateDetail(itEquipmentApproval);
		/*保存审批流程*/
		flowApprovalProcessService.save(flowApprovalService.findFap(buildAN(itEquipmentApproval.getId(), user)));
		/*微信推送(未配置时不推送)*/
		if (weixinApproPushService != null) {
			// The push, the detail rows and the flow record all use the application id, which is
			// read only after the application save above. The flow record is whatever findFap
			// returns for the node from buildAN.
			weixinApproPushService.pushWeixinApprovalMsg(FlowApprovalConstants.AppType.ITEQUIPMENT.getParentName(), itEquipmentApproval.getId());
		}
		/*附件保存*/
		attachmentDao.addAll(attachments, user, FlowApprovalConstants.AppType.ITEQUIPMENT.getParentName(), itEquipmentApproval.getId());
		// Returns the same instance the caller passed in, now carrying the id from the save and
		// the stamped fields.
		return itEquipmentApproval;
	}

	/**
	 * Skips null entries and entries with an empty name, links each kept detail to the application
	 * through mainId, and saves them all in one saveOrUpdateAll call. Nothing is written when the
	 * list is null, is empty, or has no entries left after filtering. Example: [null, {name:""},
	 * {name:"Laptop"}] saves only the Laptop row.
	 */
	private void saveOrUpdateDetail(ITEquipmentApproval itEquipmentApproval) throws Exception {
		if (itEquipmentApproval.getDetail() == null || itEquipmentApproval.getDetail().isEmpty()) {
			return;
		}
		List<ITEquipmentApprovalDetail> details = new ArrayList<ITEquipmentApprovalDetail>();
		for (ITEquipmentApprovalDetail detail : itEquipmentApproval.getDetail()) {
			if (detail == null || StringUtil.isEmpty(detail.getName())) {
				continue;
			}
			detail.setMainId(itEquipmentApproval.getId());
			details.add(detail);
		}
		if (details.isEmpty()) {
			return;
		}
		itEquipmentApprovalDao.saveOrUpdateAll(details);
	}

	/*邮件发送*/
	@Override
	public void sendMail(List<String> mails, ITEquipmentApproval itEquipmentApproval, TUser user) {
		// The template model exposes the application as "itEquipmentApproval" and the prompt text
		// as "msg"; the prompt and the title both name the creator.
		Map<Object, Object> map = new HashMap<Object, Object>();
		map.put("itEquipmentApproval", itEquipmentApproval);
		map.put("msg", itEquipmentApproval.getCreateUserName() + "提交的IT设备申请流程需要您处理，访问以下链接查看该申请：");
		CogoBuyMail cogoBuyMail = new CogoBuyMail();
		// mails must not be null; an empty list gives an empty recipient array.
		cogoBuyMail.setToMails(mails.toArray(new String[] {}));
		cogoBuyMail.setTitle("[IT设备申请] - " + itEquipmentApproval.getCreateUserName() + "提交的IT设备申请流程需要您处理 ");
		cogoBuyMail.setTemplate("itEquipmentApproval.ftl");
		cogoBuyMail.setModel(map);
		// Replies go to the given user's address only when the user exists and has a non-empty
		// mail.
		if (user != null && !StringUtil.isEmpty(user.getUserMail())) {
			cogoBuyMail.setReplyTo(user.getUserMail());
		}
		// Any exception from sending is printed and swallowed, so the caller cannot tell whether
		// the mail went out.
		try {
			mailUtil.sendMail(cogoBuyMail);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public ITEquipmentApproval findById(Integer id) throws Exception {
		return itEquipmentApprovalDao.findById(id);
	}

	/**
	 * 状态为空或"P"：待我审批；否则管理员看全部，其他人看与自己相关的申请
	 */
	@Override
	public Pages findPages(ITEquipmentApproval itEquipmentApproval, String approvalStatus, TUser user, int pageNo, int pageSize) throws Exception {
		// count starts at zero so every branch ends with a defined count. The list is set only
		// when the chosen count is above zero, so an empty result leaves the list as Pages creates
		// it.
		Pages pages = new Pages();
		Long count = new Long(0);
		if (StringUtil.isEmpty(approvalStatus) || approvalStatus.equals("P")) {
			/*待处理*/
			count = itEquipmentApprovalDao.findPendingCount(user);
			if (count > 0) {
				pages.setList(itEquipmentApprovalDao.findPendingList(user, pageNo, pageSize));
			}
		} else {
			// The status value itself reaches no query; it only chooses the branch. Super managers
			// and administrators of the equipment type code get the Sup queries, which filter by
			// the example application alone. Everyone else gets the All queries, which also take
			// the user. Example: status "A" from an ordinary user calls findAllCount, and if that
			// returns 3, findAllList.
			if (user.isSuperManager() || user.isModuleAdministrator(FlowApprovalConstants.AppType.ITEQUIPMENT.getTypeCode())) {
				/*管理员*/
				count = itEquipmentApprovalDao.findSupCount(itEquipmentApproval);
				if (count > 0) {
					pages.setList(itEquipmentApprovalDao.findSupList(itEquipmentApproval, pageNo, pageSize));
				}
			} else {
				/*普通员工*/
				count = itEquipmentApprovalDao.findAllCount(itEquipmentApproval, user);
				if (count > 0) {
					pages.setList(itEquipmentApprovalDao.findAllList(itEquipmentApproval, user, pageNo, pageSize));
				}
			}
		}
		// The Long count is narrowed to int for Pages.
		pages.setCount(count.intValue());
		pages.setPageNo(pageNo);
		pages.setPageSize(pageSize);
		return pages;
	}

	/**
	 * 修改明细：只改页面提交了的字段
	 */
	@Override
	public void updateDetail(ITEquipmentApprovalDetail detail) throws Exception {
		// Loads the stored row by the submitted id; an unknown id throws instead of creating a new
		// row.
		ITEquipmentApprovalDetail old = (ITEquipmentApprovalDetail) itEquipmentApprovalDao.get(ITEquipmentApprovalDetail.class, detail.getId());
		if (old == null) {
			throw new IllegalSqlParameterException("明细不存在");
		}
		// Name is copied only when non-empty, but quantity, price and remark are copied whenever
		// non-null. So an empty remark clears the stored remark, while an empty name leaves the
		// stored name unchanged.
		if (!StringUtil.isEmpty(detail.getName())) old.setName(detail.getName());
		if (detail.getQuantity() != null) old.setQuantity(detail.getQuantity());
		if (detail.getPrice() != null) old.setPrice(detail.getPrice());
		if (detail.getRemark() != null) old.setRemark(detail.getRemark());
		itEquipmentApprovalDao.saveOrUpdate(old);
	}

	/**
	 * 修改申请的类型和设备
	 */
	@Override
	public void updateITEquipment(ITEquipmentApproval itEquipmentApproval) throws Exception {
		// An unknown id throws. Type and equipment replace the stored values only when the
		// submitted values are non-empty.
		ITEquipmentApproval old = (ITEquipmentApproval) itEquipmentApprovalDao.get(ITEquipmentApproval.class, itEquipmentApproval.getId());
		if (old == null) {
			throw new IllegalSqlParameterException("申请不存在");
		}
		if (!StringUtil.isEmpty(itEquipmentApproval.getType())) old.setType(itEquipmentApproval.getType());
		if (!StringUtil.isEmpty(itEquipmentApproval.getEquipment())) old.setEquipment(itEquipmentApproval.getEquipment());
		// Update time is refreshed even when neither field was sent.
		old.setUpdateTime(new Date());
		itEquipmentApprovalDao.saveOrUpdate(old);
	}

	public void setItEquipmentApprovalDao(ITEquipmentApprovalDao itEquipmentApprovalDao) {
		this.itEquipmentApprovalDao = itEquipmentApprovalDao;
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
