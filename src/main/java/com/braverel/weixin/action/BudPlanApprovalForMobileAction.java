/*
 * Prepares the mobile view of a budget plan approval. show() reloads the BudgetApproval by the id
 * bound from the request and loads its flow process under the BUDGETPLAN parent name. It then
 * fills the fields inherited from WeixinApprovalBaseAction: whether the session user may approve,
 * whether the flow is deleted or done, and which mail addresses to offer and preselect.
 */
package com.braverel.weixin.action;

import com.braverel.approval.po.BudgetApproval;
import com.braverel.approval.po.FlowApprovalConstants;
import com.braverel.approval.service.IBudgetApprovalService;
import com.braverel.approval.service.IFlowApprovalProcessService;

import org.springframework.beans.factory.annotation.Autowired;

public class BudPlanApprovalForMobileAction extends WeixinApprovalBaseAction {

	private static final long serialVersionUID = 5317438868518028253L;

	@Autowired
	private IBudgetApprovalService budgetApprovalService;
	
	@Autowired
	private IFlowApprovalProcessService flowApprovalProcessService;
	
	//预算计划对象 id必须
	private BudgetApproval budgetApproval;
	
	/**
	 * The bound object only carries the id; it is replaced by the stored record, and an unknown id
	 * raises IllegalArgumentException instead of rendering an empty page.
	 */
	public String show() throws Exception{
		if(budgetApproval==null){
			throw new IllegalArgumentException("ID为null");
		}
		budgetApproval = budgetApprovalService.findById(budgetApproval.getId());
		if(budgetApproval==null){
			throw new IllegalArgumentException("对应审批流为null");
		}
		// The flow is looked up by the BUDGETPLAN parent name plus the record id; getParent
		// returns the same name.
		flowProcess = flowApprovalProcessService.getFlowProcess(FlowApprovalConstants.AppType.BUDGETPLAN.getParentName(), budgetApproval.getId());
		haveAuthority = flowProcess.canApproval(getSessionUser().getId());
		// The deleted-or-done check uses the status of the freshly loaded record, not a value from
		// the request.
		flowIsDelOrDone = flowProcess.checkFlowIsDelOrDone(budgetApproval.getStatus());
		//默认选择所有邮件
		userMails = flowProcess.getUserMails();
		//如果该审批是该模版的最后一个节点，默认将之前的最终审批人邮件加入
		if(flowProcess.nodeLastApproval())
			defaultUsers = flowProcess.getDefaultMails();
		return "show";
	}

	public BudgetApproval getBudgetApproval() {
		return budgetApproval;
	}

	public void setBudgetApproval(BudgetApproval budgetApproval) {
		this.budgetApproval = budgetApproval;
	}
	
	public void setBudgetApprovalService(
			IBudgetApprovalService budgetApprovalService) {
		this.budgetApprovalService = budgetApprovalService;
	}

	public void setFlowApprovalProcessService(
			IFlowApprovalProcessService flowApprovalProcessService) {
		this.flowApprovalProcessService = flowApprovalProcessService;
	}

	public String getParent() {
		return FlowApprovalConstants.AppType.BUDGETPLAN.getParentName();
	}

	
}
