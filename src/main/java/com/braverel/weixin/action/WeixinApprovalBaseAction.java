/*
 * Adds to ApprovalBaseAction the handling of a pushed link that carries a uuid. index resolves the
 * uuid to a WeixinApproval record and its approver, then hands over to show, which subclasses
 * replace with their own page. The record and the approver stay in fields for the view. Both
 * services arrive through setters, which must run before index.
 */
package com.braverel.weixin.action;

import com.braverel.approval.action.ApprovalBaseAction;
import com.braverel.db.po.TUser;
import com.braverel.service.IUserService;
import com.braverel.share.util.StringUtil;
import com.braverel.weixin.model.po.WeixinApproval;
import com.braverel.weixin.service.IWeixinApprovalService;

import java.util.ArrayList;

/**
 * 微信端审批页面的基类：流程信息、审批权限、邮件人员，以及推送链接的 uuid 对应的微信审批记录和审批人
 */
public abstract class WeixinApprovalBaseAction extends ApprovalBaseAction {

	private static final long serialVersionUID = 1L;

	protected String uuid;
	protected WeixinApproval weixinApproval;
	protected TUser uuidUser;

	private IWeixinApprovalService weixinApprovalService;
	private IUserService userService;

	public WeixinApprovalBaseAction() {
		// defaultUsers is inherited from ApprovalBaseAction and starts as an empty list rather
		// than null.
		defaultUsers = new ArrayList<String>();
	}

	/**
	 * 推送链接的入口（如 budPlanApproval_index）：带 uuid 时先取微信审批记录和审批人，再显示审批页面
	 */
	public String index() throws Exception {
		// Without a uuid, weixinApproval and uuidUser stay null and the page is shown anyway.
		if (!StringUtil.isEmpty(uuid)) {
			weixinApproval = findWeixinApproval(uuid);
			// This must follow findWeixinApproval, because getApprovalUser reads the
			// weixinApproval field just set.
			uuidUser = getApprovalUser();
		}
		return show();
	}

	/** 审批页面，由各页面给出 */
	public String show() throws Exception {
		return "show";
	}

	@Override
	public abstract String getParent();

	protected WeixinApproval findWeixinApproval(String uuid) throws Exception {
		return weixinApprovalService.findByUUID(uuid);
	}

	/** 微信审批记录的审批人 */
	protected TUser getApprovalUser() {
		// Returns null when no record was found for the uuid, instead of looking up a user.
		return weixinApproval == null ? null : userService.findById(weixinApproval.getApprovalUserId());
	}

	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public WeixinApproval getWeixinApproval() {
		return weixinApproval;
	}

	public TUser getUuidUser() {
		return uuidUser;
	}

	public void setWeixinApprovalService(IWeixinApprovalService weixinApprovalService) {
		this.weixinApprovalService = weixinApprovalService;
	}

	public void setUserService(IUserService userService) {
		this.userService = userService;
	}
}
