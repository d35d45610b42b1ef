package com.braverel.approval.action;

import com.braverel.approval.po.ApprovalCondition;
import com.braverel.approval.po.ApprovalStatus;
import com.braverel.approval.service.IApprovalService;
import com.braverel.db.po.Pages;
import com.braverel.service.IUserRoleService;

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
		abandon = approvalService.canAbandon(parent, id, getSessionUser());
		doShow();
		approvalStatusList = approvalService.findAllApprovalStatus(createCondition());
		return "show";
	}

	public String list() throws Exception {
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
