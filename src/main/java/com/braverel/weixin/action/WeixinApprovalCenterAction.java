/*
 * Serves the WeChat approval-center start page by loading the session user's pending approvals
 * into a list that the view reads through getApprovals.
 */
package com.braverel.weixin.action;

import com.braverel.action.admin.AdminBaseAction;
import com.braverel.weixin.model.po.PendingApprovalVO;
import com.braverel.weixin.service.IWeixinApproInfoService;

import java.util.ArrayList;
import java.util.List;

public class WeixinApprovalCenterAction extends AdminBaseAction{
	private static final long serialVersionUID = 1L;
	private IWeixinApproInfoService weixinApproInfoService;
	private List<PendingApprovalVO> approvals = new ArrayList<PendingApprovalVO>();
	private String errorMes;
	
	public WeixinApprovalCenterAction(){
		
	}
	/**
	 * 审批页面首页
	 */
	public String index(){
		// Any failure, including a missing session user, sends the view to the error page with the
		// exception message in errorMes. In that case approvals keeps its prior value, which
		// starts as an empty list rather than null.
		try {
			approvals = this.weixinApproInfoService.findPendingApproval(this.getSessionUser().getId());
			return "index";
		} catch (Exception e) {
			e.printStackTrace();
			this.errorMes = e.getMessage();
			return "WEIXIN_ERROR_PAGE";
		}
	}
	
	public String getErrorMes() {
		return errorMes;
	}
	public List<PendingApprovalVO> getApprovals() {
		return approvals;
	}
	public void setApprovals(List<PendingApprovalVO> approvals) {
		this.approvals = approvals;
	}
	public IWeixinApproInfoService getWeixinApproInfoService() {
		return weixinApproInfoService;
	}

	public void setWeixinApproInfoService(
			IWeixinApproInfoService weixinApproInfoService) {
		this.weixinApproInfoService = weixinApproInfoService;
	}
}
