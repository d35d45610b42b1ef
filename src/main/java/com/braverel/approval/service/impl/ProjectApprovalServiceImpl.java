/*
 * Handles project approvals, numbered with a "WQ" prefix. saveApproval takes the department from
 * the application's dept id, stamps creator and times, saves the application, then saves a flow
 * record whose node carries the system name as condition 1, then the attachments. findPages splits
 * by status and role the same way the IT services do. Program rows are saved on their own, and
 * saveProjectFinal records which saved program was chosen after checking that it belongs to the
 * same application.
 */
package com.braverel.approval.service.impl;

import com.braverel.approval.dao.AttachmentDao;
import com.braverel.approval.dao.ProjectApprovalDao;
import com.braverel.approval.po.ApprovalNode;
import com.braverel.approval.po.FlowApprovalConstants;
import com.braverel.approval.po.ProjectApproval;
import com.braverel.approval.po.ProjectProgram;
import com.braverel.approval.service.IFlowApprovalProcessService;
import com.braverel.approval.service.IFlowApprovalService;
import com.braverel.approval.service.IProjectApprovalService;
import com.braverel.core.mail.CogoBuyMail;
import com.braverel.core.mail.MailUtils;
import com.braverel.db.po.Pages;
import com.braverel.db.po.TDepartment;
import com.braverel.db.po.TSerialType;
import com.braverel.db.po.TUser;
import com.braverel.exceptions.IllegalSqlParameterException;
import com.braverel.payment.po.Attachment;
import com.braverel.service.ISerialService;
import com.braverel.share.util.StringUtil;
import com.braverel.util.WebSiteDictionary;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 围取单ServiceImpl
 */
public class ProjectApprovalServiceImpl implements IProjectApprovalService {

	private ProjectApprovalDao projectApprovalDao;
	private ISerialService serialService;
	private IFlowApprovalProcessService flowApprovalProcessService;
	private IFlowApprovalService flowApprovalService;
	private AttachmentDao attachmentDao;
	/**
	 * Used only by sendMail.
	 */
	private MailUtils mailUtil;

	/**
	 * 系统名称作为流程条件1，可按系统配置不同的审批节点
	 */
	@Override
	public ApprovalNode buildAN(Integer parentId, String systemName, TUser createUser) throws Exception {
		// No node is built without a creator who has a nick name; the caller then gets null.
		if (createUser == null || StringUtil.isEmpty(createUser.getNickName())) {
			return null;
		}
		ApprovalNode an = new ApprovalNode();
		an.setCreateUser(createUser);
		an.setParentId(parentId);
		an.setParentName(FlowApprovalConstants.AppType.PROJECT.getParentName());
		an.setType(FlowApprovalConstants.AppType.PROJECT.getTypeCode());
		an.setEmployee(createUser.getNickName());
		an.setCondition1(systemName);
		return an;
	}

	@Override
	public String createCogobuyNo() throws Exception {
		// Appends to "WQ" the serial that serialService.saveAndfindSerial returns for the project
		// serial type.
		StringBuffer so = new StringBuffer("WQ");
		so.append(serialService.saveAndfindSerial(TSerialType.PROJECT.getType(), "yyyyMM", 3));
		return so.toString();
	}

	/**
	 * 保存申请、审批流程和附件
	 */
	@Override
	public ProjectApproval saveApproval(ProjectApproval projectApproval, TUser user, List<Attachment> attachments) throws Exception {
		if (user == null) {
			throw new IllegalSqlParameterException("用户状态异常，请重新登录");
		}
		// The department comes from the application's deptId, not from the user's department. An
		// unknown id throws before anything is saved.
		TDepartment dept = (TDepartment) projectApprovalDao.get(TDepartment.class, projectApproval.getDeptId());
		if (dept == null) {
			throw new IllegalSqlParameterException("部门不存在");
		}
		projectApproval.setDeptName(dept.getDepartmentName());
		projectApproval.setCreateUserId(user.getId());
		projectApproval.setCreateUserName(user.getName());
		projectApproval.setCreateTime(new Date());
		projectApproval.setUpdateTime(projectApproval.getCreateTime());
		projectApproval.setIsDelete(WebSiteDictionary.BYTE_NO);
		// The application is saved first because the flow node and the attachments both use its
		// id. Unlike the IT services, there are no detail rows and no Weixin push.
		projectApprovalDao.saveOrUpdate(projectApproval);
		flowApprovalProcessService.save(flowApprovalService.findFap(buildAN(projectApproval.getId(), projectApproval.getSystemName(), user)));
		attachmentDao.addAll(attachments, user, FlowApprovalConstants.AppType.PROJECT.getParentName(), projectApproval.getId());
		return projectApproval;
	}

	@Override
	public void sendMail(List<String> mails, ProjectApproval projectApproval, TUser user) {
		Map<Object, Object> map = new HashMap<Object, Object>();
		map.put("projectApproval", projectApproval);
		// The template sees the application under "projectApproval" and the prompt under "msg".
		map.put("msg", projectApproval.getCreateUserName() + "提交的围取单需要您处理，访问以下链接查看该申请：");
		CogoBuyMail cogoBuyMail = new CogoBuyMail();
		// mails must not be null; an empty list gives no recipients.
		cogoBuyMail.setToMails(mails.toArray(new String[] {}));
		cogoBuyMail.setTitle("[围取单] - " + projectApproval.getCreateUserName() + "提交的围取单需要您处理 ");
		cogoBuyMail.setTemplate("projectApproval.ftl");
		cogoBuyMail.setModel(map);
		// A reply-to address is set only for an existing user with a non-empty mail.
		if (user != null && !StringUtil.isEmpty(user.getUserMail())) {
			cogoBuyMail.setReplyTo(user.getUserMail());
		}
		// Mail errors are printed and swallowed, never rethrown.
		try {
			mailUtil.sendMail(cogoBuyMail);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public ProjectApproval findById(Integer id) throws Exception {
		return projectApprovalDao.findById(id);
	}

	/**
	 * 状态为空或"P"：待我审批；否则管理员看全部，其他人看与自己相关的申请
	 */
	@Override
	public Pages findPages(ProjectApproval projectApproval, String approvalStatus, TUser user, int pageNo, int pageSize) throws Exception {
		Pages pages = new Pages();
		Long count = new Long(0);
		// The status only chooses the branch and is not passed to any query. Admins, meaning super
		// managers and administrators of the project type code, get the Sup queries; others get
		// the All queries, which also take the user.
		if (StringUtil.isEmpty(approvalStatus) || approvalStatus.equals("P")) {
			count = projectApprovalDao.findPendingCount(user);
			if (count > 0) {
				pages.setList(projectApprovalDao.findPendingList(user, pageNo, pageSize));
			}
		} else if (user.isSuperManager() || user.isModuleAdministrator(FlowApprovalConstants.AppType.PROJECT.getTypeCode())) {
			count = projectApprovalDao.findSupCount(projectApproval);
			if (count > 0) {
				pages.setList(projectApprovalDao.findSupList(projectApproval, pageNo, pageSize));
			}
		} else {
			count = projectApprovalDao.findAllCount(projectApproval, user);
			if (count > 0) {
				pages.setList(projectApprovalDao.findAllList(projectApproval, user, pageNo, pageSize));
			}
		}
		// count stays zero unless a query set it, and the list is filled only when count is above
		// zero.
		pages.setCount(count.intValue());
		pages.setPageNo(pageNo);
		pages.setPageSize(pageSize);
		return pages;
	}

	/**
	 * 没有名称的方案不保存
	 */
	@Override
	public void saveProjectProgram(List<ProjectProgram> projectProgram) throws Exception {
		// mainId is not set here, so each program must already carry its application id, which
		// saveProjectFinal later checks. Example: [{name:"A"}, {name:""}] saves only A, while
		// [null, {name:""}] throws.
		List<ProjectProgram> programs = new ArrayList<ProjectProgram>();
		for (ProjectProgram pg : projectProgram) {
			if (pg != null && !StringUtil.isEmpty(pg.getName())) {
				programs.add(pg);
			}
		}
		if (programs.isEmpty()) {
			throw new IllegalSqlParameterException("方案名称不能为空");
		}
		projectApprovalDao.saveOrUpdateAll(programs);
	}

	/**
	 * 委员会选定本单的一个方案并填写决议；按语句更新，申请不载入会话，审批处理类随后读到的是审批后的状态
	 */
	@Override
	public void saveProjectFinal(ProjectApproval projectApproval) throws Exception {
		// A null decisionId skips the lookup and is rejected like an unknown program.
		ProjectProgram decision = projectApproval.getDecisionId() == null ? null
				: (ProjectProgram) projectApprovalDao.get(ProjectProgram.class, projectApproval.getDecisionId());
		// Rejects a program from another application. Example: a program with mainId 7 chosen on
		// application 8 throws.
		if (decision == null || !decision.getMainId().equals(projectApproval.getId())) {
			throw new IllegalSqlParameterException("请选择本单的方案");
		}
		// Only decisionId, finalRemark and updateTime are written, so other values on the passed
		// object never reach the stored application.
		projectApprovalDao.getHibernateTemplate().bulkUpdate("update ProjectApproval set decisionId = ?, finalRemark = ?, updateTime = ? where id = ?",
				new Object[] { decision.getId(), projectApproval.getFinalRemark(), new Date(), projectApproval.getId() });
	}

	public void setProjectApprovalDao(ProjectApprovalDao projectApprovalDao) {
		this.projectApprovalDao = projectApprovalDao;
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
}
