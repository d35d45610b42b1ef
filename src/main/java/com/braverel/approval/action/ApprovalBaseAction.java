/*
 * Holds state shared by approval pages: the flow, flags the view tests, and three mail
 * collections. The collections are candidate addresses with names, preselected users, and the
 * selection posted back. Action methods in subclasses fill these fields, the view reads them
 * through the getters, and the mails setter receives the page's choice.
 */
package com.braverel.approval.action;

import com.braverel.action.admin.AdminBaseAction;
import com.braverel.approval.po.FlowProcess;
import com.braverel.db.po.TUser;

import java.util.List;
import java.util.Map;

/**
 * 审批流程 Action 公共部分：流程信息、审批权限、邮件人员
 */
public class ApprovalBaseAction extends AdminBaseAction {

	private static final long serialVersionUID = -2171698290837473436L;

	/*流程*/
	protected FlowProcess flowProcess;
	/*当前用户是否有审批权限*/
	protected boolean haveAuthority;
	/*流程是否已作废或已完成*/
	protected boolean flowIsDelOrDone;
	/*没有找到审批流程*/
	protected boolean subCodeNotExisted;
	/*审批节点没有审批人*/
	protected boolean nodeNoApprovalUser;
	/*可选邮件人员 mail - 名称*/
	protected Map<String, String> userMails;
	/*默认邮件人员*/
	protected List<String> defaultUsers;
	/*页面选择的邮件人员*/
	protected List<String> mails;

	private TUser currentUser;

	/**
	 * 审批对象(表名)，由各流程 Action 给出
	 */
	public String getParent() {
		// Null here; AbstractApprovalAction and CommentAction override it to return their own
		// parent field.
		return null;
	}

	public FlowProcess getFlowProcess() {
		return flowProcess;
	}

	public boolean isHaveAuthority() {
		return haveAuthority;
	}

	public boolean isFlowIsDelOrDone() {
		return flowIsDelOrDone;
	}

	public boolean isSubCodeNotExisted() {
		return subCodeNotExisted;
	}

	public boolean isNodeNoApprovalUser() {
		return nodeNoApprovalUser;
	}

	public Map<String, String> getUserMails() {
		return userMails;
	}

	public List<String> getDefaultUsers() {
		return defaultUsers;
	}

	public List<String> getMails() {
		return mails;
	}

	public void setMails(List<String> mails) {
		this.mails = mails;
	}

	public TUser getCurrentUser() {
		return currentUser;
	}

	public void setCurrentUser(TUser currentUser) {
		this.currentUser = currentUser;
	}
}
