/*
 * Serves the web actions for return-purchase approvals by overriding the inherited hooks doShow,
 * doList, createCondition, createInventoryList and isLinkUser. The constructor fixes the inherited
 * parent name and the type code "RP", which the condition and the role lookup use. showCreate
 * loads the currency and business-unit lists for the form. create fills in the transaction type
 * and the name, then saves the purchase with its details, session attachments and mail recipients,
 * and writes back the new id or "error". doShow loads one purchase, totals its detail prices and,
 * when it has details, gathers warehouse stock, sales orders and six months of dispatch quantities
 * for its inventory codes.
 */
package com.braverel.approval.action;

import com.braverel.approval.po.ApprovalCondition;
import com.braverel.approval.po.ReturnPurchaseApproval;
import com.braverel.approval.po.ReturnPurchaseDetail;
import com.braverel.approval.po.Stock;
import com.braverel.approval.service.IReturnPurchaseService;
import com.braverel.db.po.Pages;
import com.braverel.db.po.TBu;
import com.braverel.db.po.TCustomer;
import com.braverel.db.po.TDispatch;
import com.braverel.db.po.TOrderDetail;
import com.braverel.db.po.TReUserRole;
import com.braverel.db.po.TUser;
import com.braverel.payment.po.Attachment;
import com.braverel.service.ICustomerService;
import com.braverel.service.IDispatchService;
import com.braverel.service.IMasterService;
import com.braverel.service.IStockService;
import com.braverel.share.util.Currency;
import com.braverel.share.util.DateUtil;
import com.braverel.util.CommonUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;

public class ReturnPurchaseApprovalAction extends AbstractApprovalAction {
	
	@Autowired
	private IMasterService masterService;
	@Autowired
	private IReturnPurchaseService returnPurchaseService;
	@Autowired
	private ICustomerService customerService;
	@Autowired
	private IStockService stockService;
	@Autowired
	private IDispatchService dispatchService;
	
	/**
	 * Assigned to approvalNavTag so the page can tell the list and detail views from the create
	 * view.
	 */
	private static final String TAG_LIST = "returnPurchaseList";
	private static final String TAG_CREATE = "returnPurchaseCreate";
	
	private String approvalNavTag;
	
	
	private ReturnPurchaseApproval purchase;
	
	private List<ReturnPurchaseDetail> details;
	private List<Attachment> attachments;
	private List<Currency> currencyList;
	private List<String> warehouseList;
	private List<String> months;
	private Map<String,Stock> stockWarehouseMap;
	private Map<String,List<TOrderDetail>> saleOrderMap;
	private List<Object[]> dispatchCountList;
	private List<TBu> buList;
	
	private TCustomer customer;
	private BigDecimal sumPrice;
	
	/**
	 * Sets the inherited parent and typeCode; createCondition copies both into the approval
	 * condition.
	 */
	public ReturnPurchaseApprovalAction(){
		parent = "T_ReturnPurchaseApproval";
		typeCode = "RP";
	}
	
	@Override
	public String getNavTag() {
		return "paymentApproval";
	}
	
	public String showCreate() throws Exception{
		approvalNavTag = TAG_CREATE;
		currencyList = masterService.findListByLedger(null, "TCurrency", null);
		buList = masterService.findBu();
		return "showCreate";
	}
	
	
	public void create() throws Exception{
		TUser user = getSessionUser();
		
		try{
			// Attachments come from the plain "S_attachment" entry. It is removed only after a
			// successful save, so on failure it stays in the session.
			List<Attachment> attaches=(List<Attachment>)session.get("S_attachment");
			
			// A null type becomes "O"; any other value, "O" included, is replaced by "I".
			if(null == purchase.getTransactionType()){
				purchase.setTransactionType("O");
			}else{
				purchase.setTransactionType("I");
			}
			
			// For example, unit "BU1" and manager "Li" give "BU1-Li-" followed by the current date
			// from CommonUtil.
			purchase.setName(purchase.getBussinessUnit() + "-" + purchase.getProjectManager() + "-" + CommonUtil.getNowDate());

			// The returned purchase replaces the bound one, so its generated id is what gets
			// written back.
			purchase = returnPurchaseService.save(purchase,details,attaches,user,mails);
			
			session.remove("S_attachment");
			response.getWriter().print(purchase.getId());
		}catch(Exception ex){
			ex.printStackTrace();
			response.getWriter().print("error");
		}
		
	}
	
	
	@Override
	protected void doShow() throws Exception {
		this.approvalNavTag = TAG_LIST;
		purchase = (ReturnPurchaseApproval) returnPurchaseService.get(id);
		Set<ReturnPurchaseDetail> dts =  purchase.getDetails();
		// Totals the sumPrice of the stored details; for example, 10.50 and 4.25 give 14.75.
		sumPrice = new BigDecimal(0);
		for(ReturnPurchaseDetail dt:dts){
			sumPrice = sumPrice.add(dt.getSumPrice());
		}
		// The details field is reloaded by purchase and customer id, separately from the set that
		// was just totalled.
		this.details = returnPurchaseService.findDetails(purchase.getId(),purchase.getCustomerId());
		// abandon stays true only when it was already true and the purchase status is "N".
		abandon = abandon && purchase.getStatus().equals("N");
		
		customer = customerService.findById(purchase.getCustomerId());
		
		List<String> inventoryCodeList=new ArrayList<String>();
		// Stock, sales-order and dispatch data are loaded only when the purchase has details;
		// otherwise those fields stay null.
		if(purchase.getDetails()!=null && !purchase.getDetails().isEmpty()){
			for(ReturnPurchaseDetail detail: purchase.getDetails()){
				inventoryCodeList.add(detail.getInventoryCode());
			}
			warehouseList=new ArrayList<String>();
			months=new ArrayList<String>();
			saleOrderMap= new HashMap<String,List<TOrderDetail>>();
			// The new empty collections are passed in and also kept as fields, so the page reads
			// whatever the stock call puts into them.
			stockWarehouseMap = stockService.findStockWarehouseList(warehouseList,inventoryCodeList,months,saleOrderMap);
			
			TDispatch dispatch = new TDispatch();
			Date nowDate = new Date();
			dispatch.setInventoryCodeList(inventoryCodeList);
			dispatch.setDispatchDateEnd(nowDate);
			// The dispatch window runs from six months before now up to now.
			dispatch.setDispatchDate(DateUtil.addMonths(nowDate, -6));
			dispatchCountList=dispatchService.countDispatchQuantity(dispatch);
		}
		
	}
	
	@Override
	protected ApprovalCondition createCondition() {
		ApprovalCondition condition = new ApprovalCondition();
		// Builds the condition from the loaded purchase's unit, ledger and product line, so
		// purchase must already be set before this is called.
		condition.setBuId(purchase.getBussinessUnitId());
		condition.setLedger(purchase.getLedger());
		condition.setParent(parent);
		condition.setParentId(id);
		condition.setProductLineId(purchase.getInventoryClassId());
		condition.setTypeCode(typeCode);
		return condition;
	}

	@Override
	protected Pages doList() throws Exception {
		approvalNavTag = TAG_LIST;
		TUser user = getSessionUser();
		// The user's approval roles for "RP" are passed together with queryType, so the list query
		// can work with both.
		List<TReUserRole> roleList = userRoleService.findUserApprovalRoleList(user.getId(), "RP");
		
		Pages result = returnPurchaseService.findReturnPurchases(queryType, user.getId(), roleList, pageNo, pageSize);
		return result;
	}

	@Override
	protected List<Integer> createInventoryList() throws Exception {
		// Returns null: no inventory list is supplied for this approval type.
		return null;
	}

	@Override
	protected boolean isLinkUser() {
		return false;
	}

	public IMasterService getMasterService() {
		return masterService;
	}

	public void setMasterService(IMasterService masterService) {
		this.masterService = masterService;
	}

	public String getApprovalNavTag() {
		return approvalNavTag;
	}
	public void setApprovalNavTag(String approvalNavTag) {
		this.approvalNavTag = approvalNavTag;
	}
	public ReturnPurchaseApproval getPurchase() {
		return purchase;
	}

	public void setPurchase(ReturnPurchaseApproval purchase) {
		this.purchase = purchase;
	}

	public List<ReturnPurchaseDetail> getDetails() {
		return details;
	}

	public void setDetails(List<ReturnPurchaseDetail> details) {
		this.details = details;
	}

	public List<Attachment> getAttachments() {
		return attachments;
	}

	public void setAttachments(List<Attachment> attachments) {
		this.attachments = attachments;
	}

	public List<Currency> getCurrencyList() {
		return currencyList;
	}

	public void setCurrencyList(List<Currency> currencyList) {
		this.currencyList = currencyList;
	}

	public List<TBu> getBuList() {
		return buList;
	}

	public void setBuList(List<TBu> buList) {
		this.buList = buList;
	}

	public List<String> getWarehouseList() {
		return warehouseList;
	}

	public void setWarehouseList(List<String> warehouseList) {
		this.warehouseList = warehouseList;
	}

	public List<String> getMonths() {
		return months;
	}

	public void setMonths(List<String> months) {
		this.months = months;
	}

	public Map<String, Stock> getStockWarehouseMap() {
		return stockWarehouseMap;
	}

	public void setStockWarehouseMap(Map<String, Stock> stockWarehouseMap) {
		this.stockWarehouseMap = stockWarehouseMap;
	}

	public Map<String, List<TOrderDetail>> getSaleOrderMap() {
		return saleOrderMap;
	}

	public void setSaleOrderMap(Map<String, List<TOrderDetail>> saleOrderMap) {
		this.saleOrderMap = saleOrderMap;
	}

	public List<Object[]> getDispatchCountList() {
		return dispatchCountList;
	}

	public void setDispatchCountList(List<Object[]> dispatchCountList) {
		this.dispatchCountList = dispatchCountList;
	}

	public TCustomer getCustomer() {
		return customer;
	}

	public void setCustomer(TCustomer customer) {
		this.customer = customer;
	}

	public BigDecimal getSumPrice() {
		return sumPrice;
	}

	public void setSumPrice(BigDecimal sumPrice) {
		this.sumPrice = sumPrice;
	}

	
}
