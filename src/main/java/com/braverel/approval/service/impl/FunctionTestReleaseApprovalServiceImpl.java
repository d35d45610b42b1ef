/*
 * Handles function test release requests: numbering, creation with an approval flow, paged listing
 * and the field updates of each role. saveApproval fills creator and department data and saves the
 * request. It then builds flow rows through buildAN and findFap, stores them with
 * IFlowApprovalProcessService.save, pushes a WeChat message when that service is set, stores
 * attachments and mails the given addresses. The three update methods share findForUpdate, which
 * loads the request, rejects a missing one and stamps the update time.
 */
package com.braverel.approval.service.impl;

import com.braverel.approval.dao.AttachmentDao;
import com.braverel.approval.dao.FunctionTestReleaseApprovalDao;
import com.braverel.approval.po.ApprovalNode;
import com.braverel.approval.po.FlowApprovalConstants;
import com.braverel.approval.po.FunctionTestReleaseApproval;
import com.braverel.approval.service.IFlowApprovalProcessService;
import com.braverel.approval.service.IFlowApprovalService;
import com.braverel.approval.service.IFunctionTestReleaseApprovalService;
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
 * 功能测试发布申请ServiceImpl
 */
public class FunctionTestReleaseApprovalServiceImpl implements IFunctionTestReleaseApprovalService {

	/**
	 * DAO for the request table; findForUpdate also uses its generic get.
	 */
	private FunctionTestReleaseApprovalDao functionTestReleaseApprovalDao;
	private ISerialService serialService;
	private IFlowApprovalProcessService flowApprovalProcessService;
	private IFlowApprovalService flowApprovalService;
	private AttachmentDao attachmentDao;
	private MailUtils mailUtil;
	private IWeixinApproPushService weixinApproPushService;

	@Override
	public ApprovalNode buildAN(Integer parentId, TUser createUser) throws Exception {
		// Without a nick name no node is built; findFap then returns an empty list and save stores
		// no flow rows, so the request is kept without a flow.
		if (createUser == null || StringUtil.isEmpty(createUser.getNickName())) {
			return null;
		}
		/*构建审批节点*/
		ApprovalNode an = new ApprovalNode();
		an.setCreateUser(createUser);
		an.setParentId(parentId);
		an.setParentName(FlowApprovalConstants.AppType.FUN_TEST_RELEASE.getParentName());
		an.setType(FlowApprovalConstants.AppType.FUN_TEST_RELEASE.getTypeCode());
		an.setEmployee(createUser.getNickName());
		return an;
	}

	@Override
	public String createCogobuyNo() throws Exception {
		// The number is the prefix IT followed by whatever saveAndfindSerial returns for this
		// serial type with the pattern yyyyMM and 3.
		StringBuffer so = new StringBuffer("IT");
		so.append(serialService.saveAndfindSerial(TSerialType.FUN_TEST_RELEASE.getType(), "yyyyMM", 3));
		return so.toString();
	}

	/**
	 * 保存申请、审批流程、微信推送和附件，再发邮件
	 */
	@Override
	public Integer saveApproval(FunctionTestReleaseApproval functionTestReleaseApproval, TUser user, List<String> mails, List<Attachment> attachments) throws Exception {
		if (user == null) {
			// A null user is rejected before anything is written.
			throw new IllegalSqlParameterException("用户状态异常，请重新登录");
		}
		/*基础信息设置*/
		functionTestReleaseApproval.setCreateUserId(user.getId());
		functionTestReleaseApproval.setCreateUserName(user.getName());
		functionTestReleaseApproval.setCreateTime(new Date());
		// Update time starts equal to creation time and shares the same Date object.
		functionTestReleaseApproval.setUpdateTime(functionTestReleaseApproval.getCreateTime());
		functionTestReleaseApproval.setIsDelete(WebSiteDictionary.BYTE_NO);
		if (user.getTDepartment() != null) {
			functionTestReleaseApproval.setDeptId(user.getTDepartment().getId());
			functionTestReleaseApproval.setDeptName(user.getTDepartment().getDepartmentName());
		}
		// The request is saved first because the flow rows, the push and the attachments are all
		// keyed by the id read after this call.
		functionTestReleaseApprovalDao.saveOrUpdate(functionTestReleaseApproval);
		/*保存审批流程*/
		flowApprovalProcessService.save(flowApprovalService.findFap(buildAN(functionTestReleaseApproval.getId(), user)));
		/*微信推送(未配置时不推送)*/
		if (weixinApproPushService != null) {
			weixinApproPushService.pushWeixinApprovalMsg(FlowApprovalConstants.AppType.FUN_TEST_RELEASE.getParentName(), functionTestReleaseApproval.getId());
		}
		/*附件保存*/
		attachmentDao.addAll(attachments, user, FlowApprovalConstants.AppType.FUN_TEST_RELEASE.getParentName(), functionTestReleaseApproval.getId());
		/*发送邮件*/
		if (mails != null && !mails.isEmpty()) {
			// Mail goes only to the addresses passed in; a null or empty list skips it.
			this.sendMail(mails, functionTestReleaseApproval, user);
		}
		return functionTestReleaseApproval.getId();
	}

	/*邮件发送*/
	private void sendMail(List<String> mails, FunctionTestReleaseApproval functionTestReleaseApproval, TUser user) {
		Map<Object, Object> map = new HashMap<Object, Object>();
		// The template gets the request under functionTestReleaseApproval and the prompt text
		// under msg.
		map.put("functionTestReleaseApproval", functionTestReleaseApproval);
		map.put("msg", functionTestReleaseApproval.getCreateUserName() + "提交的功能测试发布申请流程需要您处理，访问以下链接查看该申请：");
		CogoBuyMail cogoBuyMail = new CogoBuyMail();
		cogoBuyMail.setToMails(mails.toArray(new String[] {}));
		cogoBuyMail.setTitle("[功能测试发布申请] - " + functionTestReleaseApproval.getCreateUserName() + "提交的功能测试发布申请流程需要您处理 ");
		cogoBuyMail.setTemplate("functionTestReleaseApproval.ftl");
		cogoBuyMail.setModel(map);
		// Replies go to the submitter when they have a mail address.
		if (user != null && !StringUtil.isEmpty(user.getUserMail())) {
			cogoBuyMail.setReplyTo(user.getUserMail());
		}
		try {
			// Send failures are printed and swallowed, so a mail error does not make saveApproval
			// throw.
			mailUtil.sendMail(cogoBuyMail);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public FunctionTestReleaseApproval findById(Integer id) throws Exception {
		return functionTestReleaseApprovalDao.findById(id);
	}

	/**
	 * 状态为空或"P"：待我审批；否则管理员看全部，其他人看与自己相关的申请
	 */
	@Override
	public Pages findPages(FunctionTestReleaseApproval functionTestReleaseApproval, String approvalStatus, TUser user, int pageNo, int pageSize) throws Exception {
		Pages pages = new Pages();
		Long count = new Long(0);
		// A blank status or P lists requests waiting on this user, and the filter object is
		// ignored on this path.
		if (StringUtil.isEmpty(approvalStatus) || approvalStatus.equals("P")) {
			/*待处理*/
			count = functionTestReleaseApprovalDao.findPendingCount(user);
			// When the count is zero the page list is left unset.
			if (count > 0) {
				pages.setList(functionTestReleaseApprovalDao.findPendingList(user, pageNo, pageSize));
			}
		} else {
			// user must not be null here. Super managers and administrators of this module see
			// every request that matches the filter; other users get only the requests tied to
			// them.
			if (user.isSuperManager() || user.isModuleAdministrator(FlowApprovalConstants.AppType.FUN_TEST_RELEASE.getTypeCode())) {
				/*管理员*/
				count = functionTestReleaseApprovalDao.findSupCount(functionTestReleaseApproval);
				if (count > 0) {
					pages.setList(functionTestReleaseApprovalDao.findSupList(functionTestReleaseApproval, pageNo, pageSize));
				}
			} else {
				/*普通员工*/
				count = functionTestReleaseApprovalDao.findAllCount(functionTestReleaseApproval, user);
				if (count > 0) {
					pages.setList(functionTestReleaseApprovalDao.findAllList(functionTestReleaseApproval, user, pageNo, pageSize));
				}
			}
		}
		// The Long count is narrowed to int for the page.
		pages.setCount(count.intValue());
		pages.setPageNo(pageNo);
		pages.setPageSize(pageSize);
		return pages;
	}

	@Override
	public void updateTestEngineerCommit(Integer id, String testScene, String testProcess, String testResult, String riskAssessment, String assessmentResult) throws Exception {
		FunctionTestReleaseApproval old = findForUpdate(id);
		// Only the test engineer's fields change; findForUpdate has already set the update time.
		old.setTestScene(testScene);
		old.setTestProcess(testProcess);
		old.setTestResult(testResult);
		old.setRiskAssessment(riskAssessment);
		old.setAssessmentResult(assessmentResult);
		functionTestReleaseApprovalDao.saveOrUpdate(old);
	}

	@Override
	public void updateTestManagerCommit(Integer id, String testManagerAssResult) throws Exception {
		FunctionTestReleaseApproval old = findForUpdate(id);
		// Only the test manager's assessment result changes.
		old.setTestManagerAssResult(testManagerAssResult);
		functionTestReleaseApprovalDao.saveOrUpdate(old);
	}

	@Override
	public void updateOperationTeamCommit(Integer id, String updateServerList, String updatePath, String updateFiles, String updateDataBase, String updateConfig) throws Exception {
		FunctionTestReleaseApproval old = findForUpdate(id);
		// Only the operation team's deployment fields change.
		old.setUpdateServerList(updateServerList);
		old.setUpdatePath(updatePath);
		old.setUpdateFiles(updateFiles);
		old.setUpdateDataBase(updateDataBase);
		old.setUpdateConfig(updateConfig);
		functionTestReleaseApprovalDao.saveOrUpdate(old);
	}

	private FunctionTestReleaseApproval findForUpdate(Integer id) throws Exception {
		// A null id is rejected without a query, the same way as an id with no row.
		FunctionTestReleaseApproval old = id == null ? null : (FunctionTestReleaseApproval) functionTestReleaseApprovalDao.get(FunctionTestReleaseApproval.class, id);
		if (old == null) {
			throw new IllegalSqlParameterException("申请不存在");
		}
		old.setUpdateTime(new Date());
		return old;
	}

	public void setFunctionTestReleaseApprovalDao(FunctionTestReleaseApprovalDao functionTestReleaseApprovalDao) {
		this.functionTestReleaseApprovalDao = functionTestReleaseApprovalDao;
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
