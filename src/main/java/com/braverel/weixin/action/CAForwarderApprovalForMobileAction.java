/*
 * Prepares the mobile view of a freight forwarder (TForwarderInfo) approval. show() reloads the
 * record by its bound id and fills the inherited flow, permission and mail fields under the
 * FORWARDER parent name.
 */
package com.braverel.weixin.action;

import com.braverel.approval.po.FlowApprovalConstants;
import com.braverel.approval.po.TForwarderInfo;
import com.braverel.approval.service.ICAForwarderApprovalService;
import com.braverel.approval.service.IFlowApprovalProcessService;

import org.springframework.beans.factory.annotation.Autowired;

public class CAForwarderApprovalForMobileAction extends WeixinApprovalBaseAction{

	private static final long serialVersionUID = -4663788032522346185L;
	
	@Autowired
	private ICAForwarderApprovalService caForwarderApprovalService;
	
	@Autowired
	private IFlowApprovalProcessService flowApprovalProcessService; 

	//货代对象 id必须
	private TForwarderInfo forwarderInfo;
	
	public String show() throws Exception{
		// The session user is checked first because its id is needed for the approval-rights
		// check; if there is no session user, the error asks the user to log in again.
		if(getSessionUser()==null){
			throw new IllegalArgumentException("请重新登录.");
		}
		if(forwarderInfo==null){
			throw new IllegalArgumentException("ID为null");
		}
		// The request-bound object carries only the id and is replaced by the stored record, whose
		// status then feeds checkFlowIsDelOrDone.
		forwarderInfo = caForwarderApprovalService.getForwarderInfoById(forwarderInfo.getId());
		flowProcess = flowApprovalProcessService.getFlowProcess(FlowApprovalConstants.AppType.FORWARDER.getParentName(), forwarderInfo.getId());
		haveAuthority = flowProcess.canApproval(getSessionUser().getId());
		flowIsDelOrDone = flowProcess.checkFlowIsDelOrDone(forwarderInfo.getStatus());
		//默认选择所有邮件
		userMails = flowProcess.getUserMails();
		//如果该审批是该模版的最后一个节点，默认将之前的最终审批人邮件加入
		if(flowProcess.nodeLastApproval())
			defaultUsers = flowProcess.getDefaultMails();
		return "show";
	}

	public TForwarderInfo getForwarderInfo() {
		return forwarderInfo;
	}

	public void setForwarderInfo(TForwarderInfo forwarderInfo) {
		this.forwarderInfo = forwarderInfo;
	}

	public String getParent() {
		return FlowApprovalConstants.AppType.FORWARDER.getParentName();
	}

	
}
