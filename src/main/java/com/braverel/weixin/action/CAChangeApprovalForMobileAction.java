/*
 * Prepares the mobile view of a TCaChangeInfo approval: show() reloads the record by its bound id,
 * loads its flow under the CACHANGE parent name, and fills the inherited fields for approval
 * rights, flow status and mail recipients before returning "show".
 */
package com.braverel.weixin.action;

import com.braverel.approval.po.FlowApprovalConstants;
import com.braverel.approval.po.TCaChangeInfo;
import com.braverel.approval.service.ICAChangeApprovalService;
import com.braverel.approval.service.IFlowApprovalProcessService;

import org.springframework.beans.factory.annotation.Autowired;

public class CAChangeApprovalForMobileAction extends WeixinApprovalBaseAction{

	private static final long serialVersionUID = 441330520518891849L;
	
	@Autowired
	private ICAChangeApprovalService caChangeApprovalService;
	
	@Autowired
	private IFlowApprovalProcessService flowApprovalProcessService;
	
	//转档对象 id必须
	private TCaChangeInfo mainInfo;
	
	public String show() throws Exception{
		// A null object and a null id are both rejected, and so is an id with no stored record.
		if(mainInfo==null||mainInfo.getId()==null){
			throw new IllegalArgumentException("ID为null");
		}
		mainInfo = caChangeApprovalService.findById(mainInfo.getId());
		if(mainInfo==null){
			throw new IllegalArgumentException("ID为对应审批流程为空");
		}
		// The flow is looked up by the CACHANGE parent name plus the record id; getParent returns
		// the same name.
		flowProcess = flowApprovalProcessService.getFlowProcess(FlowApprovalConstants.AppType.CACHANGE.getParentName(), mainInfo.getId());
		haveAuthority = flowProcess.canApproval(getSessionUser().getId());
		// The status comes from the record just loaded, not from request input.
		flowIsDelOrDone = flowProcess.checkFlowIsDelOrDone(mainInfo.getStatus());
		//默认选择所有邮件
		userMails = flowProcess.getUserMails();
		//如果该审批是该模版的最后一个节点，默认将之前的最终审批人邮件加入
		if(flowProcess.nodeLastApproval())
			defaultUsers = flowProcess.getDefaultMails();
		//如果最后一个节点则添加创建人
		if(flowProcess.flowLastApproval()){
			defaultUsers.add(flowProcess.getCreateUserMail());
		}
		return "show";
	}

	public TCaChangeInfo getMainInfo() {
		return mainInfo;
	}

	public void setMainInfo(TCaChangeInfo mainInfo) {
		this.mainInfo = mainInfo;
	}

	public String getParent() {
		return FlowApprovalConstants.AppType.CACHANGE.getParentName();
	}

	
	
}
