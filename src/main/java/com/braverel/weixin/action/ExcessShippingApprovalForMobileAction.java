/*
 * Serves the mobile view and the two approval actions for an excess-shipping approval record. show
 * loads the record by the id bound into esMain, adds the customer's overdue and open receivables,
 * maps the ledger code, and fills the flow-state fields inherited from the base action before
 * returning "show". salesApproval and approval check that the session user may act on the current
 * flow node, then advance the flow. When the flow ends they release customer credit control, and
 * they reply with plain text written straight to the response. Every method needs esMain with its
 * id bound from the request first.
 */
package com.braverel.weixin.action;

import com.braverel.approval.po.ExcessShippingApproval;
import com.braverel.approval.po.FlowApprovalConstants;
import com.braverel.approval.service.IExcessShippingApprovalService;
import com.braverel.approval.service.IFlowApprovalProcessService;
import com.braverel.approval.service.IFlowApprovalService;

import org.springframework.beans.factory.annotation.Autowired;

public class ExcessShippingApprovalForMobileAction extends WeixinApprovalBaseAction{
	private static final long serialVersionUID = 5754969359242478679L;
	@Autowired
    private IExcessShippingApprovalService excessShippingApprovalService;
	@Autowired
	private IFlowApprovalProcessService flowApprovalProcessService;
	@Autowired
	private IFlowApprovalService flowApprovalService;
	/**
	 * Bound from the request with only its id read on input; show and salesApproval replace it
	 * with the stored record.
	 */
	private ExcessShippingApproval esMain;
	/**
	 * Approver's remark; only salesApproval saves it.
	 */
	private String remark;
	/**
	 * Set by show only when the flow has a current status; otherwise it keeps any value bound from
	 * the request.
	 */
	private String nodeCode;
	public String show()throws Exception{
		if(esMain != null && esMain.getId() != null){
			esMain = excessShippingApprovalService.findById(esMain.getId());
			if(esMain == null)throw new IllegalArgumentException("ID为对应审批流程为空");
			// Both receivable lists are looked up by the applicant's email and license code, not
			// by the record id.
			esMain.setCusOverArResultList(excessShippingApprovalService.findCustOverARResult(esMain.getPersonEmail() , esMain.getLicensecode()));
			esMain.setCustARList(excessShippingApprovalService.findCustARList(esMain.getPersonEmail() , esMain.getLicensecode()));
			// Example: a stored ledger of 522 is shown as 122.
			esMain.setLedger(conver5To1(esMain.getLedger()));
			flowProcess = flowApprovalProcessService.getFlowProcess(FlowApprovalConstants.AppType.EXCESSSHIPPING.getParentName(), esMain.getId());
			haveAuthority = flowProcess.canApproval(getSessionUser().getId());
			if(flowProcess.getCurrentStatus() != null)nodeCode = flowProcess.getCurrentStatus().getApprovalStatus();
			flowIsDelOrDone = flowProcess.checkFlowIsDelOrDone(esMain.getStatus());
			userMails = flowProcess.getUserMails();
			// Default recipients are offered only when this user is the node's last approver, and
			// the flow creator's mail is added only at the flow's final step.
			if(flowProcess.nodeLastApproval())defaultUsers = flowProcess.getDefaultMails();
			if(flowProcess.flowLastApproval())defaultUsers.add(flowProcess.getCreateUserMail());
			return "show";
		}else{
			throw new IllegalArgumentException("ID为null");
		}
	}
	
	// 5x帐套ledger换成1xlegder
	private String conver5To1(String ledger){
		// Calling equals on the literal lets a null ledger pass without throwing, so null and
		// every other code return unchanged.
		if("522".equals(ledger)) return "122";
		if("525".equals(ledger)) return "125";
		return ledger;
	}
	public void salesApproval()throws Exception{
		if(esMain != null && esMain.getId() != null){
			esMain = excessShippingApprovalService.findById(esMain.getId());
			try {
				flowProcess = flowApprovalProcessService.getFlowProcess(FlowApprovalConstants.AppType.EXCESSSHIPPING.getParentName(), esMain.getId());
				haveAuthority = flowProcess.canApproval(getSessionUser().getId());
				if(haveAuthority){
					// The remark is stored before the flow advances, so it stays saved even if the
					// approval call then throws.
					excessShippingApprovalService.updateRemark(esMain.getId() , remark);
					// isEnd is true when this approval completed the whole flow; mails are the
					// recipients bound from the request.
					boolean isEnd = flowApprovalService.approval(FlowApprovalConstants.AppType.EXCESSSHIPPING.getParentName(), esMain.getId()
							, getSessionUser(), mails);
					if(isEnd){
						// A failed credit release is only logged, so the client still receives
						// "success".
						try{
							excessShippingApprovalService.releaseCustCreditControl(esMain.getId());
						}catch(Exception e){
							log.error(e.getMessage());
						}
					}
					response.getWriter().print("success");
				}else{
					response.getWriter().print("当前用户审批权限不足");
				}
			} catch (Exception e) {
				e.printStackTrace();
				response.getWriter().print("数据库连接异常，请稍后再试");
			}
		}else{
			response.getWriter().print("数据不完整");
		}
	}
	public void approval()throws Exception{
		// Unlike salesApproval, this neither reloads the record nor saves a remark; it uses only
		// the bound id.
		if(esMain != null && esMain.getId() != null){
			try{
				flowProcess = flowApprovalProcessService.getFlowProcess(FlowApprovalConstants.AppType.EXCESSSHIPPING.getParentName(), esMain.getId());
				haveAuthority = flowProcess.canApproval(getSessionUser().getId());
				if(haveAuthority){
					boolean isEnd = flowApprovalService.approval(FlowApprovalConstants.AppType.EXCESSSHIPPING.getParentName(), esMain.getId()
							, getSessionUser(), mails);
					if(isEnd){
						// Not wrapped separately, so a failure here reaches the outer handler and
						// replaces the success reply.
						excessShippingApprovalService.releaseCustCreditControl(esMain.getId());
					}
					response.getWriter().print("success");
				}else{
					response.getWriter().print("用户没有审批权限");
				}
			}catch(Exception e){
				e.printStackTrace();
				response.getWriter().print("数据库连接异常，请联系管理员或稍后再试");
			}
		}else{
			response.getWriter().print("数据不完整");
		}
	}
	public ExcessShippingApproval getEsMain() {
		return esMain;
	}
	public void setEsMain(ExcessShippingApproval esMain) {
		this.esMain = esMain;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public String getNodeCode() {
		return nodeCode;
	}
	public void setNodeCode(String nodeCode) {
		this.nodeCode = nodeCode;
	}
	public String getParent() {
		return FlowApprovalConstants.AppType.EXCESSSHIPPING.getParentName();
	}
	
}
