/*
 * Drives the web handling of sales-order change requests: listing orders and changes, opening a
 * change form for an existing order, showing one change with the viewer's approval rights,
 * previewing approval mail recipients, saving a new change, and approving it. Each request fills
 * the instance fields (salesOrder, salesOrderChange, ledger, productLines, key and inherited
 * paging and flow fields). Handlers then return a view name, or write a plain-text result to the
 * response. Ledger codes go through conver1To5 before queries and saves and through conver5To1
 * before display. The approval handlers load the change's flow process, check the session user's
 * right to approve, and then either advance the flow or finish it and call updateSOApproval.
 */
package com.braverel.approval.action;

import com.appleframework.config.core.PropertyConfigurer;
import com.appleframework.exception.ServiceException;
import com.braverel.approval.LedgerConverUtil;
import com.braverel.approval.po.FlowApprovalConstants;
import com.braverel.approval.po.FlowApprovalProcess;
import com.braverel.approval.po.SalesOrder;
import com.braverel.approval.po.SalesOrderChange;
import com.braverel.approval.po.SalesOrderChangeDetail;
import com.braverel.approval.po.SalesOrderDetail;
import com.braverel.approval.service.IDefaultApprovalFlowService;
import com.braverel.approval.service.IFlowApprovalProcessService;
import com.braverel.approval.service.IFlowApprovalService;
import com.braverel.approval.service.ISalesOrderApprovalService;
import com.braverel.approval.service.ISalesOrderChangeApprovalService;
import com.braverel.db.model.ErpLedger;
import com.braverel.exceptions.IllegalSqlParameterException;
import com.braverel.payment.po.Attachment;
import com.braverel.service.IErpDataService;
import com.braverel.share.util.StringUtil;
import com.braverel.util.MailSendUtil;
import com.braverel.util.WebSiteDictionary;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * pages, pageNo, pageSize, flowProcess, haveAuthority, mails, userMails, defaultUsers, the
 * session, request, response and log are not declared here and come from ApprovalBaseAction.
 */
public class SalesOrderChangeApprovalAction extends ApprovalBaseAction{
	private static final long serialVersionUID = -5274320694336530539L;
	
	/**
	 * Used only in show, to turn the flow's current status into the PM, CT and SCT flags.
	 */
	@Resource
	private ISalesOrderApprovalService salesOrderApprovalService;
	
	@Autowired
	private ISalesOrderChangeApprovalService salesOrderChangeApprovalService;
	
	@Autowired
	private IFlowApprovalProcessService flowApprovalProcessService;
	
	@Autowired
	private IFlowApprovalService flowApprovalService;
	
	@Autowired
	private IErpDataService erpDataService;
	
	@Resource
	private IDefaultApprovalFlowService defaultApprovalFlowService;
	
	/**
	 * Set in change() to the current time in milliseconds. create() appends it to "S_attachment"
	 * to find the attachment list held in the session, so the same key must come back with the
	 * create request.
	 */
	private String key;
	
	private String ledger;
	
	/**
	 * Filled by index from the ERP ledger list after converLedger has been applied.
	 */
	private List<ErpLedger> ledgerList;
	
	/**
	 * 订单信息
	 */
	private SalesOrder salesOrder;
	
	private SalesOrderChange salesOrderChange;
	
	/**
	 * 产品线list
	 */
	private List<String> productLines;

	

	public String getLedger() {
		return ledger;
	}

	public void setLedger(String ledger) {
		this.ledger = ledger;
	}

	public List<ErpLedger> getLedgerList() {
		return ledgerList;
	}

	public void setLedgerList(List<ErpLedger> ledgerList) {
		this.ledgerList = ledgerList;
	}

	/**
	 * Default target after an approval action; it can be replaced through the setter.
	 */
	private String returnUrl = "/approval/changeOrder_allApproval";
	
	
	/**
	 * These three flags are only computed in show, from the flow's current status, and stay false
	 * for every other handler.
	 */
	private boolean pmCheck = false;			//是否为PM审批
	private boolean ctCheck = false;			//是否为CT审批
	private boolean sctCheck = false;			//是否为SCT审批
	
	
	
	/**
	 * 跳转到索引控制层
	 * @return
	 * @throws Exception
	 */
	public String index()throws Exception{
		// The conversion runs before the default is picked, so a missing ledger takes the first
		// converted entry, not the raw ERP one.
		ledgerList = converLedger(erpDataService.findLedgerList());
		// Only fills ledger when none was supplied. A null or empty ledger list falls back to the
		// fixed code.
		if(StringUtil.isEmpty(ledger)){
			if(ledgerList != null && !ledgerList.isEmpty()){
				ledger = ledgerList.get(0).getLedger();
			}else{
				ledger = "122";
			}
		}
		// A null filter lists everything visible to the session user. Otherwise the filter's
		// ledger is converted in place with conver1To5 before the query, so the bound object holds
		// the converted code afterwards.
		if(salesOrder == null){
			pages = salesOrderChangeApprovalService.findPages(null, "A", getSessionUser(), pageNo, pageSize);
		}else{
			salesOrder.setLedger(conver1To5(salesOrder.getLedger()));
			pages = salesOrderChangeApprovalService.findPages(salesOrder, "A", getSessionUser(), pageNo,pageSize);
		}
		return "changeIndex";
	}
	
	/**
	 * CT审批中、 CT审批完、 CT退单、 CT/SCT撤单
	 * @return
	 * @throws Exception
	 */
	public String allApproval() throws Exception {
		// Unlike index, the change filter is passed on as it is, with no ledger conversion.
		if (salesOrderChange == null) {
			pages = salesOrderChangeApprovalService.findChangePages(null, "A", getSessionUser(), pageNo, pageSize);
		}else{
			pages = salesOrderChangeApprovalService.findChangePages(salesOrderChange, "A", getSessionUser(), pageNo,pageSize);
		}
		return "all";
	}
	
	/**
	 * 跳转到发起变更单
	 * @return
	 * @throws Exception
	 */
	public String change() throws Exception{
		// A new key on each form load keeps the attachment lists of separate change forms apart in
		// the session.
		key = System.currentTimeMillis()+"";
		if(salesOrder != null && salesOrder.getId() != null){
			// updateDispatchERP runs before findById, so the order read back reflects whatever
			// that update writes.
			salesOrderChangeApprovalService.updateDispatchERP(salesOrder.getId());
			salesOrder = salesOrderChangeApprovalService.findById(salesOrder.getId());
			if(salesOrder == null){
				throw new IllegalArgumentException("ID为对应审批流程为空");
			}else{
				//待发货数量为null设置为0
				for (SalesOrderDetail detail : salesOrder.getOrderDetails()) {
					if (detail != null && detail.getShipQuantity() == null) {
						detail.setShipQuantity(0D);
					}
				}
			}
			
			// Converted for display. create converts the submitted ledger back with conver1To5
			// before saving.
			salesOrder.setLedger(conver5To1(salesOrder.getLedger()));
			return "change";
		}
		// Reached when no order or no order id was bound.
		throw new IllegalArgumentException("ID为null");
	}
	
	/**
	 * 跳转到待审批
	 * @return
	 * @throws Exception
	 */
	public String penddingApproval() throws Exception {
		// Same query as allApproval but with the "P" status literal and no filter object.
		pages = salesOrderChangeApprovalService.findChangePages(null, "P", getSessionUser(), pageNo, pageSize);
		return "pendding";
	}
	
	public String show() throws Exception{
		if(salesOrderChange != null && salesOrderChange.getId() != null){
			// The bound object carries only the id; it is replaced by the full record from the
			// service.
			salesOrderChange = salesOrderChangeApprovalService.findByChangeId(salesOrderChange.getId());
			if(salesOrderChange == null){
				throw new IllegalArgumentException("ID为对应审批流程为空");
			}
			//发货数量和待发货数量为空设置为0
			for(SalesOrderChangeDetail detail : salesOrderChange.getOrderDetails()){
				if(detail != null){
					// Shipped, original and change quantities are all defaulted to 0 when null, so
					// the detail view can show numbers.
					if(detail.getShippedQuantity() == null || detail.getShippedQuantity().equals(""))detail.setShippedQuantity(0D);
					if(detail.getQuantity() == null || detail.getQuantity().equals(""))detail.setQuantity(0D);
					if(detail.getChangeQuantity() == null || detail.getChangeQuantity().equals(""))detail.setChangeQuantity(0D);
				}
			}
			salesOrderChange.setLedger(conver5To1(salesOrderChange.getLedger()));
			// The flow is looked up by the change-order parent name and the change id; the
			// approval handlers use the same lookup.
			flowProcess = flowApprovalProcessService.getFlowProcess(FlowApprovalConstants.AppType.CHANGEORDER.getParentName(), salesOrderChange.getId());
			haveAuthority = flowProcess.canApproval(getSessionUser().getId());
			flowIsDelOrDone = flowProcess.checkFlowIsDelOrDone(salesOrderChange.getStatus());
			pmCheck = salesOrderApprovalService.checkIsPMCheck(flowProcess.getCurrentStatus());
			ctCheck = salesOrderApprovalService.checkIsCtCheck(flowProcess.getCurrentStatus());
			sctCheck = salesOrderApprovalService.checkIsSctCheck(flowProcess.getCurrentStatus());
			userMails = flowProcess.getUserMails();
			// defaultUsers is replaced only when the current node is at its last approval. At the
			// flow's last approval the creator's mail is also appended, so both steps can apply in
			// one request.
			if(flowProcess.nodeLastApproval()){
				defaultUsers = flowProcess.getDefaultMails();
			}
			if(flowProcess.flowLastApproval()){
				defaultUsers.add(flowProcess.getCreateUserMail());
			}
			return "detail";
		}
		throw new IllegalArgumentException("ID为null");
	}
	
	public String showConfirmMail() throws Exception{
		// Without product lines or a salesperson email no flow can be searched, so the mail view
		// is shown flagged with subCodeNotExisted.
		if(productLines == null || productLines.isEmpty() || salesOrderChange == null || StringUtil.isEmpty(salesOrderChange.getPersonEmail())){
			subCodeNotExisted = true;
			return "mail";
		}
		try {
			List<FlowApprovalProcess> fapList = null;
			// The candidate flow is built from the trimmed salesperson email, the product lines,
			// the session user and the supply-chain-finance and agent-purchasing fields.
			fapList = flowApprovalService.findFap(salesOrderChangeApprovalService.buildAN(
					salesOrderChange.getPersonEmail().trim(), productLines, null,
					getSessionUser(), salesOrderChange.getSupplyChainFinance(), 
					salesOrderChange.getAgentPurchasing()));
			boolean defaultFind = false;
			// When the normal search finds nothing, the default-flow search is tried with the
			// product lines joined by commas.
			if(fapList == null || fapList.isEmpty()){
				String pls = "";
				// For ["A","B"] the loop gives "A", then "A,B".
				for(int i = 0 ; i < productLines.size();i++){
					pls = (pls.length() > 0 ? pls+"," : "")+productLines.get(i);
				}
				log.info(pls);
				String cust = salesOrderChange.getCustomerFullName();
				// This text describes the search both in the failure record and in the alert mail.
				String findByPar = "【SO变更】pls:"+pls+";salesEmail:"+salesOrderChange.getPersonEmail();
				try {
					fapList = defaultApprovalFlowService.findSalesOrderDefaultFlow(-1, getSessionUser(), 
							salesOrderChange.getPersonEmail().trim(), pls, cust);
					// defaultFind is set for any non-null result, even an empty one. The empty
					// check below still ends the request in that case.
					if(fapList != null){
						defaultFind = true;
					}
				}catch (ServiceException e) {
					log.info(e.getCode()+"/"+e.getMessage());
					try {
						defaultApprovalFlowService.addSuccessFindRecord(findByPar, "fail", e.getMessage(), null);
					} catch (Exception e1) {
						log.error(e1.getMessage(), e1);
					}
					String mailTo = PropertyConfigurer.getString("salesorder.default.flow.msg.mailto");
					String ccMail = PropertyConfigurer.getString("salesorder.default.flow.msg.ccmail");
					String env = PropertyConfigurer.getString("deploy.env");
					if("dev".equals(env)){
						MailSendUtil.sendMail(mailTo, "【test销售订单变更】查找默认流程错误信息", "查找"+findByPar+"。错误信息："+e.getCode()+"/"+e.getMessage(),ccMail);
					}else{
						MailSendUtil.sendMail(mailTo, "【销售订单变更】查找默认流程错误信息", "查找"+findByPar+"。错误信息："+e.getCode()+"/"+e.getMessage(),ccMail);
					}
				}catch (Exception e) {
					log.error(e.getMessage(), e);
				}
			}
			// No candidates from either search: the view is flagged with nodeNoApprovalUser
			// instead of subCodeNotExisted.
			if(fapList == null || fapList.isEmpty()){
				nodeNoApprovalUser = true;
				return "mail";
			}
			// When the change's pm field is exactly "Yes", the list is narrowed through onlyPM
			// using the salesperson email.
			if (salesOrderChange.getPm() != null
					&& salesOrderChange.getPm().equals("Yes")) {
				fapList = salesOrderChangeApprovalService.onlyPM(fapList, salesOrderChange.getPersonEmail().trim());
			}
			
			// Only for default-flow results: builds a "notes:name;" entry per node, or "notes;"
			// when a node has no approval user, for the view to show.
			if(fapList != null && defaultFind){
				StringBuffer defaultApprovalUser = new StringBuffer();
				for(FlowApprovalProcess fap : fapList){
					if(fap.getApprovalUser() != null ){
						defaultApprovalUser.append(fap.getNotes()+":" + fap.getApprovalUser().getName()+";");
					}else{
						defaultApprovalUser.append(fap.getNotes()+";");
					}
				}
				log.info(defaultApprovalUser);
				request.setAttribute("defaultApprovalUser", defaultApprovalUser);
			}
			
			
			// A flow built from candidates whose current node has no user is reported the same way
			// as finding no flow.
			flowProcess = flowApprovalProcessService.getFlowProcess(fapList);
			if(!flowProcess.nodeHaveUser()){
				nodeNoApprovalUser = true;
				return "mail";
			}
			userMails = flowProcess.getUserMails();
			// Default recipient mails are filled only when deploy.env is "release".
			if("release".equals(PropertyConfigurer.getProperty("deploy.env"))){
				defaultUsers = flowProcess.getDefaultMails();
			}
			return "mail";
		} catch (Exception e) {
			e.printStackTrace();
		}
		subCodeNotExisted = true;
		return "mail";
	}
	
	/**
	 * 创建调整单
	 * @throws Exception
	 */
	public void create() throws Exception {
		// Needs a change with a detail list and a session user; anything else answers "error".
		if (salesOrderChange != null && salesOrderChange.getOrderDetails() != null
				&& getSessionUser() != null) {
			try {
				List<Attachment> attachments = null;
				// With key 42 the attachments are read from the session attribute
				// "S_attachment42". With no key the plain "S_attachment" attribute is used.
				String attachKey = "S_attachment";
				if (null != key) {
					attachKey += key;
				}
				if (session.get(attachKey) != null) {
					attachments = (List<Attachment>) session.get(attachKey);
				}
				// The change number is generated and the ledger converted back to the stored form
				// before saving.
				salesOrderChange.setSalesOrderChangeNo(salesOrderChangeApprovalService.createSalesOrderNo());
				salesOrderChange.setLedger(conver1To5(salesOrderChange
						.getLedger()));
				SalesOrderChange saveSo = salesOrderChangeApprovalService
						.saveSOApproval(salesOrderChange, getSessionUser(),
								attachments);
				// A save that returns no object or no id is reported as an insert failure and
				// sends no mails.
				if (saveSo == null || saveSo.getId() == null) {
					response.getWriter().print("数据库插入异常，请联系管理员或稍后再试");
					return;
				}
				// The salesperson is mailed only when the saved change has an email. The approver
				// mail to mails is always sent.
				if (!StringUtil.isEmpty(saveSo.getPersonEmail())) {
					salesOrderChangeApprovalService.sendMailToPerson(saveSo, "等待审批");
				}
				salesOrderChangeApprovalService.sendMail(mails, saveSo, getSessionUser());
				// The caller gets "success_" plus the new id, for example "success_57".
				response.getWriter().print("success_" + saveSo.getId());
				return;
			} catch (IllegalSqlParameterException e) {
				e.printStackTrace();
				response.getWriter().print(e.getMessage());
				return;
			} catch (Exception e) {
				e.printStackTrace();
				response.getWriter().print("数据库连接异常，请联系管理员或稍后再试");
				return;
			}
		}
		response.getWriter().print("error");
	}
	
	/**
	 * PM审批
	 * @throws Exception
	 */
	public void pmApproval() throws Exception{
		if(salesOrderChange != null && salesOrderChange.getId() != null){
			//判断必要数据完整性
			String validStr = validPmApproval(salesOrderChange.getId());
			if(!StringUtil.isEmpty(validStr)){
				response.getWriter().print(validStr);
				return;
			}
			try {
				flowProcess = flowApprovalProcessService.getFlowProcess(FlowApprovalConstants.AppType.CHANGEORDER.getParentName(), salesOrderChange.getId());
				haveAuthority = flowProcess.canApproval(getSessionUser().getId());
				if(haveAuthority){
					// At the node's last approval the change is reloaded so the detail checks
					// below see stored values.
					if(flowProcess.nodeLastApproval()){
						salesOrderChange = salesOrderChangeApprovalService.findByChangeId(salesOrderChange.getId());
						boolean isPosProductLine = false;
						boolean grossIsRight = true;
						// The change counts as POS when any detail has isPosProductLine equal to
						// 1.
						for(SalesOrderChangeDetail orderDetails : salesOrderChange.getOrderDetails()){
							if(orderDetails.getIsPosProductLine()!=null){
								if(orderDetails.getIsPosProductLine() == 1){
									isPosProductLine = true;
									break;
								}
							}
						}
						// Margin is compared as a percentage. Margin 0.12 gives 12, below a
						// minimum of 15, so grossIsRight becomes false. A minimum that is unset or
						// 0 also clears it whenever a margin is present. Details without a margin
						// are skipped.
						for(SalesOrderChangeDetail orderDetails : salesOrderChange.getOrderDetails()){
							Double MIN_MARGIN = 0D;
							if(orderDetails.getMinMargin()!=null){
								MIN_MARGIN = orderDetails.getMinMargin();
							}
							if(orderDetails.getMargin() != null && ((orderDetails.getMargin() * 100) < MIN_MARGIN || MIN_MARGIN == 0 )){
								grossIsRight = false;
								break;
							}
						}
						// POS changes finish directly only for customer type exactly
						// "endcustomer(oem)" with good margins. Non-POS changes finish directly
						// for any type containing "endcustomer". Every other case advances the
						// flow and updates the order only if approvalChange reports that the flow
						// ended.
						if(isPosProductLine){
							if(salesOrderChange.getCustomerType()!=null && salesOrderChange.getCustomerType().equals("endcustomer(oem)") && grossIsRight){
								flowApprovalService.approvalChangeToDone(salesOrderChange, FlowApprovalConstants.AppType.CHANGEORDER.getParentName(), salesOrderChange.getId(), getSessionUser(), mails);
								salesOrderChangeApprovalService.updateSOApproval(salesOrderChange, getSessionUser());
							}else{
								boolean isEnd = flowApprovalService.approvalChange(salesOrderChange, FlowApprovalConstants.AppType.CHANGEORDER.getParentName(), 
										salesOrderChange.getId(), getSessionUser(), mails);
								if(isEnd){
									salesOrderChangeApprovalService.updateSOApproval(salesOrderChange, getSessionUser());
								}
							}
						}
						else if(salesOrderChange.getCustomerType()!=null && salesOrderChange.getCustomerType().contains("endcustomer") && grossIsRight){
							flowApprovalService.approvalChangeToDone(salesOrderChange, FlowApprovalConstants.AppType.CHANGEORDER.getParentName(), salesOrderChange.getId(), getSessionUser(), mails);
							salesOrderChangeApprovalService.updateSOApproval(salesOrderChange, getSessionUser());
						}
						//非POS审批
						else{
							boolean isEnd = flowApprovalService.approvalChange(salesOrderChange, FlowApprovalConstants.AppType.CHANGEORDER.getParentName(), 
									salesOrderChange.getId(), getSessionUser(), mails);
							if(isEnd){
								salesOrderChangeApprovalService.updateSOApproval(salesOrderChange, getSessionUser());
							}
						}
					}else{
						// Before the last node, the flow advances using the change object as bound
						// from the request, without reloading it.
						flowApprovalService.approvalChange(salesOrderChange, FlowApprovalConstants.AppType.CHANGEORDER.getParentName(), salesOrderChange.getId(), getSessionUser(), mails);
					}
					response.getWriter().print("success");
					return;
				}
				// Reached when the session user is not an approver of the current node.
				response.getWriter().print("用户没有审批权限");
			} catch (Exception e) {
				e.printStackTrace();
				response.getWriter().print("数据库连接异常，请联系管理员或稍后再试");
			}
			return;
		}
		response.getWriter().print("数据不完整");
	}
	
	/**
	 * 验证是否可以发起pm审批
	 * @param id		订单id
	 * @return
	 * @throws Exception 
	 */
	private String validPmApproval(Integer id) throws Exception{
		// Answers a message when the id is null or the change has no details; otherwise null.
		if(id == null){//订单id为空
			return "主数据为空，请截屏并联系管理员";
		}
		List<SalesOrderChangeDetail> list = salesOrderChangeApprovalService.findDetailListBySoId(id);
		if(list == null || list.isEmpty()){
			return "详情为空，请查看";
		}
		for(SalesOrderChangeDetail detail :list){
			if(detail != null && !StringUtil.isEmpty(detail.getProductLineName()) ){
				detail.getUnitPrice();
			}
		}
		return null;
	}
	
	/**
	 * PM批量审批
	 * @throws Exception 
	 */
	public void pmApprovalAll() throws Exception{
		// The change is loaded before the try block, so a failure there propagates instead of
		// producing the generic message.
		if(salesOrderChange != null && salesOrderChange.getId() != null){
			salesOrderChange = salesOrderChangeApprovalService.findByChangeId(salesOrderChange.getId());
			try {
				flowProcess = flowApprovalProcessService.getFlowProcess(FlowApprovalConstants.AppType.CHANGEORDER.getParentName(), salesOrderChange.getId());
				haveAuthority = flowProcess.canApproval(getSessionUser().getId());
				if(haveAuthority){
					//当前审批流流程节点已到最后节点，即为CT审批
					if(flowProcess.nodeLastApproval()){												
						// Unlike pmApproval, the last node always finishes the flow directly, with
						// no POS, customer-type or margin checks.
						flowApprovalService.approvalChangeToDone(salesOrderChange, FlowApprovalConstants.AppType.CHANGEORDER.getParentName(), salesOrderChange.getId(), getSessionUser(), mails);
						log.info("*********CT审批完成，开始调用导入ERP.订单ID为："+salesOrderChange.getOldId() + "************");
						try {
							salesOrderChangeApprovalService.updateSOApproval(salesOrderChange, getSessionUser());
							log.info("*********调用导入ERP结束.订单ID为："+salesOrderChange.getOldId() + "************");
						} catch (Exception e) {
							log.error(e.getMessage());
							// The rethrow is caught by the outer catch, so the caller gets the
							// generic connection message after the flow has already been marked
							// done.
							throw e;
						}
					}else{
						flowApprovalService.approvalChange(salesOrderChange, FlowApprovalConstants.AppType.CHANGEORDER.getParentName(), salesOrderChange.getId(), getSessionUser(), mails);
					}
					response.getWriter().print("success");
					return;
				}
				response.getWriter().print("用户没有审批权限");
			} catch (Exception e) {
				e.printStackTrace();
				response.getWriter().print("数据库连接异常，请联系管理员或稍后再试");
			}
			return;
		}
		response.getWriter().print("数据不完整");
	}
	/**
	 * CT审批
	 * @throws Exception
	 */
	public void ctApproval() throws Exception{
		// Same steps as pmApprovalAll, except that the creator is added to the recipients on the
		// final approval.
		if(salesOrderChange != null && salesOrderChange.getId() != null){
			salesOrderChange = salesOrderChangeApprovalService.findByChangeId(salesOrderChange.getId());
			try {
				flowProcess = flowApprovalProcessService.getFlowProcess(FlowApprovalConstants.AppType.CHANGEORDER.getParentName(), salesOrderChange.getId());
				haveAuthority = flowProcess.canApproval(getSessionUser().getId());
				if(haveAuthority){
					//当前审批流流程节点已到最后节点，即为CT审批
					if(flowProcess.nodeLastApproval()){												
						// mails may be unbound, so it is created before the creator's mail is
						// added.
						if(mails == null){
							mails = new ArrayList<>();
						}
						if( flowProcess != null && !StringUtil.isEmpty(flowProcess.getCreateUserMail())){
							mails.add(flowProcess.getCreateUserMail());
						}
						flowApprovalService.approvalChangeToDone(salesOrderChange, FlowApprovalConstants.AppType.CHANGEORDER.getParentName(), salesOrderChange.getId(), getSessionUser(), mails);
						log.info("*********CT审批完成，开始调用导入ERP.订单ID为："+salesOrderChange.getOldId() + "************");
						try {
							salesOrderChangeApprovalService.updateSOApproval(salesOrderChange, getSessionUser());
							log.info("*********调用导入ERP结束.订单ID为："+salesOrderChange.getOldId() + "************");
						} catch (Exception e) {
							log.error(e.getMessage());
							throw e;
						}
					}else{
						flowApprovalService.approvalChange(salesOrderChange, FlowApprovalConstants.AppType.CHANGEORDER.getParentName(), salesOrderChange.getId(), getSessionUser(), mails);
					}
					response.getWriter().print("success");
					return;
				}
				response.getWriter().print("用户没有审批权限");
			} catch (Exception e) {
				e.printStackTrace();
				response.getWriter().print("数据库连接异常，请联系管理员或稍后再试");
			}
			return;
		}
		response.getWriter().print("数据不完整");
	}
	
	/**
	 * 管理帐转成工程帐
	 * @param ledger
	 * @return
	 */
	private String conver1To5(String ledger){
		return LedgerConverUtil.conver1To5(ledger);
	}
	
	/**
	 * 工程帐转成管理帐
	 * @param ledger
	 * @return
	 */
	private String conver5To1(String ledger){
		return LedgerConverUtil.conver5To1(ledger);
	}
	
	/**
	 * Applied to the raw ERP ledger list before it is shown or used for the default ledger.
	 */
	private List<ErpLedger> converLedger(List<ErpLedger> src){
		return LedgerConverUtil.converLedger(src);
	}

	/**
	 * Flow-type key shared by every flow lookup in this class, exposed for the view.
	 */
	public String getParent() {
		return FlowApprovalConstants.AppType.CHANGEORDER.getParentName();
	}

	public SalesOrder getSalesOrder() {
		return salesOrder;
	}

	public void setSalesOrder(SalesOrder salesOrder) {
		this.salesOrder = salesOrder;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public SalesOrderChange getSalesOrderChange() {
		return salesOrderChange;
	}

	public void setSalesOrderChange(SalesOrderChange salesOrderChange) {
		this.salesOrderChange = salesOrderChange;
	}
	
	public List<String> getProductLines() {
		return productLines;
	}

	public void setProductLines(List<String> productLines) {
		this.productLines = productLines;
	}
	
	public String getReturnUrl() {
		return returnUrl;
	}

	public void setReturnUrl(String returnUrl) {
		this.returnUrl = returnUrl;
	}

	public boolean isPmCheck() {
		return pmCheck;
	}

	public void setPmCheck(boolean pmCheck) {
		this.pmCheck = pmCheck;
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

	/**
	 * Exposes the dictionary's yes byte so the view can compare byte flags against it.
	 */
	public Byte getByteYes() {
		return WebSiteDictionary.BYTE_YES;
	}
}
