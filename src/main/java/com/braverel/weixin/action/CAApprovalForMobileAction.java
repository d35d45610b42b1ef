/*
 * Serves the mobile pages for customer account (TCainfo) approvals. show() loads the record and
 * its TCacredit list by infoId, then fills the inherited flow fields, the default mail recipients
 * and whether the current node is a PM approval step. pmApproval() is the ajax step for that node:
 * it requires the isOriginalReg choice, checks that the session user may approve, stores the
 * choice and then advances the flow through IFlowApprovalService. It replies "success" or "error"
 * as plain text.
 */
package com.braverel.weixin.action;

import com.braverel.approval.po.FlowApprovalConstants;
import com.braverel.approval.po.TCacredit;
import com.braverel.approval.po.TCainfo;
import com.braverel.approval.service.ICAApprovalService;
import com.braverel.approval.service.IFlowApprovalProcessService;
import com.braverel.approval.service.IFlowApprovalService;

import java.io.IOException;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;

public class CAApprovalForMobileAction extends WeixinApprovalBaseAction{

	private static final long serialVersionUID = -781911319900679261L;

	@Autowired
	private ICAApprovalService custAApprovalService;
	
	@Autowired
	private IFlowApprovalProcessService flowApprovalProcessService;
	
	//审批流
	@Autowired
	private IFlowApprovalService flowApprovalService;
	
	//资料开户
	private TCainfo info;
	
	//资料开户年检ID
	private Integer infoId;
	
	//年检对象
	private List<TCacredit> creditList;
	
	//该节点是否属于PM审核
	private boolean pmApproval = false;
	
	
	/**
	 * checkInfo must run first, because every later step reads info or infoId.
	 */
	public String show() throws Exception{
		checkInfo();
		creditList = custAApprovalService.findObjList(TCacredit.class, infoId);
		//流程
		flowProcess = flowApprovalProcessService.getFlowProcess(FlowApprovalConstants.AppType.CA.getParentName(), infoId);
		haveAuthority = flowProcess.canApproval(getSessionUser().getId());
		flowIsDelOrDone = flowProcess.checkFlowIsDelOrDone(info.getStatus());
		userMails = flowProcess.getUserMails();
		//如果该审批是该模版的最后一个节点，默认将之前的最终审批人邮件加入
		if(flowProcess.nodeLastApproval())
			defaultUsers = flowProcess.getDefaultMails();
		//是否有PM审核
		pmApproval = custAApprovalService.checkIsPMApproval(flowProcess.getCurrentStatus());
		//如果最后一个节点则添加创建人
		if(flowProcess.flowLastApproval()){
			// At the flow's last step the creator's mail is appended to defaultUsers, which the
			// nodeLastApproval branch above may already have filled.
			defaultUsers.add(flowProcess.getCreateUserMail());
		}
		return "show";
	}
	
	
	public void pmApproval() throws IOException{
		// A missing id or isOriginalReg is answered with a prompt to choose it, before any flow
		// lookup happens.
		if(info==null||info.getId()==null||info.getIsOriginalReg()==null){
			response.getWriter().print("请选择该客户是否为原厂注册！");
			return;
		}
		try {
			flowProcess = flowApprovalProcessService.getFlowProcess(
					FlowApprovalConstants.AppType.CA.getParentName(), info.getId());
			haveAuthority = flowProcess.canApproval(getSessionUser().getId());
			// Without approval rights nothing is saved and the method falls through to "error", as
			// it does after any exception.
			if(haveAuthority){
				//保存是否原厂注册到对应审批客户开户表
				custAApprovalService.saveIsOriginalReg(info);
				// The flag is stored before the flow advances; mails, inherited from the base
				// action, carries the recipients chosen on the page.
				flowApprovalService.approval(
					FlowApprovalConstants.AppType.CA.getParentName(),
						info.getId(), getSessionUser(),mails);
				response.getWriter().print("success");
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		response.getWriter().print("error");
	}
	
	
	/**
	 * A missing id and an id with no stored record both raise IllegalArgumentException, so show
	 * never continues with a null info.
	 */
	private void checkInfo() throws Exception{
		if(infoId==null){
			throw new IllegalArgumentException("客户开户ID为null");
		}
		info = custAApprovalService.findSingleInfoById(infoId);
		if(info==null){
			throw new IllegalArgumentException("客户开户ID对应记录为null");
		}
	}

	public String getParent() {
		return FlowApprovalConstants.AppType.CA.getParentName();
	}


	public TCainfo getInfo() {
		return info;
	}


	public void setInfo(TCainfo info) {
		this.info = info;
	}


	public List<TCacredit> getCreditList() {
		return creditList;
	}


	public void setCreditList(List<TCacredit> creditList) {
		this.creditList = creditList;
	}


	public boolean isPmApproval() {
		return pmApproval;
	}


	public void setPmApproval(boolean pmApproval) {
		this.pmApproval = pmApproval;
	}


	public Integer getInfoId() {
		return infoId;
	}


	public void setInfoId(Integer infoId) {
		this.infoId = infoId;
	}

	
}
