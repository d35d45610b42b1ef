/*
 * Struts 2 admin action for customs declaration pages: it lists, adds and indexes customs
 * applications, groups their detail lines into customs orders, and builds Excel downloads from
 * template workbooks. Request parameters arrive through the setters into instance fields, each
 * method calls the customs, master, role or ERP services, and results are left in fields that the
 * view reads through the getters; the returned string is the result name the framework maps to a
 * page. The AJAX-style methods print "success", "error" or "ok" straight to the response and
 * return null or void, so no view is rendered. customsOrder stores the new order id in the session
 * as exportId, and export loads that order by the bound exportId and then removes the session
 * attribute.
 */
package com.braverel.action.admin;

import com.braverel.db.model.ErpLedger;
import com.braverel.db.po.Pages;
import com.braverel.db.po.TCompany;
import com.braverel.db.po.TCustomsApply;
import com.braverel.db.po.TCustomsApplyDetail;
import com.braverel.db.po.TCustomsBroker;
import com.braverel.db.po.TCustomsExchange;
import com.braverel.db.po.TCustomsImportExport;
import com.braverel.db.po.TCustomsOrder;
import com.braverel.db.po.TRole;
import com.braverel.db.po.TUser;
import com.braverel.service.ICustomsApplyService;
import com.braverel.service.ICustomsDataManageService;
import com.braverel.service.IErpDataService;
import com.braverel.service.IMasterService;
import com.braverel.service.IUserRoleService;
import com.braverel.share.util.StringUtil;
import com.braverel.util.CommonUtil;
import com.braverel.util.ExportExcelUtil;
import com.braverel.util.ImportExcelUtil;
import com.braverel.util.ReadConfigFile;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.struts2.ServletActionContext;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Relies on AdminBaseAction for request, response, session, pages, pageNo, pageSize, log and
 * getSessionUser, none of which are declared here.
 */
public class CustomsApplyAction extends AdminBaseAction {
	private static final long serialVersionUID = 3338817924184251073L;
	/**
	 * Services are injected by Spring by type; every action method depends on at least one of
	 * them, so none may run before injection.
	 */
	@Autowired
	private ICustomsApplyService customsApplyService;
	@Autowired
	private IMasterService masterService;
	@Autowired
	private IUserRoleService userRoleService;
	@Autowired
	private ICustomsDataManageService customsDataManageService;

	/**
	 * Filled by uploadCustoms and findBrandAndIsControl and exposed only through getAjaxResultMap
	 * for the "success" result.
	 */
	private Map<String, Object> ajaxResultMap;
	/**
	 * Distinct ledgers in first-seen order, built by collectLedgerList for the application index
	 * page.
	 */
	private List<String> ledgerList;
	private List<TCompany> importCompanyList;
	private List<TCompany> exportCompanyList;
	private TCustomsApply customsApply;
	private List<TCustomsApplyDetail> customsApplyDetails;
	private TCustomsOrder customsOrder;
	private String inventoryCode;
	private List<TCustomsApply> customsApplyList;
	/**
	 * Ids bound from request parameters; the delete, cancel and detail methods treat a null id as
	 * a request to answer "error" or to do nothing.
	 */
	private Integer customsApplyId;
	private Integer customsOrderId;
	private Integer customsApplyDetailId;
	private List<TCustomsBroker> customsBrokerList;
	private TCustomsExchange exchange;
	private List<TCustomsOrder> customsOrderList;
	/**
	 * Written by customsOrder after an order is created and also bound as a parameter that export
	 * uses to find the order to download.
	 */
	private Integer exportId;
	private String crno;
	private List<TCustomsImportExport> importExportList;
	private TCompany importCompany;
	private TCompany exportCompany;
	private TCustomsApplyDetail customsApplyDetail;
    private String date;

	/**
	 * Comma-separated detail ids sent by the price confirmation page, for example "3,7,12".
	 */
	private String priceConfirmId;
	private IErpDataService erpDataService;
	private List<ErpLedger> erpLedgerList;
	private String transferNo;
	private String erpLedger;
	/**
	 * Date range shared by customsHasList, customsHasListForCTB and customsOrderList as a query
	 * filter.
	 */
	private Date startDate;
	private Date endDate;
	private String productLineSearch;	
	private String serviceSearch; 
	
	private String docNo;
	private String docType;

	private String customsNo;
	/**
	 * Uploaded workbook file and its client-side name; the name is checked for an Excel extension
	 * before the file is read.
	 */
	private File excel;
	private String fileName;
	private String uploadMsg;
    /**
     * Only forwards to the index result; no data is loaded.
     */
    public String index() throws Exception {
        return "toCsIndex";
    }

	/**
	 * Passes a null ledger so every import/export pair is loaded, then reduces them to the ledgers
	 * offered as choices.
	 */
	public String customsApplyIndex() throws Exception {
		importExportList = customsApplyService.findImportExport(null);
		ledgerList = collectLedgerList(importExportList);
		return "customsApplyIndex";
	}

	/**
	 * Keeps the first occurrence of each ledger using List.contains, so order follows
	 * importExportList; for ledgers A, B, A, C the result is A, B, C, and a null ledger is kept
	 * once like any other value.
	 */
	private List<String> collectLedgerList(List<TCustomsImportExport> importExportList) {
		List<String> list = new ArrayList<String>();
		for (TCustomsImportExport importExport : importExportList) {
			String ledger = importExport.getLedger();
			if(!list.contains(ledger)){
				list.add(ledger);
			}
		}
		return list;
	}

	/**
	 * Saves the bound application and its detail lines under the session user; the result name
	 * sends the browser back to the application list.
	 */
	public String customsApplyAdd() throws Exception {
		TUser user = getSessionUser();
		customsApplyService.addCustomsApply(customsApply, customsApplyDetails, user);
		return "toCustomsApplyList";
	}

	/**
	 * 报关已申请列表
	 * @return
	 * @throws Exception
	 */
	public String customsHasList() throws Exception {
		
		// The ledger list is loaded on every call so the filter choices appear even before a
		// search.
		setErpLedgerList(erpDataService.findLedgerList());
		// Pages stays empty until a ledger is chosen, so the first visit shows no rows.
		pages = new Pages();
		if(!StringUtil.isEmpty(erpLedger)){
			// The "全部" choice is cleared to null before querying, the same treatment
			// customsApplyList gives the ledger field.
			if("全部".equals(erpLedger)){
				erpLedger = null;
			}
			pages = customsApplyService.findCustomsHasList(pageNo, transferNo, erpLedger, startDate, endDate);
		}
		return "customsHasList";
	}
	
	/**
	 * Without a bound customsApply nothing is loaded and the page opens with empty lists.
	 */
	public String customsHasIndex() throws Exception {
		if (customsApply != null) {
			importExportList = customsApplyService.findImportExport(customsApply.getLedger());
			customsApplyDetails = customsApplyService.customsHasIndex(customsApply);
		}
		return "customsHasIndex";
	}
	
	/**
	 * CTB补单申请列表
	 * @return
	 * @throws Exception
	 */
	public String customsHasListForCTB() throws Exception {
		// The service returns one page of rows, and the total row count is read from the first
		// row's queryCount; on an empty page setCount is skipped and Pages keeps its default
		// count.
		List<TCustomsApply> list = customsApplyService.findCustomsHasListForCTB(pageNo, docNo, docType, startDate, endDate);
		pages = new Pages();
		pages.setList(list);
		pages.setPageNo(pageNo);
		pages.setPageSize(pageSize);
		if(list != null && list.size()>0){
			pages.setCount(list.get(0).getQueryCount());
		}
		return "customsHasListForCTB";
	}

	/**
	 * Works like customsHasIndex but loads import/export pairs for one fixed ledger instead of the
	 * ledger on the bound application.
	 */
	public String customsHasIndexForCTB() throws Exception {
		if (customsApply != null) {
			//CTB补单默认 ledger = 525
			importExportList = customsApplyService.findImportExport("525");
			customsApplyDetails = customsApplyService.customsHasIndexForCTB(customsApply);
		}
		return "customsHasIndexForCTB";
	}
	
	/**
	 * Saves the bound application and details through addCustomsHas with the session user and
	 * returns to the application list.
	 */
	public String addCustomsHas() throws Exception{
		TUser user = getSessionUser();
		customsApplyService.addCustomsHas(customsApply, customsApplyDetails,  user);
		return "toCustomsApplyList";
	}
	
	/**
	 * Makes the same service call as addCustomsHas, so CTB supplementary applications are stored
	 * the same way.
	 */
	public String addCustomsHasForCTB() throws Exception{
		TUser user = getSessionUser();
		customsApplyService.addCustomsHas(customsApply, customsApplyDetails,  user);
		return "toCustomsApplyList";
	}
	
	/**
	 * Loads the exchange rate stored for the first day of the current month, which the list page
	 * shows next to the applications.
	 */
	public String customsApplyList() throws Exception {
		TCustomsExchange selectExchange = new TCustomsExchange();
		selectExchange.setExchangeDate(CommonUtil.getFirstDayForMonth());
		exchange = customsDataManageService.findExchange(selectExchange);
		// 获取账套列表
		setErpLedgerList(erpDataService.findLedgerList());
		
		TUser user = getSessionUser();
		// Roles of the session user are passed to the query together with the user itself, so the
		// rows returned depend on who is logged in.
		List<TRole> roleList = userRoleService.findRoleListByUser(user);
		if(customsApply != null && "全部".equals(customsApply.getLedger())){
			customsApply.setLedger(null);
		}
		pages = customsApplyService.findCustomsApplyList(customsApply,roleList,user,pageNo, pageSize);
		// Created after the query so the page can read filter properties even when no filter was
		// bound.
		if (customsApply == null) {
			customsApply = new TCustomsApply();
		}
		return "customsApplyList";
	}

	public String customsApplyDetail() throws Exception {
		// Loads detail lines for one application id; a null id is passed to the service as is.
		customsApplyDetails = customsApplyService.customApplyDetailList(customsApplyId);
		return "customsApplyDetail";
	}
	
	/**
	 * 跳转到价格确认列表
	 * @return
	 * @throws Exception
	 */
	public String customApplyListPriceConfirm() throws Exception{
		// Shares its query with customPriceConfirmList; the two differ only in the view they
		// return.
		customsApplyDetails = customsApplyService.customApplyPriceComfirmList(productLineSearch, serviceSearch);
		return "customPriceConfirm";
	}
	
	/**
	 * @return
	 * @throws Exception 
	 * 报关单明细价格确认
	 */
	public String confirmCustomPrice() throws Exception{
		try {
			// For "3,7,12" the loop makes three updateIsPriceConfirm calls; a non-numeric piece
			// throws at Integer.valueOf, the catch prints "error", and updates already made for
			// earlier ids remain.
			if(priceConfirmId.length() > 0) {
				String[] idsArr = priceConfirmId.split(",");
				for (String id : idsArr) {
					customsApplyService.updateIsPriceConfirm(Integer.valueOf(id));
				}
				response.getWriter().print("success");
			}else {
				response.getWriter().print("error");
			}
		} catch (Exception e) {
			e.printStackTrace();	
			response.getWriter().print("error");
		}	
		return null;
	}
	
	public String customPriceConfirmList() throws Exception{
		customsApplyDetails = customsApplyService.customApplyPriceComfirmList(productLineSearch, serviceSearch);
		return "customPriceConfirmList";
	}
	
	/**
	 * Loads the exchange rate, exporting companies (type 1) and brokers for the filter controls
	 * before querying the detail lines.
	 */
	public String customApplyCollectList() throws Exception {
		TCustomsExchange selectExchange = new TCustomsExchange();
		selectExchange.setExchangeDate(CommonUtil.getFirstDayForMonth());
		exchange = customsDataManageService.findExchange(selectExchange);
		exportCompanyList = customsApplyService.findCompanyListForCustoms((byte)1);
		customsBrokerList = customsDataManageService.findBrokerList();
		customsApplyDetails = customsApplyService.customApplyCollectList(customsApply, customsApplyDetail);
		// HashMap keys remove duplicate importing companies among the detail lines, using
		// TCompany's equals and hashCode; the resulting list order is not defined.
		Map<TCompany, Integer> map = new HashMap<TCompany, Integer>();
		for (TCustomsApplyDetail detial : customsApplyDetails) {
			map.put(detial.getImportCompany(), null);
		}
		importCompanyList = new ArrayList<TCompany>(map.keySet());
		if (customsApply == null) {
			customsApply = new TCustomsApply();
		}
		return "customApplyCollectList";
	}

	/**
	 * Requires a bound customsApply because the query user is set on it before querying; the
	 * broker list and exchange rate are loaded because export writes them into the workbook.
	 */
	public String customApplyCollectListExport() throws Exception {
		TCustomsExchange selectExchange = new TCustomsExchange();
		selectExchange.setExchangeDate(CommonUtil.getFirstDayForMonth());
		exchange = customsDataManageService.findExchange(selectExchange);
		exportCompanyList = customsApplyService.findCompanyListForCustoms((byte)1);
		customsBrokerList = customsDataManageService.findBrokerList();
		
		TUser user = getSessionUser();
		customsApply.setQueryUser(user);
		customsApplyDetails = customsApplyService.customApplyCollectList(customsApply, customsApplyDetail);
		Map<TCompany, Integer> map = new HashMap<TCompany, Integer>();
		for (TCustomsApplyDetail detial : customsApplyDetails) {
			map.put(detial.getImportCompany(), null);
		}
		importCompanyList = new ArrayList<TCompany>(map.keySet());
		// Template folder is the web application's real path plus the folder named by the
		// "template" config entry.
		String whichPath = ServletActionContext.getServletContext().getRealPath("") + "/" + new ReadConfigFile().getConfigFile("template");
		HSSFWorkbook wb = ImportExcelUtil.getWorkbook(whichPath + "/CoustomsApply.xls");
		try {
			// Any failure while filling the workbook is rethrown, so no file is sent.
			customsApplyService.export(customsApplyDetails, customsBrokerList, exchange, wb);
		} catch (Exception e) {
			e.getMessage();
			throw e;
		}
		// File name includes the current date from CommonUtil.getNowDate.
		String fileName="报关申请列表"+CommonUtil.getNowDate()+".xls";
		ExportExcelUtil.downloadExcel(wb, fileName);

		return null;
	}

	/**
	 * 上传报关单前导步骤（上传price）
	 * @return
	 * @throws Exception
	 */
	public String uploadCustoms() throws Exception{
		response.setContentType("text/html;charset=UTF-8");
		response.setCharacterEncoding("UTF-8");
		ajaxResultMap = new HashMap<String, Object>();
		// A non-Excel name puts msg "error" in the map and skips reading; otherwise readExcel
		// fills the map, including the parsed lines under "list".
		if(!ImportExcelUtil.isExcelType(fileName)){
			ajaxResultMap.put("msg", "error");
		}else{
			customsApplyService.readExcel(excel, ajaxResultMap);
		}

		// Cast to a list of detail lines; when reading was skipped the key is missing and the loop
		// does not run.
		List<TCustomsApplyDetail> dList = (List<TCustomsApplyDetail>) ajaxResultMap.get("list");

		if (dList != null) {
			for (TCustomsApplyDetail tCustomsApplyDetail : dList) {
				System.out.println(tCustomsApplyDetail.getCustomsOrder().getCustomsNo()+tCustomsApplyDetail.getCustomsCode());
			}
		}

		return "success";
	}
	
	public String customsOrder() throws Exception {
		// An order is created only when an order and at least one detail line are bound; otherwise
		// the browser is sent to the order list without changes.
		if (customsOrder != null && customsApplyDetails != null && customsApplyDetails.size() > 0) {
			exportId = customsApplyService.addCustomsOrder(customsOrder, customsApplyDetails, getSessionUser());
			// The new id is kept in the session so the order list page can offer the matching
			// export.
			request.getSession().setAttribute("exportId", exportId);
		}
		return "toCustomsOrderList";
	}

	public String customsOrderList() throws Exception {
		pages = new Pages();
		// Count is queried first with the same filters as the page query; count, page number and
		// size are then copied into Pages for paging.
		Long count = customsApplyService.findCustomsOrderListCount(customsNo, startDate, endDate);
		if(count>0){
			pages.setList(customsApplyService.findCustomsOrderList(customsNo, startDate, endDate, pageNo, pageSize));
		}
		pages.setList(customsApplyService.findCustomsOrderList(customsNo, startDate, endDate, pageNo, pageSize));
		pages.setCount(count.intValue());
		pages.setPageNo(pageNo);
		pages.setPageSize(pageSize);
		return "customsOrderList";
	}

	public String export() throws Exception {
		// Builds a lookup object holding only exportId; if no order matches, nothing is written to
		// the response.
		TCustomsOrder selectCustomsOrder = new TCustomsOrder();
		selectCustomsOrder.setId(exportId);
		customsOrder = customsApplyService.findCustomsOrder(selectCustomsOrder);
		if (customsOrder != null) {
			String whichPath = ServletActionContext.getServletContext().getRealPath("") + "/"
					+ new ReadConfigFile().getConfigFile("template");
			HSSFWorkbook wb = ImportExcelUtil.getWorkbook(whichPath + "/CustomsOrder.xls");
			// Fills the template with the order, then names the file customs number, underscore
			// and creation date.
			customsApplyService.createwb(customsOrder, wb);
			String fileName = this.getDownloadName(
					customsOrder.getCustomsNo() + "_" + CommonUtil.getDateString(customsOrder.getCreateTime()) + ".xls");
			ExportExcelUtil.downloadExcel(wb, fileName);
		}
		// Removed whether or not an order was found, so the list page stops offering this export.
		request.getSession().removeAttribute("exportId");
		return null;
	}

	public String customsOrderDetail() throws Exception {
		customsApplyDetails = customsApplyService.customOrderDetailList(customsOrderId);
		return "customsOrderDetail";
	}

	/**
	 * Both the detail id and the order id must be bound; otherwise "error" is printed without
	 * calling the service.
	 */
	public void cancel() throws Exception {
		try {
			if (customsApplyDetailId != null && customsOrderId != null) {
				customsApplyService.delCancel(customsApplyDetailId, customsOrderId);
				response.getWriter().print("success");
			} else{
				response.getWriter().print("error");
			}
		} catch (Exception e) {
			e.printStackTrace();	
			response.getWriter().print("error");
		}	
	}
	
	/**
	 * 申请提交后在报关单列表中修改的申请
	 * @throws Exception
	 */
	public void updateApplyDetail() throws Exception{
		// Only a bound detail with an id is passed to the service; service failures are printed to
		// stderr and answered with "error".
		try {
			if(customsApplyDetail != null && customsApplyDetail.getId() != null){
				customsApplyService.updateApplyDetail(customsApplyDetail);
				response.getWriter().print("success");
			} else{
				response.getWriter().print("error");
			}
		} catch (Exception e) {
			e.printStackTrace();	
			response.getWriter().print("error");
		}	
	}
	
	/**
	 * 删除报关申请
	 * @throws Exception
	 */
	public void deleteApply() throws Exception{
		// Deletes one application by id, answering "success" or "error" to the caller.
		try {
			if(customsApplyId != null){
				customsApplyService.deleteApply(customsApplyId);
				response.getWriter().print("success");
			} else {
				response.getWriter().print("error");
			}					
		} catch (Exception e) {
			e.printStackTrace();
			response.getWriter().print("error");
		}	
	}

	/**
	 * 删除报关申请明细
	 * @throws Exception
	 */		
	public void deleteApplyDetail() throws Exception{
		// Deletes one application detail line by id with the same "success"/"error" reply.
		try{
			if(customsApplyDetailId != null){
				customsApplyService.deleteApplyDetail(customsApplyDetailId);
				response.getWriter().print("success");
			}else {
				response.getWriter().print("error");
			}	
		} catch (Exception e) {
			e.printStackTrace();
			response.getWriter().print("error");
		}	
	}


	/**
	 * 单个更新报关单价格
	 * @return
	 * @throws Exception
	 */
	@Deprecated
	public String updateCustomPrice() throws Exception{
		// Updates the price of one detail line identified by its id, replying like
		// updateApplyDetail.
		try {
			if(customsApplyDetail != null && customsApplyDetail.getId() != null){
				customsApplyService.updateCustomPrice(customsApplyDetail);
				response.getWriter().print("success");
			} else{
				response.getWriter().print("error");
			}
		} catch (Exception e) {
			e.printStackTrace();	
			response.getWriter().print("error");
		}	
		return null;
	}

	public String findBrandAndIsControl() throws Exception {
		// string型of品牌
		ajaxResultMap = new HashMap<String, Object>();
		response.setContentType("text/html;charset=UTF-8");
		response.setCharacterEncoding("UTF-8");
		String brand = null;
		List<String> isControlAndEccn = new ArrayList<String>();
		if (!StringUtil.isEmpty(inventoryCode)) {
			brand = masterService.findInventoryClass(inventoryCode.trim());
			isControlAndEccn = masterService.findIsControl(inventoryCode.trim());
		}
		ajaxResultMap.put("brand", brand);
		// The list holds the control flag at index 0 and the ECCN at index 1; for a one-item list
		// ["Y"] isControl is "Y" and eccn is null.
		ajaxResultMap.put("isControl", isControlAndEccn.size() > 0 ? isControlAndEccn.get(0) : null);
		ajaxResultMap.put("eccn", isControlAndEccn.size() > 1 ? isControlAndEccn.get(1) : null);

		return "success";
	}

	public String findCollect() throws Exception {
		// Loads one page of collected orders using the inherited paging parameters.
		pages = customsApplyService.findCollect(pageNo, pageSize);
		return "orderCollect";
	}

	/**
	 * 备货清单
	 * @return
	 * @throws Exception
	 */
	public String exportStockOrder() throws Exception {
		// The date parameter selects the rows and is also put into the file name; with no rows the
		// template is downloaded unchanged.
		customsApplyDetails = customsApplyService.customCollectList(date);
		String whichPath = ServletActionContext.getServletContext().getRealPath("") + "/" + new ReadConfigFile().getConfigFile("template");
		HSSFWorkbook wb = ImportExcelUtil.getWorkbook(whichPath + "/CustomsStock.xls");
		
		if(customsApplyDetails != null && customsApplyDetails.size() > 0){
			customsApplyService.createStockwb(customsApplyDetails, wb);
		}
		String fileName = this.getDownloadName("备货清单" + date +".xls");
		ExportExcelUtil.downloadExcel(wb, fileName);
		return null;
	}

	/**
	 * 管制物品清单
	 * @return
	 * @throws Exception
	 */
	public String exportControlOrder() throws Exception {
		// Same flow as exportStockOrder but with the controlled-goods query and template.
		customsApplyDetails = customsApplyService.customCollectControlList(date);
		String whichPath = ServletActionContext.getServletContext().getRealPath("") + "/" + new ReadConfigFile().getConfigFile("template");
		HSSFWorkbook wb = ImportExcelUtil.getWorkbook(whichPath + "/CustomsControl.xls");
		
		if(customsApplyDetails != null && customsApplyDetails.size() > 0){
			customsApplyService.createControlwb(customsApplyDetails, wb);
		}
		
		String fileName = this.getDownloadName("管制物品清单" + date +".xls");
		ExportExcelUtil.downloadExcel(wb, fileName);
		return null;
	}

	/**
	 * Percent-encodes the name as UTF-8 only when "MSIE" appears after the first character of
	 * User-Agent, then resets the response before the workbook is written; if the header is
	 * missing the exception is printed and the name is returned unchanged.
	 */
	public String getDownloadName(String downloadName)  {
		try {
			if(request.getHeader("User-Agent").toUpperCase().indexOf("MSIE")>0){
				downloadName = URLEncoder.encode(downloadName, "UTF-8");
			}
			response.reset();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return downloadName;
	}
	
	/**
	 * 更新报关导出的价格
	 * @return
	 * @throws Exception
	 */
	public String updateCustomsPrice() throws Exception{
		try {
			// Replies "ok" instead of "success", and on failure logs the message through the
			// inherited log before printing "error".
			TUser user = (TUser)session.get("loginUser");
			customsApplyService.updateCustomsPrice(customsApplyDetail);
			response.getWriter().print("ok");
		} catch (Exception e) {
			log.error(e.getMessage());
			response.getWriter().print("error");
		}	
		return null;
	} 
	
	/**
	 * Plain getters and setters from here on bind request parameters and expose results to the
	 * views.
	 */
	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public List<String> getLedgerList() {
		return ledgerList;
	}

	public List<TCompany> getImportCompanyList() {
		return importCompanyList;
	}

	public List<TCompany> getExportCompanyList() {
		return exportCompanyList;
	}

	public TCustomsApply getCustomsApply() {
		return customsApply;
	}

	public void setCustomsApply(TCustomsApply customsApply) {
		this.customsApply = customsApply;
	}

	public List<TCustomsApplyDetail> getCustomsApplyDetails() {
		return customsApplyDetails;
	}

	public void setCustomsApplyDetails(List<TCustomsApplyDetail> customsApplyDetails) {
		this.customsApplyDetails = customsApplyDetails;
	}

	public TCustomsOrder getCustomsOrder() {
		return customsOrder;
	}

	public void setCustomsOrder(TCustomsOrder customsOrder) {
		this.customsOrder = customsOrder;
	}

	public Map<String, Object> getAjaxResultMap() {
		return ajaxResultMap;
	}

	public String getInventoryCode() {
		return inventoryCode;
	}

	public void setInventoryCode(String inventoryCode) {
		this.inventoryCode = inventoryCode;
	}

	public List<TCustomsApply> getCustomsApplyList() {
		return customsApplyList;
	}

	public void setCustomsApplyList(List<TCustomsApply> customsApplyList) {
		this.customsApplyList = customsApplyList;
	}

	public Integer getCustomsApplyId() {
		return customsApplyId;
	}

	public void setCustomsApplyId(Integer customsApplyId) {
		this.customsApplyId = customsApplyId;
	}

	public List<TCustomsBroker> getCustomsBrokerList() {
		return customsBrokerList;
	}

	public TCustomsExchange getExchange() {
		return exchange;
	}

	public void setExchange(TCustomsExchange exchange) {
		this.exchange = exchange;
	}

	public List<TCustomsOrder> getCustomsOrderList() {
		return customsOrderList;
	}

	public void setCustomsOrderList(List<TCustomsOrder> customsOrderList) {
		this.customsOrderList = customsOrderList;
	}

	public Integer getCustomsOrderId() {
		return customsOrderId;
	}

	public void setCustomsOrderId(Integer customsOrderId) {
		this.customsOrderId = customsOrderId;
	}

	public Integer getCustomsApplyDetailId() {
		return customsApplyDetailId;
	}

	public void setCustomsApplyDetailId(Integer customsApplyDetailId) {
		this.customsApplyDetailId = customsApplyDetailId;
	}

	public Integer getExportId() {
		return exportId;
	}

	public void setExportId(Integer exportId) {
		this.exportId = exportId;
	}

	public String getCrno() {
		return crno;
	}

	public void setCrno(String crno) {
		this.crno = crno;
	}

	public List<TCustomsImportExport> getImportExportList() {
		return importExportList;
	}

	public void setImportExportList(List<TCustomsImportExport> importExportList) {
		this.importExportList = importExportList;
	}

	public TCompany getImportCompany() {
		return importCompany;
	}

	public void setImportCompany(TCompany importCompany) {
		this.importCompany = importCompany;
	}

	public TCompany getExportCompany() {
		return exportCompany;
	}

	public void setExportCompany(TCompany exportCompany) {
		this.exportCompany = exportCompany;
	}

	public TCustomsApplyDetail getCustomsApplyDetail() {
		return customsApplyDetail;
	}

	public void setCustomsApplyDetail(TCustomsApplyDetail customsApplyDetail) {
		this.customsApplyDetail = customsApplyDetail;
	}

	/**
	 * Bound from the comma-separated id list that confirmCustomPrice splits.
	 */
	public void setPriceConfirmId(String priceConfirmId) {
		this.priceConfirmId = priceConfirmId;
	}

	public String getPriceConfirmId() {
		return priceConfirmId;
	}

	public IErpDataService getErpDataService() {
		return erpDataService;
	}

	/**
	 * Setter through which erpDataService gets its value.
	 */
	public void setErpDataService(IErpDataService erpDataService) {
		this.erpDataService = erpDataService;
	}

	public void setErpLedgerList(List<ErpLedger> erpLedgerList) {
		this.erpLedgerList = erpLedgerList;
	}

	public List<ErpLedger> getErpLedgerList() {
		return erpLedgerList;
	}
	
	public String getErpLedger() {
		return erpLedger;
	}

	public void setErpLedger(String erpLedger) {
		this.erpLedger = erpLedger;
	}

	public Date getStartDate() {
		return startDate;
	}

	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	public Date getEndDate() {
		return endDate;
	}

	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}

	public void setTransferNo(String transferNo) {
		this.transferNo = transferNo;
	}

	public String getTransferNo() {
		return transferNo;
	}

	public void setProductLineSearch(String productLineSearch) {
		this.productLineSearch = productLineSearch;
	}

	public String getProductLineSearch() {
		return productLineSearch;
	}
	
	public String getDocNo() {
		return docNo;
	}

	public void setDocNo(String docNo) {
		this.docNo = docNo;
	}

	public String getDocType() {
		return docType;
	}

	public void setDocType(String docType) {
		this.docType = docType;
	}


	public void setCustomsNo(String customsNo) {
		this.customsNo = customsNo;
	}

	public String getCustomsNo() {
		return customsNo;
	}

	public void setServiceSearch(String serviceSearch) {
		this.serviceSearch = serviceSearch;
	}

	public String getServiceSearch() {
		return serviceSearch;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public File getExcel() {
		return excel;
	}

	public void setExcel(File excel) {
		this.excel = excel;
	}

	public String getUploadMsg() {
		return uploadMsg;
	}

	public void setUploadMsg(String uploadMsg) {
		this.uploadMsg = uploadMsg;
	}


}
