/*
 * Serves the mobile page for a PR change approval and handles two CT approval actions posted from
 * it. index() and show() mirror the PR page. They reload the change record by id, build its flow
 * process and fill the inherited view fields plus the PM/SCT flags, the ledger list and the
 * CT-select flag. ctApprovalToDone() and ctApproval() take prId, json and the inherited mails from
 * the request. Each saves the changed quantities from json, then moves the flow forward and writes
 * a plain-text reply instead of returning a result name.
 */
package com.braverel.weixin.action;

import com.braverel.approval.po.FlowApprovalConstants;
import com.braverel.approval.po.FlowApprovalSpecialNode;
import com.braverel.approval.po.TPrChangeApprovalMain;
import com.braverel.approval.service.IFlowApprovalProcessService;
import com.braverel.approval.service.IFlowApprovalService;
import com.braverel.approval.service.IPrChangeApprovalService;
import com.braverel.db.model.ErpLedger;
import com.braverel.service.IErpDataService;
import com.braverel.share.util.StringUtil;
import com.braverel.util.WebSiteDictionary;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;

public class PrChangeApprovalForMobileAction extends WeixinApprovalBaseAction 
{

	private static final long serialVersionUID = 6882136654289637479L;
	
	@Autowired
	private IPrChangeApprovalService prChangeApprovalService;
	@Autowired
	private IFlowApprovalProcessService flowApprovalProcessService;
	
	private TPrChangeApprovalMain prChangeMain;
	
	/**
	 * Defaults to the index action of this page and can be overwritten from the request.
	 */
	private String returnUrl = "/weixinapproval/prChangeApproval_index";
	
	/*========================CT==========================*/
	private boolean ctSelect = false;	//ct选择标记
	/**
	 * sctCheck and pmCheck are filled by the change service from the current node. They stay false
	 * when the flow has no current node.
	 */
	private boolean sctCheck = false;	//sct审批标记
	private boolean pmCheck = false; //分管领导审核
	@Autowired
	private IErpDataService erpDataService;
	/**
	 * Stays null unless the current node's status ends with the PR_CSR node code.
	 */
	private List<ErpLedger> ledgerList;
	
	public String getReturnUrl() {
		return returnUrl;
	}

	public void setReturnUrl(String returnUrl) {
		this.returnUrl = returnUrl;
	}

	public boolean isCtSelect() {
		return ctSelect;
	}

	public void setCtSelect(boolean ctSelect) {
		this.ctSelect = ctSelect;
	}

	public boolean isSctCheck() {
		return sctCheck;
	}

	public void setSctCheck(boolean sctCheck) {
		this.sctCheck = sctCheck;
	}

	public TPrChangeApprovalMain getPrChangeMain() {
		return prChangeMain;
	}

	public void setPrChangeMain(TPrChangeApprovalMain prChangeMain) {
		this.prChangeMain = prChangeMain;
	}
	
	/**
	 * Raw payload from the page, passed unchanged to updateChangeQuantity.
	 */
	protected String json;

	public String getJson() {
		return json;
	}

	public void setJson(String json) {
		this.json = json;
	}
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
		weixinApproval = findWeixinApproval(uuid);
		uuidUser = getApprovalUser();
		/*======================微信审批===================*/
		return show();
	}
	
	public String show() throws Exception
	{
		// On entry prChangeMain only carries the id bound from the request. findByChangeId then
		// replaces it with the stored record.
		if(prChangeMain==null || prChangeMain.getId()==null)
			throw new IllegalArgumentException("ID为null");
		
		prChangeMain = prChangeApprovalService.findByChangeId(prChangeMain.getId());
		if(prChangeMain==null)
			throw new IllegalArgumentException("ID为对应审批流程为空");
		
		flowProcess = flowApprovalProcessService.getFlowProcess(FlowApprovalConstants.AppType.PRCHANGE.getParentName(), prChangeMain.getId());
		// Compares the logged-in session user's id with the users allowed to approve the flow.
		haveAuthority = flowProcess.canApproval(getSessionUser().getId());
		
		// 审批流程是否失效或审批完成
		flowIsDelOrDone = flowProcess.checkFlowIsDelOrDone(prChangeMain.getStatus());
		
		userMails = flowProcess.getUserMails();
		
		// This step may replace defaultUsers, and the next one appends the creator's mail to that
		// list.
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
			// Returning here leaves pmCheck, sctCheck, ctSelect and ledgerList at their defaults.
			return "show";
		}
		
		//是否分管领导审批
		pmCheck = prChangeApprovalService.checkIsPMCheck(flowProcess.getCurrentStatus());
		sctCheck = prChangeApprovalService.checkIsSCTCheck(flowProcess.getCurrentStatus());
		//供应链审批出权限判断
		//ledger
		if(flowProcess.getCurrentStatus().getApprovalStatus().endsWith(FlowApprovalSpecialNode.PR_CSR.getNodeCode()))
			ledgerList = erpDataService.findLedgerList();
		
		//ct选择状态
		if(flowProcess.getCurrentStatus().getApprovalStatus().equals(prChangeMain.getCtSelect()))
		{
			// Set when the current approval status string equals the CT-select value stored on the
			// change record.
			ctSelect = true;
		}
		
		return "show";
	}
	
	/**
	 * Replies with "success", a missing-id message or a generic error text. The page has to read
	 * the reply body because no result name is returned. Any exception from either service call is
	 * caught here and only printed to the log.
	 */
	public void ctApprovalToDone() throws Exception {
		try {
			if(prId==null)
			{
				response.getWriter().print("主数据ID为空");
			}else
			{
				// Quantities are saved before the flow moves, so the later approval step sees the
				// updated change lines.
				prChangeApprovalService.updateChangeQuantity(json);
				// Moves the flow through the CSR step using approvalPrToCsr, not the plain
				// approval call.
				flowApprovalService.approvalPrToCsr(FlowApprovalConstants.AppType.PRCHANGE.getParentName(), prId, getSessionUser(), mails);
				response.getWriter().print("success");
			}
		} catch (Exception e) {
			e.printStackTrace();
			response.getWriter().print("数据库连接异常，请联系管理员或稍后再试");
		}
	}
	
	/**
	 * Same sequence as ctApprovalToDone(), except that the flow moves through the general approval
	 * call.
	 */
	public void ctApproval() throws Exception {
		try {
			if(prId==null)
			{
				response.getWriter().print("主数据ID为空");
			}else
			{
				prChangeApprovalService.updateChangeQuantity(json);
				flowApprovalService.approval(FlowApprovalConstants.AppType.PRCHANGE.getParentName(), prId, getSessionUser(), mails);
				response.getWriter().print("success");
			}
		} catch (Exception e) {
			e.printStackTrace();
			response.getWriter().print("数据库连接异常，请联系管理员或稍后再试");
		}
	}

	public String getParent(){
		return FlowApprovalConstants.AppType.PRCHANGE.getParentName();
	}

	public Byte getByteYes() {
		return WebSiteDictionary.BYTE_YES;
	}
	
	
	
	public boolean isPmCheck() {
		return pmCheck;
	}

	public void setPmCheck(boolean pmCheck) {
		this.pmCheck = pmCheck;
	}

	public List<ErpLedger> getLedgerList() {
		return ledgerList;
	}

	public void setLedgerList(List<ErpLedger> ledgerList) {
		this.ledgerList = ledgerList;
	}

	public void setPrChangeApprovalService(IPrChangeApprovalService prChangeApprovalService) {
		this.prChangeApprovalService = prChangeApprovalService;
	}

	public void setFlowApprovalProcessService(IFlowApprovalProcessService flowApprovalProcessService) {
		this.flowApprovalProcessService = flowApprovalProcessService;
	}

	public void setErpDataService(IErpDataService erpDataService) {
		this.erpDataService = erpDataService;
	}

	@Autowired
	private IFlowApprovalService flowApprovalService;

	public void setFlowApprovalService(IFlowApprovalService flowApprovalService) {
		this.flowApprovalService = flowApprovalService;
	}

	/**
	 * Kept apart from prChangeMain's id. It is read only by the two CT action methods, which reply
	 * with the missing-id message when it is null.
	 */
	private Integer prId;
	public Integer getPrId() {
		return prId;
	}
	public void setPrId(Integer prId) {
		this.prId = prId;
	}
}
