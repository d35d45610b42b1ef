/*
 * Struts2 action for payment approvals: approve, reject and abandon act on the Payment loaded by
 * parentId, and emailList prepares the recipients for an approval step. Request parameters reach
 * the fields through setters before a method runs. The three decision methods write "success" or
 * "error" straight to the response instead of returning a result name. emailList builds an
 * ApprovalCondition, chooses how to build the status list, and passes new userMails and
 * defaultUsers collections to the approval service for the "email" view.
 */
package com.braverel.payment.action;

import com.braverel.approval.action.ApprovalBaseAction;
import com.braverel.approval.po.ApprovalCondition;
import com.braverel.approval.po.ApprovalStatus;
import com.braverel.approval.service.IApprovalService;
import com.braverel.payment.po.Payment;
import com.braverel.payment.service.PaymentManager;
import com.braverel.share.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;

public class ApprovalAction extends ApprovalBaseAction{

	private static final long serialVersionUID = 1009401017292462235L;
	
	private String parent;
	
	private Integer parentId;
	
	private String approvalType;
	
	@Autowired
	private IApprovalService approvalService;
	
	@Autowired
	private PaymentManager paymentManager;
	
	private List<Integer> inventoryClassIdList;
	
	private String roleCode;
	
	private Map<String,Object> ajaxResultMap;
	
	private Integer buId;
	
	private Integer productLineId;
	
	private List<String> ledgerList;
	
	private List<String> otherArgs;
	
	/**
	 * Defaults to true; within this class it is only read and written through its accessors.
	 */
	private boolean checkUser = true;
	
	private String subCode;
	
	private String ledger;
	
	private Integer salesId;
	
	//产品线是否涉及多个，如果是，传多个值，多个值用,分开
	private  List<Integer> pls;
	
	// 账户类型
	private String accountType;
	
	// 非空时按供应链金融构建审核列表
	private String supplyChainFinance;
	
	/**
	 * 审批通过
	 */
	public void approval() throws Exception{
		// Both parent and parentId are required, but parent is only checked; the payment itself is
		// loaded by parentId alone.
		if(!StringUtil.isEmpty(parent)&&parentId != null){
			try {
				// The acting user's name is always the first entry, ahead of any otherArgs, and
				// the list goes to the approval service along with mails.
				List<String> others = new ArrayList<String>();
				others.add(getSessionUser().getName());
				if(null !=otherArgs){
					others.addAll(otherArgs);
				}
				Payment payment = paymentManager.getPayment(parentId);
				approvalService.approval(payment,getSessionUser(), mails, others);
				response.getWriter().print("success");

			} catch (Exception e) {
				e.printStackTrace();
				response.getWriter().print("error");
			}
		}else{
			response.getWriter().print("error");
		}
	}
	
	/**
	 * 拒绝审批方法
	 * 
	 */
	public void invalid() throws Exception{
		if(!StringUtil.isEmpty(parent)&&parentId != null){
			try{
				List<String> others = new ArrayList<String>();
				others.add(this.getSessionUser().getName());
				if(null != otherArgs){
					others.addAll(otherArgs); 
				}
				Payment payment = paymentManager.getPayment(parentId);
				// The rejection is recorded before change records and inventory are deleted, so a
				// failed rejection deletes nothing. If the deletion fails after the rejection
				// call, the client still receives "error".
				approvalService.approvalInvalid(payment,getSessionUser(), mails, others);
				// 付款审批拒绝，删除变动记录及库存信息
				paymentManager.deleteRecordAndInventory(parentId);
				response.getWriter().print("success");
				
			}catch(Exception e){
				e.printStackTrace();
				response.getWriter().print("error");
			}
		}else{
			response.getWriter().print("error");
		}
	}
	
	/**
	 * 放弃审批方法
	 * 
	 ***/
	public void abandon() throws Exception{
		if(!StringUtil.isEmpty(parent)&&parentId != null){
			try {
				List<String> others = new ArrayList<String>();
				others.add(this.getSessionUser().getName());
				if(null !=otherArgs){
					others.addAll(otherArgs);
				}
				Payment payment = paymentManager.getPayment(parentId);
 				// Unlike invalid, abandoning leaves change records and inventory in place.
 				approvalService.approvalAbandon(payment,getSessionUser(), mails, others);
				response.getWriter().print("success");
			} catch (Exception e) {
				e.printStackTrace();
				response.getWriter().print("error");
			}
		}else{
			response.getWriter().print("error");
		}
	}
	
	
	/**
	 * 查找 支付申请的  邮件列表
	 * 
	 * @return
	 * @throws Exception 
	 */
	public String emailList() throws Exception{   
		ApprovalCondition condition = new ApprovalCondition();
		condition.setPaymentApproval(true);
		condition.setBuId(buId);
		condition.setLedger(ledger);
		condition.setParent(parent);
		condition.setProductLineId(productLineId);
		condition.setSalesId(salesId);
		condition.setTypeCode(approvalType);
		// A non-empty pls overrides productLineId with its first element and also passes the whole
		// list; pls [7, 9] gives productLineId 7 and list [7, 9].
		if(null != pls && pls.size() > 0){
			condition.setProductLineIdList(pls);
			condition.setProductLineId(pls.get(0));
		}
		condition.setUserId(getSessionUser().getId());
		condition.setAccountType(accountType);
		List<ApprovalStatus> approvalStatusList = null;
		// An empty supplyChainFinance builds statuses from the condition above. Otherwise
		// buildAsListForScf is called with null instead of the condition, so the fields set above
		// are not passed to it.
		if(StringUtil.isEmpty(supplyChainFinance)){
			approvalStatusList = approvalService.findStatus(condition,getSessionUser());
		}else{
			approvalStatusList = approvalService.buildAsListForScf(null, getSessionUser());
		}
		// New, empty collections are created on every call and handed to the service together with
		// the chosen status list.
		userMails = new HashMap<>();
		defaultUsers = new ArrayList<>();
		approvalService.setPaymentApprovalUserEmailList(approvalStatusList, null, userMails, defaultUsers);
		return "email";
	}

	public String getParent() {
		return parent;
	}

	public void setParent(String parent) {
		this.parent = parent;
	}

	public Integer getParentId() {
		return parentId;
	}

	public void setParentId(Integer parentId) {
		this.parentId = parentId;
	}
	public String getApprovalType() {
		return approvalType;
	}

	public void setApprovalType(String approvalType) {
		this.approvalType = approvalType;
	}


	public List<Integer> getInventoryClassIdList() {
		return inventoryClassIdList;
	}

	public void setInventoryClassIdList(List<Integer> inventoryClassIdList) {
		this.inventoryClassIdList = inventoryClassIdList;
	}

	public String getRoleCode() {
		return roleCode;
	}

	public void setRoleCode(String roleCode) {
		this.roleCode = roleCode;
	}

	public Map<String, Object> getAjaxResultMap() {
		return ajaxResultMap;
	}



	public List<String> getOtherArgs() {
		return otherArgs;
	}

	public void setOtherArgs(List<String> otherArgs) {
		this.otherArgs = otherArgs;
	}

	public boolean isCheckUser() {
		return checkUser;
	}

	public void setCheckUser(boolean checkUser) {
		this.checkUser = checkUser;
	}

	

	public List<String> getLedgerList() {
		return ledgerList;
	}

	public void setLedgerList(List<String> ledgerList) {
		this.ledgerList = ledgerList;
	}

	public Integer getBuId() {
		return buId;
	}

	public void setBuId(Integer buId) {
		this.buId = buId;
	}

	public String getSubCode() {
		return subCode;
	}

	public void setSubCode(String subCode) {
		this.subCode = subCode;
	}

	public String getLedger() {
		return ledger;
	}

	public void setLedger(String ledger) {
		this.ledger = ledger;
	}

	public Integer getProductLineId() {
		return productLineId;
	}

	public void setProductLineId(Integer productLineId) {
		this.productLineId = productLineId;
	}

	public Integer getSalesId() {
		return salesId;
	}

	public void setSalesId(Integer salesId) {
		this.salesId = salesId;
	}

	public List<Integer> getPls() {
		return pls;
	}

	public void setPls(List<Integer> pls) {
		this.pls = pls;
	}

	public String getAccountType() {
		return accountType;
	}

	public void setAccountType(String accountType) {
		this.accountType = accountType;
	}

	public String getSupplyChainFinance() {
		return supplyChainFinance;
	}

	public void setSupplyChainFinance(String supplyChainFinance) {
		this.supplyChainFinance = supplyChainFinance;
	}
	
}
