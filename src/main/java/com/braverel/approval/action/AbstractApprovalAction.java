/*
 * Template for role-based approval flows: subclasses fill parent and typeCode and implement detail
 * loading, list paging and condition building. show gathers the status chain, the user's authority
 * for the pending step and the mail candidates into fields the view reads. approval, invalid and
 * giveUp write "success", "error" or a message straight to the response instead of returning a
 * result name.
 */
package com.braverel.approval.action;

import com.braverel.approval.po.ApprovalCondition;
import com.braverel.approval.po.ApprovalCurrentStatus;
import com.braverel.approval.po.ApprovalStatus;
import com.braverel.approval.service.IApprovalService;
import com.braverel.db.po.Pages;
import com.braverel.service.IUserRoleService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * 按角色审批(ApprovalStatus)的流程 Action 基类：子类给出 parent、typeCode，
 * 以及详情(doShow)、列表(doList)和审批条件(createCondition)
 */
public abstract class AbstractApprovalAction extends ApprovalBaseAction {

	private static final long serialVersionUID = 4410529843137706402L;

	@Autowired
	protected IApprovalService approvalService;
	@Autowired
	protected IUserRoleService userRoleService;

	protected String parent;
	protected String typeCode;
	protected Integer id;
	protected boolean abandon;
	protected String queryType;

	private List<ApprovalStatus> approvalStatusList;

	public String show() throws Exception {
		// Computed before the detail data so the page knows whether to offer the give-up action.
		abandon = approvalService.canAbandon(parent, id, getSessionUser());
		doShow();
		// The condition is built once and reused for both the status list and the mail list.
		ApprovalCondition condition = createCondition();
		approvalStatusList = approvalService.findAllApprovalStatus(condition);
		/*待审批环节的角色用户可审批；邮件人员为各环节审批人，默认下一环节*/
		ApprovalCurrentStatus currentStatus = approvalService.getCurrentStatus(parent, id);
		// Without a current-status row the user has no authority; otherwise authority is checked
		// against the step waiting next.
		haveAuthority = currentStatus != null
				&& approvalService.getUserApprovalAuthority(getSessionUser(), currentStatus.getNextApprovalStatus(), null);
		// Fresh collections are handed to the service, which fills the mail candidates and the
		// preselected users.
		userMails = new HashMap<String, String>();
		defaultUsers = new ArrayList<String>();
		approvalService.setApprovalUserEmailList(approvalStatusList, currentStatus, userMails, defaultUsers, condition);
		return "show";
	}

	/**
	 * 审批通过：用户须有待审批环节的角色
	 */
	public void approval() throws Exception {
		try {
			// Authority is checked again here instead of trusting haveAuthority, which show set on
			// an earlier request.
			ApprovalCurrentStatus currentStatus = approvalService.getCurrentStatus(parent, id);
			if (currentStatus == null
					|| !approvalService.getUserApprovalAuthority(getSessionUser(), currentStatus.getNextApprovalStatus(), null)) {
				response.getWriter().print("当前用户审批权限不足");
				return;
			}
			// mails holds the recipients the user picked on the page.
			approvalService.approval(parent, id, getSessionUser(), mails, null);
			response.getWriter().print("success");
		} catch (Exception e) {
			// Any failure is logged and reported to the page as "error".
			e.printStackTrace();
			response.getWriter().print("error");
		}
	}

	/**
	 * 作废
	 */
	public void invalid() throws Exception {
		try {
			// The service reports through its boolean whether the flow was voided.
			response.getWriter().print(approvalService.approvalInvalid(typeCode, parent, id, getSessionUser(), mails, null) ? "success" : "error");
		} catch (Exception e) {
			e.printStackTrace();
			response.getWriter().print("error");
		}
	}

	/**
	 * 弃审：最后审批的人退回自己审批的环节
	 */
	public void giveUp() throws Exception {
		try {
			// Short-circuit: the abandon step runs only when the user may abandon; otherwise the
			// reply is "error".
			boolean done = approvalService.canAbandon(parent, id, getSessionUser())
					&& approvalService.approvalAbandon(parent, id, getSessionUser(), mails, null);
			response.getWriter().print(done ? "success" : "error");
		} catch (Exception e) {
			e.printStackTrace();
			response.getWriter().print("error");
		}
	}

	public String list() throws Exception {
		// pages is the inherited field the list view reads.
		pages = doList();
		return "list";
	}

	protected abstract void doShow() throws Exception;

	protected abstract Pages doList() throws Exception;

	protected abstract ApprovalCondition createCondition();

	protected abstract List<Integer> createInventoryList() throws Exception;

	protected abstract boolean isLinkUser();

	@Override
	public String getParent() {
		return parent;
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public boolean isAbandon() {
		return abandon;
	}

	public String getQueryType() {
		return queryType;
	}

	public void setQueryType(String queryType) {
		this.queryType = queryType;
	}

	public List<ApprovalStatus> getApprovalStatusList() {
		return approvalStatusList;
	}
}
