/*
 * Struts2 action that covers the whole life of a sales order: a create form with ERP dropdowns and
 * AJAX lookups, a pre-submit flow preview, creating or temp-saving the order, listing and Excel
 * export, PM and CT approval, close and change, ERP import, and PM cost entry into a price store.
 * Request parameters reach the fields through the setters. Each method then either returns a view
 * name, fills ajaxResultMap and returns SUCCESS, or prints a plain-text status to the response.
 * Ledger codes are held in the displayed form in this class, passed through conver1To5 before
 * every ERP lookup and save, and turned back with conver5To1 after an order is loaded. A submit
 * normally runs showConfirmMail first, which fills the inherited flow and mail fields for the
 * confirm page, and then create, which validates, saves and mails the chosen next-node recipients.
 */
package com.braverel.approval.action;

import com.appleframework.config.core.PropertyConfigurer;
import com.appleframework.exception.ServiceException;
import com.braverel.approval.LedgerConverUtil;
import com.braverel.approval.po.FlowApprovalConstants;
import com.braverel.approval.po.FlowApprovalProcess;
import com.braverel.approval.po.FlowNodeInfo;
import com.braverel.approval.po.SalesOrder;
import com.braverel.approval.po.SalesOrderBusinessAttributes;
import com.braverel.approval.po.SalesOrderCostprice;
import com.braverel.approval.po.SalesOrderDetail;
import com.braverel.approval.po.SalesOrderTactics;
import com.braverel.approval.service.IDefaultApprovalFlowService;
import com.braverel.approval.service.IFlowApprovalProcessService;
import com.braverel.approval.service.IFlowApprovalService;
import com.braverel.approval.service.ISalesOrderApprovalService;
import com.braverel.db.model.CustomerPaymentTerms;
import com.braverel.db.model.ErpCurrency;
import com.braverel.db.model.ErpCustomer;
import com.braverel.db.model.ErpInventory;
import com.braverel.db.model.ErpLedger;
import com.braverel.db.model.ErpPayStyle;
import com.braverel.db.model.ErpPerson;
import com.braverel.db.model.ErpSaleType;
import com.braverel.db.model.ErpShipType;
import com.braverel.db.po.TUser;
import com.braverel.exceptions.IllegalSqlParameterException;
import com.braverel.payment.po.Attachment;
import com.braverel.service.IErpDataService;
import com.braverel.share.util.DateUtil;
import com.braverel.share.util.StringUtil;
import com.braverel.util.ExportExcelUtil;
import com.braverel.util.ImportExcelUtil;
import com.braverel.util.MailSendUtil;
import com.braverel.util.ReadConfigFile;
import com.braverel.util.WebSiteDictionary;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.struts2.ServletActionContext;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * 功能：销售订单的创建与审批
 */
public class SalesOrderApprovalAction extends ApprovalBaseAction {

	private static final long serialVersionUID = -4898318496502199020L;
	
	@Autowired
	private ISalesOrderApprovalService                 salesOrderApprovalService;

	@Autowired
	private IFlowApprovalProcessService                flowApprovalProcessService;
	
	@Resource
	private IDefaultApprovalFlowService defaultApprovalFlowService;
	
	@Autowired
	private IFlowApprovalService                       flowApprovalService;
	
	/**
	 * Every call on this service that takes a ledger receives it already converted with
	 * conver1To5; findLedgerList takes no ledger.
	 */
	@Autowired
	private IErpDataService                            erpDataService;
	
	/**
	 * pmCheck, ctCheck and sctCheck are set in show() from the flow's current status, so the view
	 * knows which approval step is active; pmView is set only by validIsPmView.
	 */
	private boolean                                    pmCheck                  = false;
	private boolean                                    pmView                   = false;
	private boolean                                    ctCheck                  = false;
	private boolean                                    sctCheck                  = false;
	/**
	 * Set to true in show() only when the session's authority URL set contains the gross-profit
	 * URL.
	 */
	private boolean                                    grossProfit              = false;//是否显示毛利率
	/**
	 * Filled with every SalesOrderBusinessAttributes value by show, allApproval and tempList for
	 * the view's selectors.
	 */
	private SalesOrderBusinessAttributes[]              orderBAs;
	private List<ErpLedger>                            ledgerList;
	private List<ErpCurrency>                          currencyList;
	private List<ErpSaleType>                          saleTypeList;
	private List<ErpShipType>                          shippingTypeList;
	private List<ErpPayStyle>                          payTypeList;
	private SalesOrder                                 salesOrder;
	/**
	 * Timestamp string made in initCommon; create() appends it to "S_attachment" to find this
	 * form's uploaded attachments in the session, so two open create pages with different keys
	 * keep separate attachment lists.
	 */
	private String                                     key;
	private String                                     whichPath;					// record the path of the excel
	/**
	 * Ledger in the displayed form; it is converted with conver1To5 at each ERP call and never
	 * stored back converted.
	 */
	private String                                     ledger;
	private String                                     customerCode;
	/**
	 * Search text for the fuzzy top-5 customer, person and inventory lookups.
	 */
	private String                                     q;	
	private String                                     cinvCode;//一个产品编码
	private List<String>                               productLines;
	/**
	 * Result object for the AJAX actions that return SUCCESS; each of them replaces it with a
	 * fresh map, except findOrderList, which keeps an existing one.
	 */
	private Map<String, Object>                        ajaxResultMap;
	private Integer                                    detailId;
	private Date                                       pmChangeDate;
	private String                                     orderBa;
	private Integer                                    customerOrderId;
	private String                                     returnUrl                = "/approval/salesOrder_allApproval";
	/**
	 * Bound from the request for importERP, but pmMaintaincost overwrites it with the order id of
	 * each record it parses.
	 */
	private Integer                                    salesorderId;
	
	//价格库新增
	private String                                     inventoryCodecost;
	private Double                                     latestcost;
	private String                                     dataStr;
	private Date                                     costvalidate;//最新成本过期日
	
	
	private String                                     inventoryCodeprice;
	private String                                     currencyCode;
	private List<SalesOrderTactics>                    salesOrderTactics;
	
	//开启创建订单暂存
	private Integer isTemp = 0;
	
	public boolean isSctCheck() {
		return sctCheck;
	}

	public void setSctCheck(boolean sctCheck) {
		this.sctCheck = sctCheck;
	}

	public Integer getIsTemp() {
		return isTemp;
	}

	public void setIsTemp(Integer isTemp) {
		this.isTemp = isTemp;
	}

	public String index() throws Exception {
		ledgerList = converLedger(erpDataService.findLedgerList());
		// With no ledger in the request, the first entry of the converted ledger list is used, and
		// a fixed code only when that list is null or empty.
		if(StringUtil.isEmpty(ledger)) {
			if(ledgerList != null && !ledgerList.isEmpty()) {
				ledger = ledgerList.get(0).getLedger();
			} else {
				ledger = "122";//默认账套
			}
		}
		initCommon(ledger);
		return "create";
	}
	//把ERP1账套转成5账套显示
    private List<ErpLedger> converLedger(List<ErpLedger> src) {
    	// The three wrappers delegate to LedgerConverUtil; the list version converts what
    	// findLedgerList returns into the displayed form.
    	return LedgerConverUtil.converLedger(src);
    }
    
    //把ERP1账套转成5账套
    private String conver1To5(String ledger) {
    	return LedgerConverUtil.conver1To5(ledger);
    }
    
  //把ERP5账套转成1账套
    private String conver5To1(String ledger) {
    	return LedgerConverUtil.conver5To1(ledger);
    }
	
	//复制销售订单
	public String copy() throws Exception {
		// Loads an existing order and shows it on the create form with its ledger turned back to
		// the displayed form; nothing is saved until create() runs, which then gives it a new
		// order number.
		if (salesOrder == null || salesOrder.getId() == null) {
			throw new IllegalArgumentException("ID为null");
		}
		salesOrder = salesOrderApprovalService.findById(salesOrder.getId());
		ledgerList = converLedger(erpDataService.findLedgerList());
		ledger = conver5To1(salesOrder.getLedger());
		initCommon(ledger);
		return "create";
	}
	
	//cogobuy发起的采购后续动作，点击后自动适配字段
	public String importForCogobuy() throws Exception {
		// Loads the order linked to customerOrderId, runs the service's saveOrUpdateOrder on the
		// same id, and only then prepares the create form; if no order is found, the ledger access
		// below throws.
		salesOrder = salesOrderApprovalService.findByOrderId(customerOrderId);
		//发起后续动作
		salesOrderApprovalService.saveOrUpdateOrder(customerOrderId);
		
		ledgerList = converLedger(erpDataService.findLedgerList());
		ledger = conver5To1(salesOrder.getLedger());
		initCommon(ledger);
		return "create";
	}
	
	/**
	 * Loads the four dropdown lists for one ledger in displayed form and starts a new attachment
	 * key; index, copy and importForCogobuy call it after fixing the ledger.
	 */
	public void initCommon(String ledger) throws Exception {
		currencyList = erpDataService.findCurrencyList(conver1To5(ledger));
		saleTypeList = erpDataService.findSaleTypeList(conver1To5(ledger));
		shippingTypeList = erpDataService.findShipTypeList(conver1To5(ledger));
		payTypeList = erpDataService.findPayStyleList(conver1To5(ledger));
		// A new key per form load means attachments from an earlier page do not leak into this
		// one.
		key = System.currentTimeMillis() + "";
	}
	
	//查找币别
	public String findCurrencyListByLedger() throws Exception {
		// AJAX pattern shared by the lookups below: new map, UTF-8 text/html content type, and the
		// ERP list put under a fixed key that the page reads ("list" here).
		ajaxResultMap = new HashMap<String, Object>();
		response.setContentType("text/html;charset=UTF-8");
		response.setCharacterEncoding("UTF-8");
		List<ErpCurrency> list = erpDataService.findCurrencyList(conver1To5(ledger));
		ajaxResultMap.put("list", list);
		return SUCCESS;
	}
	
	//查找销售类型
	public String findSaleTypeListByLedger() throws Exception {
		ajaxResultMap = new HashMap<String, Object>();
		response.setContentType("text/html;charset=UTF-8");
		response.setCharacterEncoding("UTF-8");
		List<ErpSaleType> list = erpDataService.findSaleTypeList(conver1To5(ledger));
		ajaxResultMap.put("list", list);
		return SUCCESS;
	}
	
	//查找发货方式
	public String findShipTypeListByLedger() throws Exception {
		ajaxResultMap = new HashMap<String, Object>();
		response.setContentType("text/html;charset=UTF-8");
		response.setCharacterEncoding("UTF-8");
		List<ErpShipType> list = erpDataService.findShipTypeList(conver1To5(ledger));
		ajaxResultMap.put("list", list);
		return SUCCESS;
	}
	
	//查找付款方式
	public String findPayTypeListByLedger() throws Exception {
		ajaxResultMap = new HashMap<String, Object>();
		response.setContentType("text/html;charset=UTF-8");
		response.setCharacterEncoding("UTF-8");
		List<ErpPayStyle> list = erpDataService.findPayStyleList(conver1To5(ledger));
		ajaxResultMap.put("list", list);
		return SUCCESS;
	}
	
	//根据账套和客户大名称模糊搜索前5条客户
	public String findCustomerList() throws Exception { 
		ajaxResultMap = new HashMap<String, Object>();
		response.setContentType("text/html;charset=UTF-8");
		response.setCharacterEncoding("UTF-8");
		// The list goes under "customerList"; the service is asked for at most five matches on q.
		List<ErpCustomer> list = erpDataService.findTop5CustomerList(conver1To5(ledger), q);
		ajaxResultMap.put("customerList", list);
		return SUCCESS;
	}

	//根据账套和客户代码查找客户付款条件
	public String findPLAndPCAndCP() throws Exception { 
		ajaxResultMap = new HashMap<String, Object>();
		response.setContentType("text/html;charset=UTF-8");
		response.setCharacterEncoding("UTF-8");
		// Payment terms for one customer code go under "cptList".
		List<CustomerPaymentTerms> list = erpDataService.findCustomerPaymentTerms(conver1To5(ledger), customerCode);
		ajaxResultMap.put("cptList", list);
		return SUCCESS;
	}
	
	//根据账套和名称模糊搜索前5条业务员
	public String findPersonList() throws Exception { 
		ajaxResultMap = new HashMap<String, Object>();
		response.setContentType("text/html;charset=UTF-8");
		response.setCharacterEncoding("UTF-8");
		// Salesperson matches go under "personList".
		List<ErpPerson> list = erpDataService.findTop5PersonList(conver1To5(ledger), q);
		ajaxResultMap.put("personList", list);
		return SUCCESS;
	}
	
	//IOT项目查询，目前返回空结果
	public String findIOTProjectList() throws Exception { 
		ajaxResultMap = new HashMap<String, Object>();
		response.setContentType("text/html;charset=UTF-8");
		response.setCharacterEncoding("UTF-8");
		return SUCCESS;
	}
	
	//根据账套和客户代碼和产品名称模糊搜索前5条产品信息
	public String findInventoryList() throws Exception { 
		ajaxResultMap = new HashMap<String, Object>();
		response.setContentType("text/html;charset=UTF-8");
		response.setCharacterEncoding("UTF-8");
		// Inventory matches are narrowed by both customer code and q and go under "inventoryList".
		List<ErpInventory> list = erpDataService.findTop5InventoryList(conver1To5(ledger), customerCode, q);
		ajaxResultMap.put("inventoryList", list);
		return SUCCESS;
	}
	
	//判定订单号是不是重复的
	public void checkPO() throws Exception { 
		// Prints "success" only when the service's checkPO returns true for the trimmed PO number
		// in the converted ledger; create() treats false as a duplicate. A missing order or PO
		// number, a false result or any exception all end in "error".
		try {
			if(salesOrder == null || StringUtil.isEmpty(salesOrder.getPurchaseOrderNo())) {
				response.getWriter().print("error");
				return;
			}
			if(salesOrderApprovalService.checkPO(conver1To5(salesOrder.getLedger()),salesOrder.getPurchaseOrderNo().trim())) {
				response.getWriter().print("success");
				return;
			} 
		} catch (Exception e) {
			e.printStackTrace();
		}
		response.getWriter().print("error");
	}
	
	//生成销售订单编号
	public void createSalesOrderNo() throws Exception { 
		// Prints a new number for display only; create() generates another one when saving, so the
		// two can differ.
		String so = salesOrderApprovalService.createSalesOrderNo();
		response.getWriter().print(so);
	}
	
	//发起前获取审批流程发现有哪些节点无人，有哪些节点重复，有哪些没人，以及去修改邮件人
	public String showConfirmMail() throws Exception {
		// Every path returns the "mail" view; failures are reported through the inherited
		// subCodeNotExisted flag instead of an exception.
		if (productLines == null || productLines.isEmpty() 
				 || salesOrder == null || StringUtil.isEmpty(salesOrder.getPersonEmail())) {
			subCodeNotExisted = true;
			return "mail";
		}
		// Removes duplicate product lines by rebuilding the same list through a HashSet, so the
		// confirm page sees the deduplicated list; the new order follows set iteration, not input
		// order.
		HashSet<String> h = new HashSet<String>(productLines);   
		productLines.clear(); 	
		
		productLines.addAll(h);   
		try {
			List<FlowApprovalProcess> fapList = null;
			// Looks up configured flow nodes from the salesperson email, product lines, session
			// user and the supply-chain-finance and agent-purchasing flags.
			fapList  = flowApprovalService.findFap(salesOrderApprovalService.buildAN(salesOrder.getPersonEmail().trim(), productLines, null, getSessionUser(), salesOrder.getSupplyChainFinance(), salesOrder.getAgentPurchasing()));
			//默认流程
			if(fapList == null || fapList.isEmpty()) {
				String pls = "";
				for(int i =0; i<productLines.size(); i++) {
					pls += (pls.length()>0?",":"") + productLines.get(i);
				}
				log.info(pls);
				String cust = salesOrder.getCustomerFullName();
				String findByPar = "【销售订单】pls:" + pls
						+";salesEmail:" + salesOrder.getPersonEmail(); 
				try {
					fapList = defaultApprovalFlowService.findSalesOrderDefaultFlow(-1,getSessionUser(), salesOrder.getPersonEmail().trim(), pls, cust);
					//显示默认发送人
					if(fapList != null ) {
						StringBuffer defaultApprovalUser = new StringBuffer();
						for(FlowApprovalProcess fap : fapList) {
							if(fap.getApprovalUser()!=null) {
								defaultApprovalUser.append(fap.getNotes()+":"+fap.getApprovalUser().getName()+";");
							} else {
								defaultApprovalUser.append(fap.getNotes()+";");
							}
						}
						log.info(defaultApprovalUser);
						request.setAttribute("defaultApprovalUser", defaultApprovalUser);
					}
				} catch (ServiceException e) { 
					log.info(e.getCode()+"/"+e.getMessage());
					try {
						defaultApprovalFlowService.addSuccessFindRecord(findByPar, "fail", e.getMessage(), null);
					} catch (Exception e1) {
						log.error(e1.getMessage(), e1);
					}
					String mailTo = PropertyConfigurer.getString("salesorder.default.flow.msg.mailto");//收件人
					String ccMail = PropertyConfigurer.getString("salesorder.default.flow.msg.ccmail");//抄送人
					String env = PropertyConfigurer.getString("deploy.env");
					if("dev".equals(env)){
						MailSendUtil.sendMail(mailTo, "【test销售订单】查找默认流程错误信息", "查找"+findByPar+"。错误信息："
								+e.getCode()+"/"+e.getMessage(), ccMail);
					}else{
						MailSendUtil.sendMail(mailTo, "【销售订单】查找默认流程错误信息", "查找"+findByPar+"。错误信息："
								+e.getCode()+"/"+e.getMessage(), ccMail);
					}
				}catch (Exception e) {
					log.error(e.getMessage(), e);
				}
			}
			if (fapList == null || fapList.isEmpty()) {// 找不到对应的流程
				subCodeNotExisted = true;
				return "mail";
			}
			// Builds the flow object the confirm page uses; a node without an approver sets
			// nodeNoApprovalUser but still shows the page.
			flowProcess = flowApprovalProcessService.getFlowProcess(fapList);
			if (!flowProcess.nodeHaveUser()) {
				nodeNoApprovalUser = true;
			}
			userMails = flowProcess.getUserMails();
			//生产环境下取该流程的默认邮件人列表
			if ("release".equals(PropertyConfigurer.getProperty("deploy.env"))) {
				defaultUsers = flowProcess.getDefaultMails();
			}
		} catch (Exception e) {
			log.error(e.getMessage(), e);
			subCodeNotExisted = true;
			return "mail";
		}
		return "mail";
	}
	
	//验证创建时的数据
	private String validCreate() throws Exception {
		// Returns the first failing check as a message, or null when all pass. Required fields
		// come first, then existence in the ERP ledger, then the details. Pay and shipping types
		// are checked only when given. Details that are null or have no inventory code are
		// skipped, and the first unknown code returns "inventoryCode_" plus the code, e.g.
		// "inventoryCode_X1".
		if(salesOrder == null) {
			return "数据验证失败，请截屏并联系管理员";
		}
		if(StringUtil.isEmpty(conver1To5(salesOrder.getLedger()))) {
			return "账套错误";
		}
		if(StringUtil.isEmpty(salesOrder.getPurchaseOrderNo())) {
			return "订单号为空";
		}
		if(StringUtil.isEmpty(salesOrder.getCustomerCode()) || StringUtil.isEmpty(salesOrder.getLicensecode())) {
			return "客户数据错误，请重新选择";
		}
		if(StringUtil.isEmpty(salesOrder.getSaleTypeCode())) {
			return "销售类型为空";
		}
		if(StringUtil.isEmpty(salesOrder.getCurrencyCode()) || StringUtil.isEmpty(salesOrder.getCurrencyName())) {
			return "币种为空";
		}
		
		// Null, zero and negative exchange rates are all rejected.
		if(salesOrder.getExchangeRate() == null || salesOrder.getExchangeRate() <=0) {
			return "汇率为空，或者汇率为0";
		}
		if(StringUtil.isEmpty(salesOrder.getPersonEmail())) {
			return "业务员对应邮箱为空";
		}
		if(StringUtil.isEmpty(salesOrder.getPersonCode()) || StringUtil.isEmpty(salesOrder.getDepCode())) {
			return "业务员错误";
		}
		
		if(!erpDataService.customerIsExist(conver1To5(salesOrder.getLedger()),salesOrder.getCustomerCode())) {
			return "客户在对应账套中不存在";
		}
		
		if(!erpDataService.saleTypeIsExist(conver1To5(salesOrder.getLedger()),salesOrder.getSaleTypeCode())) {
			return "销售类型在对应账套中不存在";
		}
		
		if(!erpDataService.currencyIsExist(conver1To5(salesOrder.getLedger()),salesOrder.getCurrencyCode())) {
			return "币种在对应账套中不存在";
		}
		
		if(!StringUtil.isEmpty(salesOrder.getPayTypeCode()) && !erpDataService.payStyleIsExist(conver1To5(salesOrder.getLedger()),salesOrder.getPayTypeCode())) {
			return "付款方式在对应账套中不存在";
		}
		
		if(!StringUtil.isEmpty(salesOrder.getShippingTypeCode()) && !erpDataService.shipTypeIsExist(conver1To5(salesOrder.getLedger()),salesOrder.getShippingTypeCode())) {
			return "发货方式在对应账套中不存在";
		}
		
		if(!erpDataService.personIsExist(conver1To5(salesOrder.getLedger()),salesOrder.getPersonCode(), salesOrder.getDepCode())) {
			return "业务员在对应账套中不存在";
		}
		
		if(salesOrder.getOrderDetails() ==null || salesOrder.getOrderDetails().isEmpty()) {
			return "详情列表不能为空";
		} else {
			//1. 验证物料代码是不是在ERP系统里面
			for(SalesOrderDetail detail : salesOrder.getOrderDetails()) {
				if(detail != null && !StringUtil.isEmpty(detail.getInventoryCode())) {
					if(!erpDataService.inventoryCodeIsExist(conver1To5(salesOrder.getLedger()),detail.getInventoryCode())) {
						return "inventoryCode_"+detail.getInventoryCode();
					}
				}
			}
		}
		return null;
	}
	
	//创建
	public void create() throws Exception {
		try {
			// Any non-empty message from validCreate is printed as the response and nothing is
			// saved.
			String validStr = validCreate();
			if (!StringUtil.isEmpty(validStr)) {
				response.getWriter().print(validStr);
				return;
			}
			List<Attachment> attachments = null;
			String attachKey = "S_attachment";
			// e.g. key "123" reads the attachment list stored under "S_attachment123"; with no
			// key, the plain "S_attachment" entry is used.
			if(null !=key) attachKey = attachKey+key;
			if(session.get(attachKey)!=null) {
				attachments = (List<Attachment>) session.get(attachKey);
			}
			// The duplicate check runs after validation, which already ensured the PO number is
			// non-empty, so trim() is safe here.
			if(!salesOrderApprovalService.checkPO(conver1To5(salesOrder.getLedger()),salesOrder.getPurchaseOrderNo().trim())) {
				response.getWriter().print("订单号重复");
				return;
			} 
			//选择是代采购就将soTpye的类型改为"A"
			if("Y".equals(salesOrder.getAgentPurchasing())){
				// Agent-purchasing orders ("Y") get order type "A"; other orders keep the type the
				// client sent.
				salesOrder.setSoType("A");
			}
			// The stored number always comes from the service at save time and overrides anything
			// the client sent.
			salesOrder.setSalesOrderNo(salesOrderApprovalService.createSalesOrderNo());//重新生成订单号
			// The ledger is converted in place just before saving; validCreate converted only
			// copies, so this is the single conversion of the stored value.
			salesOrder.setLedger(conver1To5(salesOrder.getLedger()));
			SalesOrder saveSo = salesOrderApprovalService.saveSOApproval(salesOrder, getSessionUser(), attachments);
			if(saveSo==null || saveSo.getId()==null){
				response.getWriter().print("数据库插入异常，请联系管理员或稍后再试");
				return;
			}
			// Runs after the insert because it needs the new id.
			salesOrderApprovalService.updateSOBAFroCreate(saveSo.getId());
			try {
				// A failure in the margin calculation is only logged; the order stays created and
				// the response still reports success.
				salesOrderApprovalService.updateOrderDetailsGross(saveSo.getId());//提交时存储毛利率
			} catch (Exception e) {
				log.info("调用计算订单详情的毛利率存储过程失败。id为"+saveSo.getId());
			}
			//给订单业务员发送邮件，仅生产环境
			if(!StringUtil.isEmpty(saveSo.getPersonEmail())
					&&"release".equals(PropertyConfigurer.getProperty("deploy.env"))){
				salesOrderApprovalService.sendMailToPerson(saveSo,"等待审批");
			}
			//邮件通知下个节点
			salesOrderApprovalService.sendMail(mails,saveSo,getSessionUser());
			// The page gets "success_" plus the new id, e.g. "success_42".
			response.getWriter().print("success_"+saveSo.getId());
		} catch (IllegalSqlParameterException e) {
			e.printStackTrace();
			response.getWriter().print(e.getMessage());
		}  catch (Exception e) {
			e.printStackTrace();
			response.getWriter().print("数据库连接异常，请联系管理员或稍后再试");
		}
	}
	
	//创建订单暂存
	public void temp() throws Exception {
		try {
			// Temp save skips validCreate and the PO duplicate check; a null salesOrder throws
			// here and is reported through the generic catch below.
			salesOrder.setLedger(conver1To5(salesOrder.getLedger()));
			Integer id = salesOrderApprovalService.saveSOTempApproval(salesOrder, getSessionUser());
			if(id!=null){
				salesOrderApprovalService.updateSOBAFroCreate(id);
				response.getWriter().print("success_"+id);
			}else{
				response.getWriter().print("数据库插入异常，请联系管理员或稍后再试");
			}
		} catch (IllegalSqlParameterException e) {
			e.printStackTrace();
			response.getWriter().print(e.getMessage());
		}  catch (Exception e) {
			e.printStackTrace();
			response.getWriter().print("数据库连接异常，请联系管理员或稍后再试");
		}
	}
	
	//查看订单
	public String show() throws Exception {
		if (salesOrder == null || salesOrder.getId() == null) {
			throw new IllegalArgumentException("ID为null");
		}
		// Reloads the full order from its id, replacing whatever the request bound to salesOrder.
		salesOrder = salesOrderApprovalService.findById(salesOrder.getId());
		salesOrderApprovalService.converSalesOrderdetailCost(salesOrder);
		if (salesOrder == null) {
			throw new IllegalArgumentException("ID为对应审批流程为空");
		}
		// The ledger is turned back to the displayed form for the view only; show() does not save
		// the order.
		salesOrder.setLedger(conver5To1(salesOrder.getLedger()));
		orderBAs = SalesOrderBusinessAttributes.values();
		flowProcess = flowApprovalProcessService.getFlowProcess(FlowApprovalConstants.AppType.ORDER.getParentName(),
				salesOrder.getId());
		// haveAuthority tells the view whether the session user may act on the current node.
		haveAuthority = flowProcess.canApproval(getSessionUser().getId());
		flowIsDelOrDone = flowProcess.checkFlowIsDelOrDone(salesOrder.getStatus());
		pmCheck = salesOrderApprovalService.checkIsPMCheck(flowProcess.getCurrentStatus());
		ctCheck = salesOrderApprovalService.checkIsCtCheck(flowProcess.getCurrentStatus());
		sctCheck = salesOrderApprovalService.checkIsSctCheck(flowProcess.getCurrentStatus());
		// The session entry is a set of permitted URLs; the order's gross profit is shown only
		// when it contains the gross-profit action URL.
		Set<String> userAuthorityUrls = (Set<String>) session.get("user_authority_url");
		if (userAuthorityUrls != null && userAuthorityUrls.contains(String.valueOf("/approval/"
				+ "salesOrder_grossProfit"))) {
			grossProfit = true; 
		}
		//如果是PM审批中添加判断.PM节点为多个时，根据userid判断登录人的权限.
		validIsPmView();
		userMails = flowProcess.getUserMails();
		// 如果为所有员工最后一个节点，则发送给员工
		if (flowProcess.nodeLastApproval()) {
			defaultUsers = flowProcess.getDefaultMails();
		}
		if (flowProcess.flowLastApproval()) {
			defaultUsers.add(flowProcess.getCreateUserMail());//发起人
		}
		return "show";
	}


	/**
	 * Collects the approvers of PM nodes (status "PM" or "SO_PM", any case) and of all other
	 * nodes, including each node's extra info users. pmView becomes true if the session user is a
	 * PM approver, then false again if that user also approves any other node; e.g. a user on both
	 * the PM node and a CT node gets false. Null users are skipped in both scans.
	 */
	public void validIsPmView() {
		List<FlowApprovalProcess> flowApprovalProcessList = flowProcess.getFlowApprovalProcesss();
		List<FlowNodeInfo> flowNodeInfoList = new ArrayList<FlowNodeInfo>();
		List<TUser> userList = new ArrayList<TUser>();
		//非PM节点的审批人
		List<TUser> otherUserList = new ArrayList<TUser>();
		for(FlowApprovalProcess flowApprovalProcess : flowApprovalProcessList){
			String node = flowApprovalProcess.getApprovalStatus().toUpperCase();
			if(node.equals("PM") || node.equals("SO_PM")){
				userList.add(flowApprovalProcess.getNodeInfo().getUser());
				flowNodeInfoList = flowApprovalProcess.getInfoList();
				for(FlowNodeInfo flowNodeInfo : flowNodeInfoList){
					userList.add(flowNodeInfo.getUser());
				}
			} else{
				otherUserList.add(flowApprovalProcess.getNodeInfo().getUser());
				flowNodeInfoList = flowApprovalProcess.getInfoList();
				for(FlowNodeInfo flowNodeInfo : flowNodeInfoList){
					otherUserList.add(flowNodeInfo.getUser());
				}
			}
		}
		
		for(TUser tUser : userList){
			if(tUser != null && tUser.getId().intValue() == getSessionUser().getId().intValue()){
				pmView = true;
				break;
			}
		}
		
		for(TUser tUser : otherUserList){
			if(tUser != null && tUser.getId().intValue() == getSessionUser().getId().intValue()){
				pmView = false;
				break;
			}
		}
		
	}
	
	/**
	 * 获取待审批列表
	 * @return
	 * @throws Exception 
	 */
	public String penddingApproval() throws Exception {
		// "P" selects the pending list for the session user; no filter order is passed.
		pages = salesOrderApprovalService.findPages(null, "P",
				getSessionUser(), pageNo, pageSize);
		return "pendding";
	}

	/*
	 *  所有申请记录，包括待处理、审批中、已完成、变更中、被驳回（全部）
	 */
	public String allApproval() throws Exception {
		orderBAs = SalesOrderBusinessAttributes.values();
		// "A" lists all records; without a bound filter order, null is passed and all orders
		// visible to the user are listed.
		if (salesOrder == null) {
			pages = salesOrderApprovalService.findPages(null, "A",
					getSessionUser(), pageNo, pageSize);
			return "all";
		}
		pages = salesOrderApprovalService.findPages(salesOrder, "A",
				getSessionUser(), pageNo, pageSize);
		return "all";
	}
	
	/**
	 * 获取暂存订单列表
	 * @return
	 * @throws Exception
	 */
	public String tempList() throws Exception {
		orderBAs = SalesOrderBusinessAttributes.values();
		// "T" lists temp-saved orders, with the same null-filter handling as allApproval.
		if (salesOrder == null) {
			pages = salesOrderApprovalService.findPages(null, "T",
					getSessionUser(), pageNo, pageSize);
			return "tempList";
		}
		pages = salesOrderApprovalService.findPages(salesOrder, "T",
				getSessionUser(), pageNo, pageSize);
		return "tempList";
	}
	
	
	public String list() throws Exception {
		if (salesOrder == null) {
			// Detail pages always get a filter object; an empty SalesOrder stands for no
			// conditions.
			pages = salesOrderApprovalService.findDetailPages(new SalesOrder(), getSessionUser(), pageNo, pageSize);
			return "list";
		}
		pages = salesOrderApprovalService.findDetailPages(salesOrder, getSessionUser(), pageNo, pageSize);
		return "list";
	}
	
	//导出订单详情的列表
	public String exportDetail() throws Exception {
		if (salesOrder == null) {
			//没有查询条件时使用空条件
			salesOrder = new SalesOrder();
		}
		List<SalesOrderDetail> details = salesOrderApprovalService.findDetailList(salesOrder, getSessionUser());
		// The template folder is a path from the config "template" entry under the web root;
		// salesOrder.xls is loaded from it and filled by the service before download.
		whichPath = ServletActionContext.getServletContext()
				.getRealPath("")
				+ "/"
				+ new ReadConfigFile().getConfigFile("template");
		HSSFWorkbook wb = ImportExcelUtil.getWorkbook(whichPath + "/salesOrder.xls");
		salesOrderApprovalService.createwb(details, wb);
		// File name is "SalesOrder" plus the current time formatted with DateUtil format 7, then
		// ".xls".
		String fileName = "SalesOrder" + DateUtil.getDate(new Date(), 7) + ".xls";
		ExportExcelUtil.downloadExcel(wb, fileName);
		return SUCCESS;
	}

	//关闭订单
	public void close() throws Exception {
		// Closing needs the session user's ERP user name, because the service records it with the
		// close.
		if (salesOrder == null || salesOrder.getId() == null || getSessionUser() == null
				|| StringUtil.isEmpty(getSessionUser().getErpUserName()) ) {
			response.getWriter().print("error");
			return;
		} 
		//是否能关闭和取消的判定
		if(!salesOrderApprovalService.canCloseAndChange(salesOrder.getId())) {
			response.getWriter().print("error");
			return;
		}
		try {
			// The local close is recorded first and the ERP close runs after it; an exception from
			// either prints "error".
			salesOrderApprovalService.updateForClose(salesOrder.getId(), getSessionUser().getErpUserName());
			//关闭ERP中的订单
			log.info("*********调用关闭订单开始.订单ID为："+salesOrder.getId()+"************");
			salesOrderApprovalService.closeERP(salesOrder.getId());
			log.info("*********调用关闭订单开始.订单ID为："+salesOrder.getId()+"************");
			response.getWriter().print("success");
		} catch (Exception e) {
			e.printStackTrace();
			response.getWriter().print("error");
		}
	}
	
	//变更
	public String change() throws Exception {
		// change shares the close precondition from canCloseAndChange; it throws instead of
		// printing, because it renders a view.
		if (salesOrder == null || salesOrder.getId() == null) {
			throw new IllegalArgumentException("ID为null");
		}
		//是否能关闭和取消的判定
		if(!salesOrderApprovalService.canCloseAndChange(salesOrder.getId())) {
			throw new IllegalArgumentException("该订单不能修改--条件不满足");
		}
		//修改实施间切换
		salesOrderApprovalService.updateDispatchERP(salesOrder.getId());
		salesOrder = salesOrderApprovalService.findById(salesOrder.getId());
		if (salesOrder == null) {
			throw new IllegalArgumentException("ID为对应审批流程为空");
		}
		salesOrder.setLedger(conver5To1(salesOrder.getLedger()));
		return "change";
	}
	
	public void update() throws Exception {
		if (salesOrder == null || salesOrder.getId() == null
				|| StringUtil.isEmpty(salesOrder.getSalesOrderNo())
				|| salesOrder.getOrderDetails() ==null || salesOrder.getOrderDetails().isEmpty()
				|| getSessionUser() == null
				|| StringUtil.isEmpty(getSessionUser().getErpUserName())) {
			response.getWriter().print("error");
			return;
		}
		response.getWriter().print("error");
	}

	//变更pm的抛货日期
	public void pmChangeDate() throws Exception {
		// Both the detail id and the new date are required; a service failure prints "error".
		if (detailId == null || pmChangeDate == null) {
			response.getWriter().print("error");
			return;
		}
		try {
			salesOrderApprovalService.pmChangeDate(detailId, pmChangeDate);
			response.getWriter().print("success");
		} catch (Exception e) {
			e.printStackTrace();
			response.getWriter().print("error");
		}
	}
	
	//由于PM有可能是多个，因此，PM审批直接在目录点击通过。会根据标识判定这个点的人是否属于这个节点。
	public void pmApproval() throws Exception {
		if (salesOrder == null || salesOrder.getId() == null) {
			response.getWriter().print("数据不完整");
			return;
		}
		// PM approval first checks that the PM has confirmed cost on the relevant details, then
		// checks node authority on a freshly loaded flow.
		String validStr = validPmApproval(salesOrder.getId());
		if (!StringUtil.isEmpty(validStr)) {
			response.getWriter().print(validStr);
			return;
		}
		try {
			flowProcess = flowApprovalProcessService.getFlowProcess(
					FlowApprovalConstants.AppType.ORDER.getParentName(), salesOrder.getId());
			haveAuthority = flowProcess.canApproval(getSessionUser().getId());
			if (haveAuthority) {
				salesOrderApprovalService.approvalSalesOrderForPM(flowProcess, salesOrder.getId(),
						getSessionUser(), mails);
				response.getWriter().print("success");
			} else {
				response.getWriter().print("用户没有审批权限");
			}
		} catch (Exception e) {
			e.printStackTrace();
			response.getWriter().print("数据库连接异常，请联系管理员或稍后再试");
		}
	}
	
	//导入ERP
	public void importERP() throws Exception {
		if(salesorderId == null) {
			response.getWriter().print("数据不完整");
			return;
		}
		try {
			// buildImportERP wraps any service exception in a RuntimeException, so any import
			// failure is printed as "error".
			buildImportERP(salesorderId);
		} catch (RuntimeException e) {
			response.getWriter().print("error");
			return;
		}
		response.getWriter().print("success");
	}

	
	private void buildImportERP(Integer soid) {
		log.info("开始调用导入ERP.订单ID为："+soid);
		try {
			salesOrderApprovalService.ImportERP(soid);
			log.info("调用导入ERP结束.订单ID为："+soid);
		} catch (Exception e) {
			// Only the message is logged here; the cause travels inside the RuntimeException.
			log.error(e.getMessage());
			throw new RuntimeException(e);
		}
	}
	
	//PM审批验证
	private String validPmApproval(Integer id) throws Exception {
		// For each detail with a product line whose PM list contains the session user's nick name,
		// a positive unit price with no PM-submitted cost blocks approval. E.g. unit price 10 with
		// pmSubmitCost null returns the confirm message, while unit price 0 or null passes. A null
		// or empty detail list is an error.
		if(id==null) {
			return "主数据为空，请截屏并联系管理员";
		}
		List<SalesOrderDetail> list = salesOrderApprovalService.findDetailListBySoId(id);
		if(list != null && !list.isEmpty()) {
			for(SalesOrderDetail detail : list) {
				if(detail != null && !StringUtil.isEmpty(detail.getProductLineName())) {
					//只要登录人在明细的PM列表中，就需先确认实际COST
					BigDecimal unitPriceTmp = detail.getUnitPrice();
					if(detail.getPmList() != null && detail.getPmList().contains(getSessionUser().getNickName())) {
						if(unitPriceTmp != null && unitPriceTmp.doubleValue() > 0 && detail.getPmSubmitCost() == null) {
							return "输入实际COST后，请先点击明细右下角的【批量确认】确认实际COST";
						}
					}
				}
			}
		} else {
			return "详情为空，请查看";
		}
		return null;
	}
	
	//PM维护本起始价信息入价格库
	public void pmMaintaincost() throws IOException{
		try{
			// A single cost-price object is reused for every record, with its fields overwritten
			// before each add to the price store.
			SalesOrderCostprice sc=new SalesOrderCostprice();
			//数据格式salesorderId!salesorderdetailid!inventoryCode!costExch!cost@
			if(dataStr==null||dataStr==""){
				response.getWriter().print("数据不完整");
				return;
			}else if(!dataStr.contains("!")){
				response.getWriter().print("数据格式不对，请切换浏览器尝试.");
				return;
			}
			// Records are separated by "@" and fields by "!", e.g. "12!34!ABC!USD!1.5" is order
			// 12, detail 34, inventory ABC, cost currency USD, cost 1.5. Any record without
			// exactly five fields stops processing with an error, and a bad number falls to the
			// generic catch; records handled before that have already been saved.
			String[] data = dataStr.split("@");
			if(data.length>0){
				Integer id = 0;
				String costExch = "";
				String inventoryCode = "";
				Double cost = 0.0;
				for(String str : data){
					String[] costInfo =str.split("!");
					if(costInfo.length!=5){
						response.getWriter().print("数据拆分错误，请检查型号中是否包含@、!.");
						return;
					}
					salesorderId = Integer.valueOf(costInfo[0]);
					id = Integer.valueOf(costInfo[1]);
					inventoryCode =String.valueOf(costInfo[2]);
					costExch = String.valueOf(costInfo[3]);
					cost = Double.valueOf(costInfo[4]);
					
					// The order is loaded only while salesOrder is null, so every record is
					// applied to the first loaded or request-bound order, even if later records
					// name another order id.
					if(salesOrder==null){//存不存在订单id对应的订单
						salesOrder = salesOrderApprovalService.findById(salesorderId);
					}
					if(salesOrder != null && getSessionUser() != null){
						
						sc.setLedger(salesOrder.getLedger());
						sc.setCustomerCode(salesOrder.getCustomerCode());
						sc.setCustomerName(salesOrder.getCustomerFullName());
						sc.setInventoryCode(inventoryCode);
						sc.setPrice(cost);
						sc.setCurrencyName(costExch);
						sc.setCreateusermail(getSessionUser().getUserMail());
						sc.setCreateusername(getSessionUser().getName());
						
						if(sc.getInventoryCode() != null && sc.getPrice() != null){
							salesOrderApprovalService.addSalesOrderCostprice(sc);//添加到价格库
							for(SalesOrderDetail detail : salesOrder.getOrderDetails()) {
								if(detail.getId().intValue()==id.intValue()){
									//计算PM实际COST的本币
									Double costTmp = 0d;
									// The cost is converted into the order's currency only when
									// its currency code differs from the order's, after rounding
									// to 6 decimals half-up; otherwise it is used as is.
									if(!salesOrder.getCurrencyCode().equals(costExch)){
										costTmp = salesOrderApprovalService.convertUnitPrice(costExch, 
												new BigDecimal(cost.doubleValue()).setScale(6, BigDecimal.ROUND_HALF_UP), salesOrder.getCurrencyName());
									}else{
										costTmp = cost;
									}
									//计算PM实际毛利率
									BigDecimal margin = null;//毛利率
									// Margin is (unit price − cost) / unit price at 10 decimals,
									// e.g. price 10 and cost 8 give 0.2; a zero unit price gives
									// margin 0 to avoid dividing by zero.
									if(detail.getUnitPrice().doubleValue() == 0){//单价为0的，毛利也是0
										margin = new BigDecimal(0);
									}else{
										margin = detail.getUnitPrice().subtract(new BigDecimal(costTmp.doubleValue())).divide(detail.getUnitPrice(),10,BigDecimal.ROUND_HALF_UP);//毛利率
									}
									//更新明细的成本和毛利率
									salesOrderApprovalService.updateCostAndMargin(detail.getId(), costExch, cost, costTmp,margin);
								}
							}
						}
					}
				}
				//添加完批量数据后，计算整单毛利率
				salesOrder = salesOrderApprovalService.findById(salesorderId);
				// The order is reloaded so the updated costs are read. The order-level margin is
				// written only when every detail has a converted cost, e.g. qty 2 × 10 with cost 8
				// plus qty 1 × 5 with cost 5 gives amount 25, cost 21 and margin 0.16. A zero
				// total amount gives margin 1.
				boolean isCalcTotalMargin = true; 
            	double totalAmount = 0d;//总金额
            	double totalCostAmount = 0d;//总cost金额
				for(SalesOrderDetail detail : salesOrder.getOrderDetails()){
					if(detail.getSubmitCostMainExch() == null){
						isCalcTotalMargin = false;
						break;
					}
					totalAmount += detail.getQuantity() * detail.getUnitPrice().doubleValue();
					totalCostAmount += detail.getQuantity() * detail.getSubmitCostMainExch();
				}
				if(isCalcTotalMargin){
					double totalMargin = 0d;
					if(totalAmount == 0){
						totalMargin = 1d;
					}else{
						totalMargin = (totalAmount-totalCostAmount) / totalAmount;
					}
					salesOrderApprovalService.updateMainMargin(salesorderId, totalMargin,totalCostAmount);
				}
				response.getWriter().print("success");
			}else{
				response.getWriter().print("未获取到有效数据.");
				return;
			}
		}catch (Exception e) {
			e.printStackTrace();
			response.getWriter().print("数据保存异常.");
			return;
		}
	}
	
	//CT审批
	public void ctApproval() throws Exception {
		// CT approval needs only the order id and node authority; there is no cost validation as
		// in pmApproval.
		if(salesOrder == null || salesOrder.getId() == null) {
			response.getWriter().print("数据不完整");
			return;
		}
		try {
			flowProcess = flowApprovalProcessService.getFlowProcess(
					FlowApprovalConstants.AppType.ORDER.getParentName(), salesOrder.getId());
			haveAuthority = flowProcess.canApproval(getSessionUser().getId());
			if (haveAuthority) {
				//最后一个节点，审批完成并通知申请人
				if (flowProcess.nodeLastApproval()) {
					if(mails==null){
						mails = new ArrayList<String>();
					}
					if(flowProcess!=null&&!StringUtil.isEmpty(flowProcess.getCreateUserMail())){
						mails.add(flowProcess.getCreateUserMail());//申请人
					}
					flowApprovalService.approvalToDone(
							FlowApprovalConstants.AppType.ORDER.getParentName(), salesOrder.getId(), getSessionUser(), mails);
				} else {
					flowApprovalService.approval(
							FlowApprovalConstants.AppType.ORDER.getParentName(), salesOrder.getId(), getSessionUser(), mails);
				}
				response.getWriter().print("success");
			} else {
				response.getWriter().print("用户没有审批权限");
			}
		} catch (Exception e) {
			e.printStackTrace();
			response.getWriter().print("数据库连接异常，请联系管理员或稍后再试");
		}
	}
	
	public String findOrderList() throws Exception {
		// The ledger only gates the lookup and is not passed to the service; the minimum prices
		// are fetched by inventory code and currency code.
		if (!StringUtil.isEmpty(ledger)) {
			ajaxResultMap = new HashMap<String, Object>();
			response.setContentType("text/html;charset=UTF-8");
			response.setCharacterEncoding("UTF-8");
			salesOrderTactics = salesOrderApprovalService.minPriceByPn(inventoryCodeprice, currencyCode);
			ajaxResultMap.put("list", salesOrderTactics);
		}
		// Without a ledger, the map still gets "list", holding whatever salesOrderTactics was
		// bound from the request (possibly null), plus the requested currency code.
		if (ajaxResultMap == null) {
			ajaxResultMap = new HashMap<String, Object>();
		}
		ajaxResultMap.put("list", salesOrderTactics);
		ajaxResultMap.put("currencyCode", currencyCode);
		return SUCCESS;
	}
	
	/**
	 * Gives the view the order app-type name that this class uses for every flow lookup.
	 */
	public String getParent() {
		return FlowApprovalConstants.AppType.ORDER.getParentName();
	}

	public Byte getByteYes() {
		return WebSiteDictionary.BYTE_YES;
	}
	
	public String getOrderBaC() {
		return SalesOrderBusinessAttributes.BA_C.getBaName();
	}
	
	/**
	 * create() builds the session attachment key from whatever value is set here, so it must match
	 * the one initCommon produced for the form.
	 */
	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public SalesOrder getSalesOrder() {
		return salesOrder;
	}

	public void setSalesOrder(SalesOrder salesOrder) {
		this.salesOrder = salesOrder;
	}

	public String getWhichPath() {
		return whichPath;
	}

	public void setWhichPath(String whichPath) {
		this.whichPath = whichPath;
	}

	public String getLedger() {
		return ledger;
	}

	/**
	 * Expects the displayed ledger form; the lookups convert it themselves.
	 */
	public void setLedger(String ledger) {
		this.ledger = ledger;
	}

	public Map<String, Object> getAjaxResultMap() {
		return ajaxResultMap;
	}

	public void setAjaxResultMap(Map<String, Object> ajaxResultMap) {
		this.ajaxResultMap = ajaxResultMap;
	}

	public String getCustomerCode() {
		return customerCode;
	}

	public void setCustomerCode(String customerCode) {
		this.customerCode = customerCode;
	}

	public String getCinvCode() {
		return cinvCode;
	}

	public void setCinvCode(String cinvCode) {
		this.cinvCode = cinvCode;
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

	public List<ErpCurrency> getCurrencyList() {
		return currencyList;
	}

	public void setCurrencyList(List<ErpCurrency> currencyList) {
		this.currencyList = currencyList;
	}

	public List<ErpSaleType> getSaleTypeList() {
		return saleTypeList;
	}

	public void setSaleTypeList(List<ErpSaleType> saleTypeList) {
		this.saleTypeList = saleTypeList;
	}

	public List<ErpShipType> getShippingTypeList() {
		return shippingTypeList;
	}

	public void setShippingTypeList(List<ErpShipType> shippingTypeList) {
		this.shippingTypeList = shippingTypeList;
	}

	public List<ErpPayStyle> getPayTypeList() {
		return payTypeList;
	}

	public void setPayTypeList(List<ErpPayStyle> payTypeList) {
		this.payTypeList = payTypeList;
	}

	public List<String> getProductLines() {
		return productLines;
	}

	public void setProductLines(List<String> productLines) {
		this.productLines = productLines;
	}

	public Integer getDetailId() {
		return detailId;
	}

	public void setDetailId(Integer detailId) {
		this.detailId = detailId;
	}

	public Date getPmChangeDate() {
		return pmChangeDate;
	}

	public void setPmChangeDate(Date pmChangeDate) {
		this.pmChangeDate = pmChangeDate;
	}

	public List<ErpLedger> getLedgerList() {
		return ledgerList;
	}

	public void setLedgerList(List<ErpLedger> ledgerList) {
		this.ledgerList = ledgerList;
	}

	public String getOrderBa() {
		return orderBa;
	}

	public void setOrderBa(String orderBa) {
		this.orderBa = orderBa;
	}

	public SalesOrderBusinessAttributes[] getOrderBAs() {
		return orderBAs;
	}

	public void setOrderBAs(SalesOrderBusinessAttributes[] orderBAs) {
		this.orderBAs = orderBAs;
	}

	public String getReturnUrl() {
		return returnUrl;
	}

	public void setReturnUrl(String returnUrl) {
		this.returnUrl = returnUrl;
	}

	public String getQ() {
		return q;
	}

	public void setQ(String q) {
		this.q = q;
	}

	public Integer getCustomerOrderId() {
		return customerOrderId;
	}

	public void setCustomerOrderId(Integer customerOrderId) {
		this.customerOrderId = customerOrderId;
	}

	public boolean isGrossProfit() {
		return grossProfit;
	}

	public void setGrossProfit(boolean grossProfit) {
		this.grossProfit = grossProfit;
	}

	public Integer getSalesorderId() {
		return salesorderId;
	}

	/**
	 * pmMaintaincost replaces this value while parsing, so after that call it holds the order id
	 * of the last record.
	 */
	public void setSalesorderId(Integer salesorderId) {
		this.salesorderId = salesorderId;
	}

	public Double getLatestcost() {
		return latestcost;
	}

	public void setLatestcost(Double latestcost) {
		this.latestcost = latestcost;
	}

	public Date getCostvalidate() {
		return costvalidate;
	}

	public void setCostvalidate(Date costvalidate) {
		this.costvalidate = costvalidate;
	}

	public String getInventoryCodecost() {
		return inventoryCodecost;
	}

	public void setInventoryCodecost(String inventoryCodecost) {
		this.inventoryCodecost = inventoryCodecost;
	}

	public String getInventoryCodeprice() {
		return inventoryCodeprice;
	}

	public void setInventoryCodeprice(String inventoryCodeprice) {
		this.inventoryCodeprice = inventoryCodeprice;
	}

	public List<SalesOrderTactics> getSalesOrderTactics() {
		return salesOrderTactics;
	}

	public void setSalesOrderTactics(List<SalesOrderTactics> salesOrderTactics) {
		this.salesOrderTactics = salesOrderTactics;
	}

	public String getCurrencyCode() {
		return currencyCode;
	}

	public void setCurrencyCode(String currencyCode) {
		this.currencyCode = currencyCode;
	}

	public boolean isCtCheck() {
		return ctCheck;
	}

	public void setCtCheck(boolean ctCheck) {
		this.ctCheck = ctCheck;
	}

	public String getDataStr() {
		return dataStr;
	}

	/**
	 * Expected format is records "orderId!detailId!inventoryCode!costCurrency!cost" joined by "@";
	 * input without any "!" is rejected.
	 */
	public void setDataStr(String dataStr) {
		this.dataStr = dataStr;
	}

}
