/*
 * Backs the mobile approval pages for one sales order. show() reloads the order from the
 * salesOrder id, converts its detail costs and ledger, then loads the ORDER approval flow and
 * derives the fields the "show" view reads through getters: authority, the deleted-or-done flag,
 * whether the current node is a PM check, gross-profit access, pmView and the mail recipients.
 * pmMaintaincost() parses dataStr into per-line costs, stores each cost price, updates each
 * matching line's cost and margin, and then the order-level margin. pmApproval() refuses a PM
 * approval while a line the current user is PM for lacks a confirmed cost, and otherwise submits
 * it. The last two return nothing and write a plain-text reply, "success" on completion, straight
 * to the response.
 */
package com.braverel.weixin.action;

import com.braverel.approval.LedgerConverUtil;
import com.braverel.approval.po.FlowApprovalConstants;
import com.braverel.approval.po.FlowApprovalProcess;
import com.braverel.approval.po.FlowNodeInfo;
import com.braverel.approval.po.SalesOrder;
import com.braverel.approval.po.SalesOrderBusinessAttributes;
import com.braverel.approval.po.SalesOrderCostprice;
import com.braverel.approval.po.SalesOrderDetail;
import com.braverel.approval.service.IFlowApprovalProcessService;
import com.braverel.approval.service.ISalesOrderApprovalService;
import com.braverel.db.po.TUser;
import com.braverel.service.IFunctionService;
import com.braverel.share.util.StringUtil;
import com.braverel.util.WebSiteDictionary;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;

public class SalesOrderApprovalForMobileAction extends
		WeixinApprovalBaseAction {
	private static final long serialVersionUID = -8907410885529154654L;

	@Autowired
	private ISalesOrderApprovalService salesOrderApprovalService;

	@Autowired
	private IFlowApprovalProcessService flowApprovalProcessService;

	private boolean pmCheck = false;// 判断流程走到哪节点了
	private boolean pmView = false;// 判断用户是不是PM还是其他人员，是PM是：true，否则false

	private SalesOrderBusinessAttributes[] orderBAs; // 表格存放的key值

	private String orderBa; // 业务属性

	private SalesOrder salesOrder;

	/**
	 * Set by show() from whether the session user has access to the gross-profit URL.
	 */
	private boolean grossProfit = false;
	
	private String inventoryCodecost;// 存货编码
	
	/**
	 * Not autowired like the services above; it comes through setFunctionService and must be set
	 * before show() runs.
	 */
	private IFunctionService functionService;
	
	private Double latestcost;

	/**
	 * Records are separated by '@', and each record holds five '!'-separated fields: sales order
	 * id, detail id, inventory code, cost currency and cost, e.g.
	 * "12!34!INV1!USD!5.5@12!35!INV2!USD!3".
	 */
	private String dataStr;
	
	/**
	 * Overwritten by every parsed record in pmMaintaincost, so the last record's order id is the
	 * one used for the reload and the total margin.
	 */
	private Integer salesorderId;
	
	/**
	 * Requires salesOrder to carry an id, and replaces it with the full stored order.
	 */
	public String show() throws Exception {
		if(salesOrder == null || salesOrder.getId() == null) {
			throw new IllegalArgumentException("ID为null");
		}
		salesOrder = salesOrderApprovalService.findById(salesOrder.getId());
		salesOrderApprovalService.converSalesOrderdetailCost(this.salesOrder);
		if(salesOrder == null) {
			throw new IllegalArgumentException("ID为对应审批流程为空");
		}
		
		// 转换ledger
		salesOrder.setLedger(this.conver5To1(salesOrder.getLedger()));
		
		orderBAs = SalesOrderBusinessAttributes.values();
		
		// The flow is keyed by the ORDER parent name (the same value getParent returns) and the
		// order id; every flag below is read from it.
		flowProcess = flowApprovalProcessService.getFlowProcess(
				FlowApprovalConstants.AppType.ORDER.getParentName(), salesOrder.getId());

		haveAuthority = flowProcess.canApproval(this.getSessionUser().getId());

		flowIsDelOrDone = flowProcess.checkFlowIsDelOrDone(salesOrder.getStatus());

		// 判断当前节点是否为PM审核
		pmCheck = salesOrderApprovalService.checkIsPMCheck(flowProcess.getCurrentStatus());
		
		grossProfit = functionService.findUserAccessByURL("/approval/salesOrder_grossProfit", this.getSessionUser().getId());

		// Must run after flowProcess is loaded, because it walks that flow's nodes.
		validIsPmView();
		
		userMails = flowProcess.getUserMails();
		// Default users are replaced by the node's default mails only on a node's last approval;
		// on the flow's last approval the creator's mail is added as well.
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
	
	/**
	 * Splits every flow user into two groups. One holds the users of PM or SO_PM nodes (matched
	 * after upper-casing), meaning each node's own user plus those in its info list. The other
	 * holds the users of all other nodes. pmView turns true if the session user is in the PM
	 * group, then is forced false if they are also in the other group. A user on both a PM node
	 * and, say, a finance node ends up false. A user in neither keeps the current value.
	 */
	public void validIsPmView() {
		
		String node;
		List<FlowApprovalProcess> flowApprovalProcessList = flowProcess.getFlowApprovalProcesss();
		List<FlowNodeInfo> flowNodeInfoList = new ArrayList<FlowNodeInfo>();
		List<TUser> userList = new ArrayList<TUser>();
		List<TUser> otherUserList = new ArrayList<TUser>();
		for(FlowApprovalProcess flowApprovalProcess : flowApprovalProcessList) {
			node = flowApprovalProcess.getApprovalStatus().toUpperCase();
			if(node.equals("PM") || node.equals("SO_PM")) {
				userList.add(flowApprovalProcess.getNodeInfo().getUser());
				flowNodeInfoList = flowApprovalProcess.getInfoList();
				for(FlowNodeInfo flowNodeInfo : flowNodeInfoList) {
					userList.add(flowNodeInfo.getUser());
				}
			} else {
				otherUserList.add(flowApprovalProcess.getNodeInfo().getUser());
				flowNodeInfoList = flowApprovalProcess.getInfoList();
				for(FlowNodeInfo flowNodeInfo : flowNodeInfoList) {
					otherUserList.add(flowNodeInfo.getUser());
				}
			}
		}
		// Null users are skipped, and ids are compared by int value.
		for(TUser tUser : userList) {
			if(tUser != null) {
				if(tUser.getId().intValue() == this.getSessionUser().getId().intValue()) {
					pmView = true;
					break;
				}
			}
		}
		for(TUser tUser : otherUserList) {
			if(tUser != null) {
				if(tUser.getId().intValue() == this.getSessionUser().getId().intValue()) {
					pmView = false;
					break;
				}
			}
		}
	}
	/**
	 * Writes a message instead of throwing when the order or its id is missing or when validation
	 * fails; only "success" means the approval was submitted.
	 */
	public void pmApproval() throws Exception{
		if(salesOrder == null || salesOrder.getId() == null) {
			// 审批记录为空或者ID为null
			response.getWriter().print("数据不完整");
			return;
		}
		// Runs outside the try below, so an exception from this check propagates to the caller
		// instead of becoming the database message.
		String validStr = validPmApproval(salesOrder.getId());
		if(!StringUtil.isEmpty(validStr)) {
			response.getWriter().print(validStr);
			return;
		}
		try {
			flowProcess = flowApprovalProcessService.getFlowProcess(
					FlowApprovalConstants.AppType.ORDER.getParentName(), salesOrder.getId());

			haveAuthority = flowProcess.canApproval(this.getSessionUser().getId());

			// A user without approval rights on the current node gets a message, and nothing is
			// submitted.
			if(haveAuthority) {
				// 直接提交
				salesOrderApprovalService.approvalSalesOrderForPM(flowProcess, 
						salesOrder.getId(), this.getSessionUser(), this.mails);
				response.getWriter().print("success");
			} else {
				response.getWriter().print("用户没有审批权限");
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
			response.getWriter().print("数据库连接异常，请联系管理员或稍后再试");
		}
	}
	
	/**
	 * Returns null when approval may proceed, otherwise the message to show. Missing id and empty
	 * detail lists fail first. Null lines and lines with no product line name are never checked.
	 */
	private String validPmApproval(Integer id) throws Exception {
		if(id == null) {
			return "主数据为空，请截屏并联系管理员";
		}
		List<SalesOrderDetail> list = salesOrderApprovalService.findDetailListBySoId(id);
		if(list == null || list.isEmpty()) {
			return "详情为空，请查看";
		}
		for(SalesOrderDetail detail : list) {
			if(detail == null || StringUtil.isEmpty(detail.getProductLineName())) {
				continue;
			}
			BigDecimal unitPriceTmp = detail.getUnitPrice();
			// A line blocks approval only when the session user's nick name is in its PM list, its
			// unit price is above zero and no PM-submitted cost exists, so zero-priced lines never
			// block.
			if(detail.getPmList() != null && detail.getPmList().contains(this.getSessionUser().getNickName())
					&& (unitPriceTmp != null && unitPriceTmp.doubleValue() > 0)  && detail.getPmSubmitCost() == null) {
				return "输入实际COST后，请先点击明细右下角的【批量确认】确认实际COST";
			}
		}
		
		return null;
	}
	
	/**
	 * For each record it saves a cost price, converts the cost into the order's currency if
	 * needed, and stores the line cost and margin. It then reloads the order and, when possible,
	 * stores the total margin.
	 */
	public void pmMaintaincost() throws IOException{
		try {
			SalesOrderCostprice sc = new SalesOrderCostprice();
			if(dataStr==null || dataStr.isEmpty()){
				response.getWriter().print("数据不完整");
				return;
			}
			// A string without any '!' is rejected before splitting.
			if(!dataStr.contains("!")){
				response.getWriter().print("数据格式不对，请切换浏览器尝试.");
				return;
			}
			String[] data = dataStr.split("@");
			if(data.length>0){
				Integer id = 0;
				String costExch="";
				String inventoryCode="";
				Double cost=0.0;
				for(String str:data){
					String[] costInfo = str.split("!");
					// Any record without exactly five fields aborts the whole call, but records
					// handled before it stay saved.
					if(costInfo.length==5){
						salesorderId = Integer.valueOf(costInfo[0]);
						id = Integer.valueOf(costInfo[1]);
						inventoryCode = String.valueOf(costInfo[2]);
						costExch = String.valueOf(costInfo[3]);
						cost = Double.valueOf(costInfo[4]);
					}else{
						response.getWriter().print("数据拆分错误，请检查型号中是否包含@、!.");
						return;
					}
					// The order is loaded only once, from the first record's order id, unless one
					// was already set; later records reuse it.
					if(this.salesOrder == null) {
						this.salesOrder = salesOrderApprovalService.findById(salesorderId);
					}
					if(this.salesOrder != null && this.getSessionUser() != null) {
						sc.setLedger(salesOrder.getLedger());
						sc.setCustomerCode(salesOrder.getCustomerCode());
						sc.setCustomerName(salesOrder.getCustomerFullName());
						sc.setInventoryCode(inventoryCode);
						sc.setPrice(cost);
						sc.setCurrencyName(costExch);
						sc.setCreateusermail(this.getSessionUser().getUserMail());
						sc.setCreateusername(this.getSessionUser().getName());
						
						if(sc.getInventoryCode() != null && sc.getPrice() != null) {
							salesOrderApprovalService.addSalesOrderCostprice(sc);
							for(SalesOrderDetail detail : salesOrder.getOrderDetails()) {
								if(detail.getId().intValue() == id.intValue()) {
									Double costTmp = 0D;
									// Conversion happens when the cost currency differs from the
									// order's currency code; the cost is scaled to 6 places and
									// converted to the order's currency name.
									if(!salesOrder.getCurrencyCode().equals(costExch)) {
										costTmp = salesOrderApprovalService.convertUnitPrice(costExch,
												new BigDecimal(cost).setScale(6, BigDecimal.ROUND_HALF_UP), 
												salesOrder.getCurrencyName());
									} else {
										costTmp = cost;
									}
									BigDecimal margin = null;
									// A zero unit price gives margin 0, which avoids dividing by
									// zero.
									if(detail.getUnitPrice().doubleValue() == 0D) {
										margin = new BigDecimal(0);
									} else {
										// Margin is (unit price - converted cost) / unit price to
										// 10 places, half-up; price 100 with cost 80 gives 0.2.
										margin = detail.getUnitPrice().subtract(new BigDecimal(costTmp)).divide(detail.getUnitPrice(), 10, BigDecimal.ROUND_HALF_UP);
									}
									// Stores the raw cost with its currency next to the converted
									// cost, so both stay available.
									salesOrderApprovalService.updateCostAndMargin(detail.getId(), costExch, cost, costTmp, margin);
								}
							}
						}
					}
				}
				// 判断是否能计算总利润率
				salesOrder = salesOrderApprovalService.findById(salesorderId);
				// The reload just above picks up the converted costs stored per line. A single
				// line with no main-currency cost skips the total update entirely.
				boolean isCalcTotalMargin = true;
				double totalAmount = 0, totalCostAmount = 0;
				for(SalesOrderDetail detail : salesOrder.getOrderDetails()) {
					if(detail.getSubmitCostMainExch() == null) {
						isCalcTotalMargin = false;
						break;
					}
					// Totals are quantity times unit price and quantity times converted cost. For
					// lines (2, 100, 80) and (1, 50, 50) the totals are 250 and 210, giving a
					// margin of 40 / 250 = 0.16.
					totalAmount += detail.getQuantity() * detail.getUnitPrice().doubleValue();
					totalCostAmount += detail.getQuantity() * detail.getSubmitCostMainExch();
				}
				if(isCalcTotalMargin) {
					double totalMargin = 0;
					// A zero total amount stores a margin of 1 instead of dividing by zero.
					if(totalAmount == 0) {
						totalMargin = 1;
					} else {
						totalMargin = (totalAmount - totalCostAmount) / totalAmount;
					}
					salesOrderApprovalService.updateMainMargin(salesorderId, totalMargin, totalCostAmount);
				}
				response.getWriter().print("success");
			} else {
				response.getWriter().print("未获取到有效数据.");
			}
		} catch (Exception e) {
			e.printStackTrace();
			response.getWriter().print("数据保存异常.");
		}
	}

	@Override
	public String getParent() {
		return FlowApprovalConstants.AppType.ORDER.getParentName();
	}

	/**
	 * Exposes the dictionary's yes byte so the view can compare flag values against it.
	 */
	public Byte getByteYes() {
		return WebSiteDictionary.BYTE_YES;
	}

	public SalesOrder getSalesOrder() {
		return salesOrder;
	}

	public void setSalesOrder(SalesOrder salesOrder) {
		this.salesOrder = salesOrder;
	}

	public boolean isPmCheck() {
		return pmCheck;
	}

	public void setPmCheck(boolean pmCheck) {
		this.pmCheck = pmCheck;
	}

	public boolean isPmView() {
		return pmView;
	}

	public void setPmView(boolean pmView) {
		this.pmView = pmView;
	}

	public SalesOrderBusinessAttributes[] getOrderBAs() {
		return orderBAs;
	}

	public void setOrderBAs(SalesOrderBusinessAttributes[] orderBAs) {
		this.orderBAs = orderBAs;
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

	public String getDataStr() {
		return dataStr;
	}

	public void setDataStr(String dataStr) {
		this.dataStr = dataStr;
	}

	public void setFunctionService(IFunctionService functionService) {
		this.functionService = functionService;
	}

	public Integer getSalesorderId() {
		return salesorderId;
	}

	public void setSalesorderId(Integer salesorderId) {
		this.salesorderId = salesorderId;
	}

}
