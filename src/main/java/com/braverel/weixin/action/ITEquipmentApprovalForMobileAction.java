/*
 * Serves a read-only mobile view of an IT equipment approval record. show loads the record by the
 * id bound into itEquipmentApproval, then loads its approval flow. It fills the inherited
 * flow-state fields (authority, current node code, done-or-deleted flag, user and default mails)
 * and returns "show". No action in this class advances the flow.
 */
package com.braverel.weixin.action;

import com.braverel.approval.po.FlowApprovalConstants;
import com.braverel.approval.po.ITEquipmentApproval;
import com.braverel.approval.service.IFlowApprovalProcessService;
import com.braverel.approval.service.IITEquipmentApprovalService;

import org.springframework.beans.factory.annotation.Autowired;

public class ITEquipmentApprovalForMobileAction extends WeixinApprovalBaseAction{
	private static final long serialVersionUID = 5317438868518028253L;
	@Autowired
	private IITEquipmentApprovalService itEquipmentApprovalService;
	@Autowired
	private IFlowApprovalProcessService flowApprovalProcessService;
	/**
	 * Bound from the request with only its id read; show replaces it with the stored record.
	 */
	private ITEquipmentApproval itEquipmentApproval;
	/**
	 * Set only when the flow has a current status.
	 */
	private String nodeCode;
	public String show()throws Exception{
		if(itEquipmentApproval != null && itEquipmentApproval.getId() != null){
			itEquipmentApproval = itEquipmentApprovalService.findById(itEquipmentApproval.getId());
			// A missing record fails the request instead of rendering an empty view.
			if(itEquipmentApproval == null)throw new IllegalArgumentException("ID为对应审批流程为空");
			flowProcess = flowApprovalProcessService.getFlowProcess(FlowApprovalConstants.AppType.ITEQUIPMENT.getParentName(), itEquipmentApproval.getId());
			haveAuthority = flowProcess.canApproval(getSessionUser().getId());
			if(flowProcess.getCurrentStatus() != null)nodeCode = flowProcess.getCurrentStatus().getApprovalStatus();
			flowIsDelOrDone = flowProcess.checkFlowIsDelOrDone(itEquipmentApproval.getStatus());
			userMails = flowProcess.getUserMails();
			// The flow creator's mail is appended to the default recipients only at the flow's
			// final step.
			if(flowProcess.nodeLastApproval())defaultUsers = flowProcess.getDefaultMails();
			if(flowProcess.flowLastApproval())defaultUsers.add(flowProcess.getCreateUserMail());
			return "show";
		}else{
			throw new IllegalArgumentException("ID为null");
		}
	}
	public ITEquipmentApproval getItEquipmentApproval() {
		return itEquipmentApproval;
	}
	public void setItEquipmentApproval(ITEquipmentApproval itEquipmentApproval) {
		this.itEquipmentApproval = itEquipmentApproval;
	}
	public String getNodeCode() {
		return nodeCode;
	}
	public void setNodeCode(String nodeCode) {
		this.nodeCode = nodeCode;
	}
	/**
	 * The same parent name that show passes to the flow service.
	 */
	public String getParent() {
		return FlowApprovalConstants.AppType.ITEQUIPMENT.getParentName();
	}
}
