/*
 * Serves the mobile view of one cost-approval form and the assistant's approve action for it.
 * show() reloads the form by the id bound from the request and fetches its flow process under the
 * parent name "T_CostApproval". It then sets flags and mail lists that the view reads through
 * getters or inherited fields. assistantApproval() replies with plain "success" or "error" text on
 * the response instead of returning a view name. getParent and the getters after it up to
 * getOthers return fixed strings that a view can read as constant properties.
 */
package com.braverel.weixin.action;

import com.braverel.approval.po.CostApproval;
import com.braverel.approval.po.FlowApprovalProcess;
import com.braverel.approval.service.IBorrowMoneyService;
import com.braverel.approval.service.ICostApprovalService;
import com.braverel.approval.service.IFlowApprovalProcessService;
import com.braverel.approval.service.IFlowApprovalService;
import com.braverel.db.po.TUser;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * 成本申请单查看
 *
 */
public class CostApprovalForMobileAction extends WeixinApprovalBaseAction {
	private static final long serialVersionUID = -6503681648063627200L;
	@Autowired
	private ICostApprovalService costApprovalService;
	@Autowired
	private IFlowApprovalProcessService flowApprovalProcessService;
	@Autowired
	private IFlowApprovalService flowApprovalService;
	/**
	 * Arrives from the request carrying an id, and show() replaces it with the stored record.
	 */
	private CostApproval costApproval;
	private boolean createOrCheck = false;
	private boolean assistantCheck = false;
	private boolean createMan = false;
	@Autowired
	private IBorrowMoneyService borrowMoneyService;

	//查看审批单
	public String show() throws Exception {
		if (costApproval == null || costApproval.getId() == null) {
			throw new IllegalArgumentException("ID为null");
		}
		costApproval = costApprovalService.findById(costApproval.getId());
		if (costApproval == null) {
			throw new IllegalArgumentException("ID为对应审批流程为空");
		}
		flowProcess = flowApprovalProcessService.getFlowProcess("T_CostApproval", costApproval.getId());
		// Authority is checked against the session user's id, so only a user the current node
		// allows gets approve rights on this page.
		haveAuthority = flowProcess.canApproval(getSessionUser().getId());
		flowIsDelOrDone = flowProcess.checkFlowIsDelOrDone(costApproval.getStatus());

		// Both flags come from the current node's status rather than the form's own status, which
		// is used just above for the deleted-or-done check.
		createOrCheck = costApprovalService.checkIsFinanceCheck(flowProcess.getCurrentStatus());
		assistantCheck = costApprovalService.checkIsAssistantCheck(flowProcess.getCurrentStatus());
		createMan = costApproval.getCreateUserId().equals(getSessionUser().getId());

		userMails = flowProcess.getUserMails();
		// Default recipients are loaded only at the last approval node; at the finance-check step
		// the creator's mail is added to them next.
		if(flowProcess.nodeLastApproval()){
			defaultUsers = flowProcess.getDefaultMails();
		}
		
		if (createOrCheck) {
			defaultUsers.add(flowProcess.getCreateUserMail());
		}

		// A stored debt is kept. Only when it is empty and the viewer is at the finance check or
		// is the creator is it filled with the creator's current borrowing balance.
		if (costApproval.getDebt() == null) {
			if (createOrCheck || createMan) {
				costApproval.setDebt(borrowMoneyService.findUserBalance(costApproval.getCreateUserId()));
			}
		}

		return "show";
	}

	public void assistantApproval() throws Exception{
		if (costApproval == null || costApproval.getId() == null)
			response.getWriter().print("error");
		else{
			try{
				//获取当前流程及进行审批
				flowProcess = flowApprovalProcessService.getFlowProcess("T_CostApproval", costApproval.getId());
				haveAuthority = flowProcess.canApproval(getSessionUser().getId());
				// With authority the node is approved twice. The first pass approves as the
				// session user with no mails. The second looks up the node that approval created
				// and approves as that node's approver with the request's mails, falling back to
				// the session user if no next node or approver is found.
				if(haveAuthority){
					//助审节点审批通过
					flowApprovalService.approval("T_CostApproval", costApproval.getId(), getSessionUser(), null);
					//获取生成的下一节点流程，并输送邮件
					FlowApprovalProcess next = flowApprovalProcessService
							.findCurrentByParentAndParentId("T_CostApproval", costApproval.getId());
					TUser nextApprovalUser = getSessionUser();
					if (next != null && next.getApprovalUser() != null) {
						nextApprovalUser = next.getApprovalUser();
					}
					flowApprovalService.approval("T_CostApproval", costApproval.getId(), 
							nextApprovalUser, mails);
					response.getWriter().print("success");
				}else{
					response.getWriter().print("error");
				}
			} catch (Exception e) {
				e.printStackTrace();
				response.getWriter().print("error");
			}
		}
	}
		
	public String getParent() {
		return "T_CostApproval";
	}

	public String getDaily() {
		return "daily";
	}

	public String getTravel() {
		return "travel";
	}

	public String getDept() {
		return "dept";
	}

	public String getTransport() {
		return "transport";
	}

	public String getStay() {
		return "stay";
	}

	public String getEntertain() {
		return "entertain";
	}

	public String getTicket() {
		return "ticket";
	}

	public String getOthers() {
		return "others";
	}

	public CostApproval getCostApproval() {
		return costApproval;
	}

	public void setCostApproval(CostApproval costApproval) {
		this.costApproval = costApproval;
	}

	public boolean isCreateOrCheck() {
		return createOrCheck;
	}

	public void setCreateOrCheck(boolean createOrCheck) {
		this.createOrCheck = createOrCheck;
	}

	public boolean isAssistantCheck() {
		return assistantCheck;
	}

	public void setAssistantCheck(boolean assistantCheck) {
		this.assistantCheck = assistantCheck;
	}

	public boolean isCreateMan() {
		return createMan;
	}

	public void setCreateMan(boolean createMan) {
		this.createMan = createMan;
	}
	
}
