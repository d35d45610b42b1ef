/*
 * Backs the mobile approval page for a sales order change. show() reloads the change from its id,
 * replaces each null shipped, ordered or change quantity with 0 so the view has numbers, and
 * converts the ledger. It then loads the CHANGEORDER flow and derives authority, the
 * deleted-or-done flag, the PM-check flag and the mail recipients, much as the sales order action
 * does. The other fields are only read and written through their getters and setters; show() does
 * not touch them.
 */
package com.braverel.weixin.action;

import com.braverel.approval.LedgerConverUtil;
import com.braverel.approval.po.FlowApprovalConstants;
import com.braverel.approval.po.SalesOrderChange;
import com.braverel.approval.po.SalesOrderChangeDetail;
import com.braverel.approval.service.IFlowApprovalProcessService;
import com.braverel.approval.service.ISalesOrderApprovalService;
import com.braverel.approval.service.ISalesOrderChangeApprovalService;
import com.braverel.util.WebSiteDictionary;

import javax.annotation.Resource;

import org.springframework.beans.factory.annotation.Autowired;

public class SalesOrderChangeApprovalForMobileAction extends
		WeixinApprovalBaseAction {
	private static final long serialVersionUID = 2222027825727226899L;

	/**
	 * Loads the change record itself, while the sales order service is used only for the PM-node
	 * check.
	 */
	@Autowired
	private ISalesOrderChangeApprovalService salesOrderChangeApprovalService;

	@Resource
	private ISalesOrderApprovalService salesOrderApprovalService;

	@Autowired
	private IFlowApprovalProcessService flowApprovalProcessService;

	private boolean pmCheck = false;// 判断流程走到哪节点了

	private String orderBa; // 业务属性

	private SalesOrderChange salesOrderChange;

	private boolean grossProfit = false;
	
	private String inventoryCodecost;// 存货编码
	
	private Double latestcost;
	
	/**
	 * show() never sets these two flags, so they stay false unless set through their setters.
	 */
	private boolean ctCheck = false;
	private boolean sctCheck = false;
	
	/**
	 * Requires salesOrderChange to carry an id, and replaces it with the stored change.
	 */
	public String show() throws Exception {
		if(salesOrderChange == null || salesOrderChange.getId() == null) {
			throw new IllegalArgumentException("ID为null");
		}
		salesOrderChange = salesOrderChangeApprovalService.findByChangeId(salesOrderChange.getId());
		if(salesOrderChange == null) {
			throw new IllegalArgumentException("ID为对应审批流程为空");
		}
		// Null details are skipped; each remaining detail gets 0 for any null quantity.
		for (SalesOrderChangeDetail detail : salesOrderChange.getOrderDetails()) {
			if (detail != null) {
				if (detail.getShippedQuantity() == null
						|| detail.getShippedQuantity().equals("")) {
					detail.setShippedQuantity(0D);
				}
				if (detail.getQuantity() == null || detail.getQuantity().equals("")) {
					detail.setQuantity(0D);
				}
				if (detail.getChangeQuantity() == null
						|| detail.getChangeQuantity().equals("")) {
					detail.setChangeQuantity(0D);
				}
			}
		}
		
		//转换ledger
		salesOrderChange.setLedger(this.conver5To1(salesOrderChange.getLedger()));
		
		// Keyed by the CHANGEORDER parent name, the same value getParent returns, and the change
		// id.
		flowProcess = flowApprovalProcessService.getFlowProcess(
				FlowApprovalConstants.AppType.CHANGEORDER.getParentName(), salesOrderChange.getId());

		haveAuthority = flowProcess.canApproval(this.getSessionUser().getId());

		flowIsDelOrDone = flowProcess.checkFlowIsDelOrDone(salesOrderChange.getStatus());

		//判断当前节点是否为PM审核
		pmCheck = salesOrderApprovalService.checkIsPMCheck(flowProcess.getCurrentStatus());
		
		// Default users are replaced on a node's last approval, and the creator's mail is added on
		// the flow's last approval.
		userMails = flowProcess.getUserMails();
		if(flowProcess.nodeLastApproval()) {
			defaultUsers = flowProcess.getDefaultMails();
		}
		if(flowProcess.flowLastApproval()) {
			defaultUsers.add(flowProcess.getCreateUserMail());
		}
		
		return "show";
	}
	
	private String conver5To1(String ledger) {
		return LedgerConverUtil.conver5To1(ledger);
	}
	
	@Override
	public String getParent() {
		return FlowApprovalConstants.AppType.CHANGEORDER.getParentName();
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

	public SalesOrderChange getSalesOrderChange() {
		return salesOrderChange;
	}

	public void setSalesOrderChange(SalesOrderChange salesOrderChange) {
		this.salesOrderChange = salesOrderChange;
	}

	public String getOrderBa() {
		return orderBa;
	}

	public void setOrderBa(String orderBa) {
		this.orderBa = orderBa;
	}

	public String getInventoryCodecost() {
		return inventoryCodecost;
	}

	public void setInventoryCodecost(String inventoryCodecost) {
		this.inventoryCodecost = inventoryCodecost;
	}

	public Double getLatestcost() {
		return latestcost;
	}

	public void setLatestcost(Double latestcost) {
		this.latestcost = latestcost;
	}

	public boolean isGrossProfit() {
		return grossProfit;
	}

	public void setGrossProfit(boolean grossProfit) {
		this.grossProfit = grossProfit;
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
	
}
