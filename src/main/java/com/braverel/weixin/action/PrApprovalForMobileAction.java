/*
 * Loads one PR approval record for the mobile approval page. index() checks the uuid, fills the
 * inherited approval link and approval user, then hands off to show(). show() reloads the record
 * from the id bound onto prMain, builds the flow process and sets the inherited view fields
 * (authority, done flag, mail lists). It then sets the ledger list and the CT/SCT flags, which the
 * page reads through the getters. Every path that does not throw returns the "show" result.
 */
package com.braverel.weixin.action;

import com.braverel.approval.po.FlowApprovalConstants;
import com.braverel.approval.po.FlowApprovalSpecialNode;
import com.braverel.approval.po.TPrApprovalMain;
import com.braverel.approval.service.IFlowApprovalProcessService;
import com.braverel.approval.service.IPrApprovalService;
import com.braverel.db.model.ErpLedger;
import com.braverel.service.IErpDataService;
import com.braverel.share.util.StringUtil;
import com.braverel.util.WebSiteDictionary;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;

public class PrApprovalForMobileAction extends WeixinApprovalBaseAction 
{

	private static final long serialVersionUID = 6882136654289637479L;
	
	@Autowired
	private IPrApprovalService prApprovalService;
	@Autowired
	private IFlowApprovalProcessService flowApprovalProcessService;
	
	private TPrApprovalMain prMain;
	/**
	 * Stays null unless the current node's approval status ends with the PR_CSR node code.
	 */
	private List<ErpLedger> ledgerList;
	
	/*========================CT==========================*/
	private boolean ctSelect = false;	//ct选择标记
	/**
	 * Both check flags are worked out by the PR service from the current flow node. They stay
	 * false when the flow has no current node.
	 */
	private boolean ctCheck  = false;	//ct审批标记
	private boolean sctCheck = false;	//sct审批标记
	
	@Autowired
	private IErpDataService erpDataService;
	
	/**
	 * 微信审批入口：按uuid加载审批记录和审批人后显示
	 */
	public String index() throws Exception
	{
		/*======================微信审批===================*/
		if(StringUtil.isEmpty(uuid))
		{
			// Rejected before any lookup, so a blank link never reaches findWeixinApproval.
			throw new IllegalArgumentException("无效UUID");
		}
		// Fills the inherited weixinApproval and uuidUser fields before show() runs, so the page
		// can use them along with the flow data.
		weixinApproval = findWeixinApproval(uuid);
		uuidUser = getApprovalUser();
		/*======================微信审批===================*/
		return show();
	}
	
	public String show() throws Exception
	{
		// On entry prMain only carries the id bound from the request. It is replaced by the stored
		// record just below.
		if(prMain==null || prMain.getId()==null)
			throw new IllegalArgumentException("ID为null");
		
		prMain = prApprovalService.findById(prMain.getId());
		if(prMain==null)
			throw new IllegalArgumentException("ID为对应审批流程为空");
		
		flowProcess = flowApprovalProcessService.getFlowProcess(FlowApprovalConstants.AppType.PR.getParentName(), prMain.getId());
		// Compares the logged-in session user's id with the users allowed to approve the flow.
		haveAuthority = flowProcess.canApproval(getSessionUser().getId());
		
		// 审批流程是否失效或审批完成
		flowIsDelOrDone = flowProcess.checkFlowIsDelOrDone(prMain.getStatus());
		
		userMails = flowProcess.getUserMails();
		
		// The order matters here. This step may replace defaultUsers, and the next step appends
		// the creator's mail to whatever list it then holds.
		if(flowProcess.nodeLastApproval())
		{
			defaultUsers = flowProcess.getDefaultMails();
		}
		
		if(flowProcess.flowLastApproval())
		{
			// 添加创建人
			defaultUsers.add(flowProcess.getCreateUserMail());
		}
		
		// 流程节点未加载
		if(flowProcess.getCurrentStatus() == null){
			// Returning here leaves ledgerList null and all three flags false.
			return "show";
		}
		
		//供应链审批出权限判断
		//ledger
		if(flowProcess.getCurrentStatus().getApprovalStatus().endsWith(FlowApprovalSpecialNode.PR_CSR.getNodeCode()))
			ledgerList = erpDataService.findLedgerList();
		
		//ct选择状态
		if(flowProcess.getCurrentStatus().getApprovalStatus().equals(prMain.getCtSelect()))
		{
			// Set when the current approval status string equals the CT-select value stored on the
			// record.
			ctSelect = true;
		}
		
		ctCheck = prApprovalService.checkIsCtCheck(flowProcess.getCurrentStatus());
		
		sctCheck = prApprovalService.checkIsSctCheck(flowProcess.getCurrentStatus());
		
		return "show";
	}

	public String getParent(){
		return FlowApprovalConstants.AppType.PR.getParentName();
	}

	public Byte getByteYes() {
		return WebSiteDictionary.BYTE_YES;
	}

	public TPrApprovalMain getPrMain() {
		return prMain;
	}

	public void setPrMain(TPrApprovalMain prMain) {
		this.prMain = prMain;
	}
	
	public List<ErpLedger> getLedgerList() {
		return ledgerList;
	}

	public void setLedgerList(List<ErpLedger> ledgerList) {
		this.ledgerList = ledgerList;
	}
	
	public boolean isCtSelect() {
		return ctSelect;
	}

	public void setCtSelect(boolean ctSelect) {
		this.ctSelect = ctSelect;
	}

	public boolean isCtCheck() {
		return ctCheck;
	}

	public void setCtCheck(boolean ctCheck) {
		this.ctCheck = ctCheck;
	}

	public boolean isSctCheck() {
		return sctCheck;
	}

	public void setSctCheck(boolean sctCheck) {
		this.sctCheck = sctCheck;
	}

	public void setPrApprovalService(IPrApprovalService prApprovalService) {
		this.prApprovalService = prApprovalService;
	}

	public void setFlowApprovalProcessService(IFlowApprovalProcessService flowApprovalProcessService) {
		this.flowApprovalProcessService = flowApprovalProcessService;
	}

	public void setErpDataService(IErpDataService erpDataService) {
		this.erpDataService = erpDataService;
	}

}
