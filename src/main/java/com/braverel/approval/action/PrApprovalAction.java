/*
 * Handles web requests for purchase requisition (PR) approvals and works in three styles. Lookup
 * actions fill ajaxResultMap from ERP data and return "success". Page actions load data into
 * fields and return a view name. Void actions write a plain-text status straight to the response.
 * Request values arrive through the setters into fields such as prMain, prId, details, ledger and
 * the ERP person, vendor and shipping codes, and each action reads only the fields it needs. Both
 * ERP import paths, erpApproval and csrImportErp, run the same field checks in vilidateImportInput
 * before they change any data.
 */
package com.braverel.approval.action;

import com.braverel.approval.po.FlowApprovalConstants;
import com.braverel.approval.po.FlowApprovalProcess;
import com.braverel.approval.po.FlowApprovalSpecialNode;
import com.braverel.approval.po.PrInventorysForBu;
import com.braverel.approval.po.TPrApprovalConstants;
import com.braverel.approval.po.TPrApprovalDetail;
import com.braverel.approval.po.TPrApprovalMain;
import com.braverel.approval.service.IFlowApprovalProcessService;
import com.braverel.approval.service.IFlowApprovalService;
import com.braverel.approval.service.IPrApprovalService;
import com.braverel.db.model.BizADERPUser;
import com.braverel.db.model.CPRPurchaseRequisition;
import com.braverel.db.model.ErpBrandFactory;
import com.braverel.db.model.ErpCurrency;
import com.braverel.db.model.ErpInventory;
import com.braverel.db.model.ErpInventoryClassMain;
import com.braverel.db.model.ErpLedger;
import com.braverel.db.model.ErpPerson;
import com.braverel.db.model.ErpShipType;
import com.braverel.db.model.ErpVendor;
import com.braverel.db.po.OutStandingSalesOrder;
import com.braverel.db.po.TBu;
import com.braverel.db.po.TSerialType;
import com.braverel.exceptions.IllegalSqlParameterException;
import com.braverel.payment.po.Attachment;
import com.braverel.service.IBuService;
import com.braverel.service.IErpDataService;
import com.braverel.service.ISerialService;
import com.braverel.share.util.DateUtil;
import com.braverel.share.util.StringUtil;
import com.braverel.util.CommonUtil;
import com.braverel.util.ExportExcelUtil;
import com.braverel.util.ImportExcelUtil;
import com.braverel.util.ReadConfigFile;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.struts2.ServletActionContext;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Members used here but not declared in this class, such as response, session, log, pages,
 * flowProcess, mails, userMails, defaultUsers, haveAuthority and the node flags, come from
 * ApprovalBaseAction. Views read results back through the getters, so a field filled by an action
 * is only visible to the page if it has a getter.
 */
public class PrApprovalAction extends ApprovalBaseAction {
	private static final long serialVersionUID = 5020336528919894262L;
	@Autowired
	private IPrApprovalService prApprovalService;
	@Autowired
	private IBuService buService;
	@Autowired
	private IFlowApprovalProcessService flowApprovalProcessService;
	@Autowired
	private IFlowApprovalService flowApprovalService;
	@Autowired
	private IErpDataService erpDataService;
	@Autowired
	private ISerialService serialService;
	/**
	 * Filled only by initCommon, so only the create form opened through index or copy has the BU
	 * and currency choices.
	 */
	private List<TBu> buList;
	private List<ErpCurrency> currencyList;

	/**
	 * Timestamp token made in initCommon. create appends it to "S_attachment" to find the
	 * attachment list stored in the session for this form, so the form must send the same key
	 * back.
	 */
	private String key;
	private TPrApprovalMain prMain;
	private List<TPrApprovalDetail> details;
	private String q;
	private Map<String, Object> ajaxResultMap;
	/**
	 * Default return target, used unless a request overrides it through setReturnUrl.
	 */
	private String returnUrl = "/approval/pr_allApproval";
	private Integer prId;
	private BigDecimal totalSum;
	private Double totalChangeQuantity;
	private List<ErpInventoryClassMain> erpInventoryList;
	private String brandFactory;
	private String inventory;
	private Integer selectStatus;
	private List<CPRPurchaseRequisition> cprprList;
	private List<String> planString;
	private List<ErpLedger> ledgerList;
	private List<ErpLedger> buLedgerList;
	private String prNo;
	private String ledger;
	private String erpPersonName;
	private String erpPersonCode;
	private String erpVendorName;
	private String erpVendorCode;
	private String shippingTypeName;
	private String shippingTypeCode;
	private String remark;
	private String maker;
	private String procurementType;
	private List<Integer> detailIdList;
	private List<TPrApprovalMain> prList;
	/**
	 * Set to true by show only when the current approval node code equals the ctSelect code saved
	 * on the PR.
	 */
	private boolean ctSelect = false;
	private String errorCode;
	private String invCode;
	private String bu;
	private String customerCode;
	private Integer detailId;
	/**
	 * Both flags are computed in show from the current node by the service checks and stay false
	 * on any other action.
	 */
	private boolean ctCheck=false;
	private boolean sctCheck=false;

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

	public Integer getDetailId() {
		return detailId;
	}

	public void setDetailId(Integer detailId) {
		this.detailId = detailId;
	}

	public String getCustomerCode() {
		return customerCode;
	}

	public void setCustomerCode(String customerCode) {
		this.customerCode = customerCode;
	}

	/**
	 * Exposes the OOS and ALL status constants so the plan page can compare them with
	 * selectStatus.
	 */
	public Integer getOos() {
		return TPrApprovalConstants.SELECT_SATATUS_OOS;
	}

	public Integer getAll() {
		return TPrApprovalConstants.SELECT_SATATUS_ALL;
	}

	/**
	 * Each lookup action follows the same pattern: build a new result map, set a UTF-8 content
	 * type, run one ERP query and store the list under the key the page reads.
	 */
	public String findBrandFactoryList() throws Exception {
		ajaxResultMap = new HashMap<String, Object>();// 用来放置返回的多个对象
		response.setContentType("text/html;charset=UTF-8");// 请求头
		response.setCharacterEncoding("UTF-8");
		List<ErpBrandFactory> list = erpDataService.findErpBrandFactory();
		ajaxResultMap.put("brandFactoryList", list);
		return "success";
	}

	public String findAllBizADErpUser() throws Exception {
		ajaxResultMap = new HashMap<String, Object>();// 用来放置返回的多个对象
		response.setContentType("text/html;charset=UTF-8");// 请求头
		response.setCharacterEncoding("UTF-8");
		List<BizADERPUser> list = erpDataService.findAllBizADErpUser();
		ajaxResultMap.put("personList", list);
		return "success";
	}

	public String findInventoryList() throws Exception {
		ajaxResultMap = new HashMap<String, Object>();// 用来放置返回的多个对象
		response.setContentType("text/html;charset=UTF-8");// 请求头
		response.setCharacterEncoding("UTF-8");
		// q carries the user's typed search text and is passed straight to the inventory query.
		List<ErpInventory> list = erpDataService.findAllInventory(q);
		ajaxResultMap.put("inventoryList", list);
		return "success";
	}

	public String findShippingTypeList() throws Exception {
		ajaxResultMap = new HashMap<String, Object>();// 用来放置返回的多个对象
		response.setContentType("text/html;charset=UTF-8");// 请求头
		response.setCharacterEncoding("UTF-8");
		List<ErpShipType> shippingTypeList = erpDataService
				.findShipTypeList(ledger);
		ajaxResultMap.put("shippingTypeList", shippingTypeList);
		return "success";
	}

	public String findVendorList() throws Exception {
		ajaxResultMap = new HashMap<String, Object>();// 用来放置返回的多个对象
		response.setContentType("text/html;charset=UTF-8");// 请求头
		response.setCharacterEncoding("UTF-8");
		// The vendor search is narrowed by both the typed text and the selected ledger, so an
		// empty ledger leaves the filtering to the service.
		List<ErpVendor> list = erpDataService.findTop10Vendor(q, ledger);
		ajaxResultMap.put("vendorList", list);
		return "success";
	}

	public String findPersonList() throws Exception {
		ajaxResultMap = new HashMap<String, Object>();// 用来放置返回的多个对象
		response.setContentType("text/html;charset=UTF-8");// 请求头
		response.setCharacterEncoding("UTF-8");
		// Argument order here is ledger first and then q, the reverse of the vendor lookup.
		List<ErpPerson> list = erpDataService.findTop5PersonList(ledger, q);
		ajaxResultMap.put("personList", list);
		return "success";
	}

	/**
	 * The inventory class list is always loaded for the filter controls. The requisition query
	 * runs only when both brandFactory and inventory are non-empty, and both branches return the
	 * same view, so an incomplete filter just shows an empty plan.
	 */
	public String plan() throws Exception {
		erpInventoryList = erpDataService.findAllInventoryClassMain();
		// With no status chosen, the plan defaults to the OOS selection.
		if (selectStatus == null)
			selectStatus = TPrApprovalConstants.SELECT_SATATUS_OOS;
		if (!StringUtil.isEmpty(brandFactory) && !StringUtil.isEmpty(inventory)) {
			cprprList = erpDataService.findCPRPurchaseRequisition(brandFactory,
					inventory, selectStatus);
			return "plan";
		} else {
			return "plan";
		}
	}

	/**
	 * Unlike plan, this runs the query without checking the filters or defaulting selectStatus,
	 * then fills the prplan.xls template and sends it as a download.
	 */
	public String exportPlan() throws Exception {
		cprprList = erpDataService.findCPRPurchaseRequisition(brandFactory,
				inventory, selectStatus);
		// The template folder is resolved under the web application's real path using the
		// "template" entry from the config file, so the resolved path for the prplan.xls template
		// reads <webapp>/<template>/prplan.xls.
		String whichPath = ServletActionContext.getServletContext()
				.getRealPath("")
				+ "/"
				+ new ReadConfigFile().getConfigFile("template");
		HSSFWorkbook wb = ImportExcelUtil.getWorkbook(whichPath
				+ "/prplan.xls");
		prApprovalService.createwbForPlan(cprprList, wb);
		// The download name is "PRPlan" followed by the date text DateUtil gives for format 7,
		// with an .xls extension.
		String fileName = "PRPlan" + DateUtil.getDate(new Date(), 7) + ".xls";
		ExportExcelUtil.downloadExcel(wb, fileName);
		return "success";
	}

	/**
	 * With no id it opens an empty create form. Otherwise the stored PR is loaded into prMain so
	 * the form starts prefilled from it.
	 */
	public String copy() throws Exception {
		initCommon();
		if (prMain == null || prMain.getId() == null)
			return "create";
		prMain = prApprovalService.findById(prMain.getId());
		return "create";
	}

	/**
	 * Rows picked on the plan page arrive in planString. converMain returns null when none can be
	 * parsed, which leaves the create form empty.
	 */
	public String index() throws Exception {
		initCommon();
		// 转换PLAN
		prMain = converMain(planString);
		return "create";
	}

	/**
	 * Loads the BU and currency lists for the form and issues a fresh attachment key each time a
	 * create form is opened.
	 */
	private void initCommon() throws Exception {
		this.buList = buService.findAll();
		this.currencyList = erpDataService.findAllCurrency();
		key = System.currentTimeMillis() + "";
	}

	/**
	 * 转换PLAN
	 * 
	 * @param planString
	 * @return
	 */
	private TPrApprovalMain converMain(List<String> planString) {
		// Turns plan rows of the form code|@|productLine|@|quantity into detail lines on a new
		// main record. Blank rows and rows with fewer than three fields are skipped, and null
		// comes back when no row survives.
		if (planString == null || planString.isEmpty())
			return null;
		List<TPrApprovalDetail> details = new ArrayList<TPrApprovalDetail>();
		for (String pstr : planString) {
			if (StringUtil.isEmpty(pstr))
				continue;
			// The delimiter is the literal text "|@|". The pipes are escaped because split takes a
			// regular expression.
			String[] strs = pstr.split("\\|@\\|");
			if (strs.length < 3) // 数组长度不对
				continue;
			TPrApprovalDetail detail = new TPrApprovalDetail();
			detail.setInventoryCode(strs[0].toString());
			detail.setProductLineName(strs[1].toString());
			if (!StringUtil.isEmpty(strs[2])) {
				// Only a quantity that contains "-" is parsed, by dropping its first character:
				// "-25" gives 25.0. A non-empty value such as "25" gives 0.0, and an empty third
				// field leaves the quantity unset.
				if (strs[2].contains("-"))
					detail.setQuantity(Double.parseDouble(strs[2].substring(1)));
				else
					detail.setQuantity(0.0);
			}
			details.add(detail);
		}
		if (details == null || details.isEmpty())
			return null;
		TPrApprovalMain main = new TPrApprovalMain();
		main.setDetails(details);
		return main;
	}

	/**
	 * Works out who will be mailed before a PR is submitted. It builds the approval node code from
	 * the form, finds the matching flow definitions, and then builds the flow from them, using the
	 * special inner-purchase route when an office is filled in. Every outcome returns the "mail"
	 * view, and flags tell the page which case occurred.
	 */
	public String showConfirmMail() throws Exception {
		if (prMain != null && prMain.getBuId() != null
				&& !StringUtil.isEmpty(prMain.getProductLineName())) {
			try {
				List<FlowApprovalProcess> fapList = null;
				fapList = flowApprovalService.findFap(prApprovalService
						.buildAN(prMain.getBuId(), prMain.getProductLineName(),
								prMain.getSample(), prMain.getByd(),
								prMain.getSalesTag(), prMain.getPersonEmail(),
								null, getSessionUser(),
								prMain.getCondition4(),
								prMain.getSupplyChainFinance(),
								prMain.getAgentPurchasing()));
				// With no matching definition, no built flow, or a node without users,
				// nodeNoApprovalUser is set instead of filling the mail lists.
				if (fapList == null || fapList.isEmpty()) {
					nodeNoApprovalUser = true;
					return "mail";
				}
				if (StringUtil.isEmpty(prMain.getOffice())) {
					flowProcess = flowApprovalProcessService
							.getFlowProcess(fapList);
				} else {
					flowProcess = flowApprovalProcessService
							.getSpecialFlowProcess(prApprovalService
									.buildInnerPurchase(fapList, true));
				}
				if (flowProcess == null) {
					nodeNoApprovalUser = true;
					return "mail";
				}
				if (!flowProcess.nodeHaveUser()) {
					nodeNoApprovalUser = true;
					return "mail";
				}
				userMails = flowProcess.getUserMails();
				defaultUsers = flowProcess.getDefaultMails();
				return "mail";
			} catch (Exception e) {
				e.printStackTrace();
				subCodeNotExisted = true;
				return "mail";
			}
		} else {
			subCodeNotExisted = true;
			return "mail";
		}
	}

	/**
	 * Validates the minimum input, assigns a new PR number, saves the PR with its attachments,
	 * recalculates stock figures and sends notification mail. It answers "success_<id>" on success
	 * and otherwise writes a readable message.
	 */
	public void create() throws Exception {
		if (prMain == null) {
			response.getWriter().print("数据验证失败，请截屏并联系管理员");
			return;
		}
		if (prMain.getBuId() == null) {
			response.getWriter().print("BU项不能为空");
			return;
		}
		if (prMain.getDetails() == null || prMain.getDetails().isEmpty()) {
			response.getWriter().print("详情列表不能为空");
			return;
		}

		List<Attachment> attachments = null;
		// The session key must match the one used when files were uploaded for this form. Without
		// a key it falls back to the bare "S_attachment" entry.
		String attachKey = "S_attachment"; 
		if (null != key){
			attachKey += key;
		}
		if (session.get(attachKey) != null) { // 获取附件
			attachments = (List<Attachment>) session.get(attachKey);
		}
		// A PR without a sales order number is saved with an empty ledger, whatever ledger the
		// form sent.
		if (prMain.getSaleOrderNo() == null || prMain.getSaleOrderNo().isEmpty()) {
			prMain.setLedger("");
		}
		try {
			// The number is "PR" followed by the serial service's result for the PR type, a yyyyMM
			// pattern and the value 3. saveAndfindSerial is called before the save, so a failed
			// save still consumes a serial.
			StringBuffer prNo = new StringBuffer("PR");
			prNo.append(serialService.saveAndfindSerial(TSerialType.PR.getType(), "yyyyMM", 3));
			prMain.setPrNo(prNo.toString());
			// 补充默认审批节点码
			prMain.setCtSelect("sct");
			TPrApprovalMain saveMain = prApprovalService.savePRApproval(prMain,
					getSessionUser(), attachments);
			if (saveMain == null || saveMain.getId() == null) {
				response.getWriter().print("数据库插入异常，请联系管理员或稍后再试");
				return;
			}
			// 计算该PR相关的库存和库销比
			prApprovalService.ImportCPR(saveMain.getId());
			prApprovalService.sendMail(mails, saveMain, getSessionUser());
			response.getWriter().print("success_" + saveMain.getId());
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

	/**
	 * Lists PRs in pending mode "P" for the session user, with paging from the base class.
	 */
	public String penddingApproval() throws Exception {

		pages = prApprovalService.findPages(null,
				"P", getSessionUser(),
				pageNo, pageSize);
		return "pendding";
	}

	/**
	 * CSR待提交
	 */
	public String penddingCsrApproval() throws Exception {
		prList = prApprovalService.findCsrPenddingList(getSessionUser());
		return "penddingcsr";
	}

	/**
	 * Without search criteria the full list in mode "A" is paged. Otherwise prMain acts as the
	 * filter.
	 */
	public String allApproval() throws Exception {
		if (prMain == null) {
			pages = prApprovalService.findPages(null,
					"A", getSessionUser(),
					pageNo, pageSize);
			return "all";
		}
		pages = prApprovalService.findPages(prMain,
				"A", getSessionUser(), pageNo,
				pageSize);
		return "all";
	}

	/**
	 * Loads a PR and its approval flow for display. It works out whether the session user may
	 * approve, whether the flow is finished or deleted, and which mail lists to offer. A missing
	 * id or record throws instead of returning a view.
	 */
	public String show() throws Exception {
		if (prMain == null || prMain.getId() == null)
			throw new IllegalArgumentException("ID为null");
		prMain = prApprovalService.findById(prMain.getId());
		if (prMain == null)
			throw new IllegalArgumentException("ID为对应审批流程为空");
		flowProcess = flowApprovalProcessService.getFlowProcess(
				FlowApprovalConstants.AppType.PR.getParentName(),
				prMain.getId());
		haveAuthority = flowProcess.canApproval(getSessionUser().getId());
		flowIsDelOrDone = flowProcess.checkFlowIsDelOrDone(prMain.getStatus());
		userMails = flowProcess.getUserMails();
		// Default recipients are offered only on a node's last approval. On the whole flow's last
		// approval the creator's mail is added to that list.
		if (flowProcess.nodeLastApproval()) {
			defaultUsers = flowProcess.getDefaultMails();
		}
		if (flowProcess.flowLastApproval()) {
			defaultUsers.add(flowProcess.getCreateUserMail());
		}
		// Without a current node there is nothing to approve, so the node-specific data below is
		// skipped.
		if (flowProcess.getCurrentStatus() == null)
			return "show";
		// 补充csr节点数据源
		if (flowProcess.getCurrentStatus().getApprovalStatus()
				.endsWith(FlowApprovalSpecialNode.PR_CSR.getNodeCode())) {
			// The ledger choices are loaded only when the current node code ends with the CSR node
			// code, because only that step needs them.
			ledgerList = erpDataService.findLedgerList();
		}
		// 当前节点是否为CT-SELECT选择项
		if (flowProcess.getCurrentStatus().getApprovalStatus()
				.equals(prMain.getCtSelect()))
			ctSelect = true;
		// 判断是否CT节点或Sample Proj CT节点
		ctCheck = prApprovalService.checkIsCtCheck(flowProcess.getCurrentStatus());
		sctCheck = prApprovalService.checkIsSctCheck(flowProcess.getCurrentStatus());
		return "show";
	}

	/**
	 * 新增更新行，要求每行都填写变更数量和预计日期
	 */
	public void addUpdateRow() throws Exception {
		try {
			// An update needs the PR id and at least two detail rows, and any row missing a change
			// quantity or expected date makes the reply "complete". Only after both checks pass
			// does the service get the rows, totals and detailId.
			if (prId == null || details == null || details.size() < 2) {
				response.getWriter().print("error");
				return;
			}
			for (TPrApprovalDetail detail : details) {
				if (detail.getChangeQuantity() == null
						|| detail.getExpectDate() == null) {
					response.getWriter().print("complete");
					return;
				}
			}
			prApprovalService.addUpdateRow(getSessionUser(), prId, detailId,
					details, totalSum, totalChangeQuantity);
			response.getWriter().print("success");
			return;
		} catch (Exception e) {
			e.printStackTrace();
			response.getWriter().print("error");
			return;
		}
	}

	/**
	 * 按BU展示PR的库存数量
	 */
	public String showStockByBu() throws Exception {
		ajaxResultMap = new HashMap<String, Object>();
		response.setContentType("text/html;charset=UTF-8");// 请求头
		response.setCharacterEncoding("UTF-8");
		// Stock rows for one PR, filtered by the bu parameter.
		List<PrInventorysForBu> list = prApprovalService.findPrInventorysForBuByPrId(prId, bu);
		ajaxResultMap.put("list", list);
		return "success";
	}

	public String showStockBuByPrid() throws Exception {
		ajaxResultMap = new HashMap<String, Object>();
		response.setContentType("text/html;charset=UTF-8");// 请求头
		response.setCharacterEncoding("UTF-8");
		List<String> list = prApprovalService.findStockBuByPrid(prId);
		ajaxResultMap.put("list", list);
		return "success";
	}

	public String findLedgerListByBU() throws Exception {
		ajaxResultMap = new HashMap<String, Object>();// 用来放置返回的多个对象
		response.setContentType("text/html;charset=UTF-8");// 请求头
		response.setCharacterEncoding("UTF-8");
		// Ledgers for the chosen BU are kept in buLedgerList as well as returned in the result
		// map.
		buLedgerList = erpDataService.findLedgetListByBu(bu);
		ajaxResultMap.put("buLedgerList", buLedgerList);
		return "success";
	}
    //更新明细的单价、数量
	public void updateNumAndPrice() throws Exception {
		try {
			// Needs both the detail rows and the PR id. The totals are passed through as the
			// request sent them.
			if (details == null || prId == null) {
				response.getWriter().print("error");
				return;
			}
			prApprovalService.updateNumAndPrice(details, getSessionUser(), prId,
					totalSum, totalChangeQuantity);
			response.getWriter().print("success");
			return;
		} catch (Exception e) {
			e.printStackTrace();
			response.getWriter().print("error");
			return;
		}
	}
    

	/**
	 * Finishes a PR and pushes it to ERP. It checks the form and every detail part code against
	 * the chosen ledger, confirms the session user may approve the current node, writes the ERP
	 * fields to the PR details, closes the flow and then imports. The reply is "success", a
	 * validation message, or an error text.
	 */
	public void erpApproval() throws Exception {
		try {
			if (prId == null) {
				response.getWriter().print("主数据ID为空");
				return;
			}
			// 校验输入项及物料编码是否在帐套中
			String vilidateMsg = vilidateImportInput(prApprovalService.findDetailInvCode(prId));
			// A non-null message from vilidateImportInput stops the action before any data
			// changes.
			if(!StringUtil.isEmpty(vilidateMsg)) {
				response.getWriter().print(vilidateMsg);
				return;
			}
			flowProcess = flowApprovalProcessService.getFlowProcess(
					FlowApprovalConstants.AppType.PR.getParentName(), prId);
			haveAuthority = flowProcess
					.canApproval(getSessionUser().getId());
			if (haveAuthority) {
				// Import reference: "T", the current time in the pattern yyyyMMddhhmmssSSS, "U"
				// and the session user's id. User 42 gives a value shaped like T<timestamp>U42.
				// The same value is stored on the details and then used to select them for import.
				String cogobuyPoNo = "T"+CommonUtil.getDateString(new Date(), "yyyyMMddhhmmssSSS")+"U"+getSessionUser().getId();
				
				log.info("primportERP***Begin0,cogobuyPoNo=" + cogobuyPoNo);
				// The order matters. The details must carry the ERP fields and reference before
				// the flow is closed and before importERP looks them up by that reference.
				prApprovalService.updatePrDetail(prId, ledger, erpPersonCode, erpPersonName, erpVendorCode, erpVendorName, shippingTypeCode, shippingTypeName, cogobuyPoNo, remark,maker,procurementType);
				flowApprovalService.approvalToDone(FlowApprovalConstants.AppType.PR.getParentName(), prId, getSessionUser(), mails);
				// An import failure is reported with its message, but the detail update and flow
				// completion already done above are not reversed here.
				try {
					log.info("primportERP***Begin,cogobuyPoNo=" + cogobuyPoNo);
					prApprovalService.importERP(ledger, cogobuyPoNo);
					log.info("primportERP***END,cogobuyPoNo=" + cogobuyPoNo);

				} catch (Exception e) {
					log.error(e.getMessage());
					response.getWriter().print("导入ERP失败，" + e.getMessage());
					return;
				}

				response.getWriter().print("success");
				return;
			} else {
				response.getWriter().print("用户权限不足");
				return;
			}
		} catch (Exception e) {
			log.info("erpApproval***error");
			e.printStackTrace();
			response.getWriter().print("数据库连接异常，请联系管理员或稍后再试");
			return;
		}
	}
    

	/**
	 * 重新计算库存和库销比
	 */
	public String calculateAgain() throws Exception {
		try {
			// Without an id it just shows the inventory view. Failures are printed and the view
			// still opens, showing whatever prMain holds at that point.
			if (prMain == null || prMain.getId() == null) {
				return "inventory";
			}
			// 重新计算库存和库销比
			prApprovalService.ImportCPR(prMain.getId());
			// 重新加载PR对象
			prMain = prApprovalService.findById(prMain.getId());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "inventory";
	}
    
	
	/**
	 * 待csr提交 产生两张以上订单时，使用页面
	 */
	public String showCsrEdit()throws Exception{
		// Prepares the CSR page for a set of detail rows. An empty selection, mixed currencies or
		// ids that match no rows send the user back with an errorCode. The PR header is loaded
		// from the first row's PR id.
		if(detailIdList == null || detailIdList.isEmpty()){
			errorCode = "listIsEmpty";
			return "toCsrPendding";
		}
		if(prApprovalService.currencyIsDif(detailIdList)){
			errorCode = "currencyIsDif";
			return "toCsrPendding";
		}
		details = prApprovalService.findDetailByIds(detailIdList);
		if(details == null || details.isEmpty()){			
			errorCode = "detailIsEmpty";
			return "toCsrPendding";
		}		
		prMain = prApprovalService.findById(details.get(0).getPrId());
		
		ledgerList = erpDataService.findLedgerList();		
		return "nextpenddingcsr";
	}
	/**
	 * 待csr提交 产生两张以上订单时，使用页面的导入action
	 * 
	 */
	public void csrImportErp() throws Exception {
		// CSR version of the ERP import for selected detail rows. The same input checks run on the
		// rows' part codes, and the service then imports them with the form's ERP values. Any
		// failure is reported with its message.
		if (details == null || details.isEmpty()) {
			response.getWriter().print("需要导入的详情为空");
			return;
		}
		// 校验输入项
		String vilidateMsg = vilidateImportInput(prApprovalService.findDetailInvCode(details));
		if(!StringUtil.isEmpty(vilidateMsg)) {
			response.getWriter().print(vilidateMsg);
			return;
		}
		try {
			log.info("CSR导入ERP操作,userId=" + getSessionUser().getId());
			prApprovalService.csrImportErp(getSessionUser(), details, ledger,erpPersonCode, erpPersonName, erpVendorCode,
					erpVendorName, shippingTypeCode, shippingTypeName,
					remark,maker,procurementType);
			log.info("CSR导入ERP操作,userId=" + getSessionUser().getId() + ",导入成功");
			response.getWriter().print("success");
		} catch (Exception e) {
			e.printStackTrace();
			log.info("CSR导入ERP操作,userId=" + getSessionUser().getId() + ",导入失败");
			response.getWriter().print("导入失败，" + e.getMessage());
		}
	}
	/**
	 * 导入表单查验
	 * @param inventoryCodeList
	 * @return 错误信息，校验通过时为null
	 * @throws Exception
	 */
	private String vilidateImportInput(List<String> inventoryCodeList) throws Exception {
		// Checks run in a fixed order and the first failure's message is returned, so the user
		// fixes one problem at a time. Person, vendor, shipping type and part codes are each
		// checked within the chosen ledger. A null result means every check passed.
		if(StringUtil.isEmpty(ledger)) return "账套为空";
		if (StringUtil.isEmpty(erpPersonCode) || StringUtil.isEmpty(erpPersonName)) return "业务员为空";
		if(!erpDataService.personIsExist(ledger, erpPersonCode, null)) return "业务员在对应账套中不存在";
		if(StringUtil.isEmpty(erpVendorCode) || StringUtil.isEmpty(erpVendorName)) return "供应商为空";
		if(!erpDataService.vendorIsExist(ledger, erpVendorCode)) return "供应商在对应账套中不存在";
		if(StringUtil.isEmpty(maker)) return "制单人为空";
		if(StringUtil.isEmpty(procurementType)) return "采购类型为空";
		// Shipping type is optional and is checked against the ledger only when a code is given.
		if(!StringUtil.isEmpty(shippingTypeCode) && !erpDataService.shipTypeIsExist(ledger, shippingTypeCode))
			return "发货方式在对应账套中不存在";
		// Blank part codes are skipped, and the first code missing from the ledger ends the check
		// with its name in the message.
		if(inventoryCodeList == null || inventoryCodeList.isEmpty()) return "需要导入的详情为空";
		for (String inventoryCode : inventoryCodeList) {
			if (StringUtil.isEmpty(inventoryCode)) continue;
			if (!erpDataService.inventoryCodeIsExist(ledger, inventoryCode)) return "PartNo：[" + inventoryCode + "]在目标帐套中不存在";
		}
		// 帐套为825且供应商为BRCMX4时，检测物料是否已设置单套片，未设置则返回错误
		if (ledger.equals("825") && erpVendorCode.equals("BRCMX4")) {
			List<String> inventoryCodes = erpDataService.findInvNotChipset(inventoryCodeList);
			String ret = "";
			if (inventoryCodes.size()>0){
				int i = 0;
				for(String s:inventoryCodes){
					if (i == 0){
						ret += s;
					}
					else{
						ret += "、"+s;
					}
					i++;
				}
				ret = "【型号"+ret+"】未在EDP设置单套片，请设置后再提交申请";
				return ret;
			}
		}
		// The session user is checked last, after the ERP lookups have already run.
		if(getSessionUser() == null) return "登录用户信息错误，请重新登录再试";
		return null;
	}
	/**
	 * 审批转待csr为指定节点码 
	 * @throws Exception
	 */
	public void approvalToCsr()throws Exception{
		try {
			if(prId == null) {
				response.getWriter().print("主数据ID为空");
				return;
			}
			flowProcess = flowApprovalProcessService.getFlowProcess(FlowApprovalConstants.AppType.PR.getParentName(), prId);
			haveAuthority = flowProcess
					.canApproval(getSessionUser().getId());
			if (haveAuthority) {
				// Moves the PR to the CSR node if the session user may approve it. The approvers'
				// mails for that node are added to the mails chosen on the page, so they are
				// notified along with them. The list is created first when the page sent none.
				if(mails == null){
					mails = new ArrayList<>();
				}
				List<String> endUserMailList = flowApprovalService.findApprovalUserMailForPPA(FlowApprovalConstants.AppType.PR.getParentName(), 
						prId, FlowApprovalSpecialNode.PR_CSR.getNodeCode());
				if(endUserMailList != null && !endUserMailList.isEmpty()){
					mails.addAll(endUserMailList);
				}
				flowApprovalService.approvalPrToCsr(FlowApprovalConstants.AppType.PR.getParentName(), prId, getSessionUser(), mails);
				response.getWriter().print("success");
				return;
			} else {
				response.getWriter().print("用户权限不足");
				return;
			}
		}catch (Exception e) {
			e.printStackTrace();
			response.getWriter().print("数据库连接异常，请联系管理员或稍后再试");
			return;
		}
	}
	public String findOutStandingSalesOrderByCondition() throws Exception {
		// With an empty ledger no query runs and ajaxResultMap is not reassigned, though the
		// action still returns "success".
		if (!StringUtil.isEmpty(ledger)) {
			ajaxResultMap = new HashMap<String, Object>();
			response.setContentType("text/html;charset=UTF-8");// 请求头
			response.setCharacterEncoding("UTF-8");
			List<OutStandingSalesOrder> list = prApprovalService
					.findOutStandingSalesOrderByCondition(ledger, customerCode);
			ajaxResultMap.put("list", list);
		}
		return "success";
	}
	public List<TBu> getBuList() {
		return buList;
	}

	public void setBuList(List<TBu> buList) {
		this.buList = buList;
	}

	public List<ErpCurrency> getCurrencyList() {
		return currencyList;
	}

	public void setCurrencyList(List<ErpCurrency> currencyList) {
		this.currencyList = currencyList;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public Map<String, Object> getAjaxResultMap() {
		return ajaxResultMap;
	}

	public void setAjaxResultMap(Map<String, Object> ajaxResultMap) {
		this.ajaxResultMap = ajaxResultMap;
	}

	public String getReturnUrl() {
		return returnUrl;
	}

	public void setReturnUrl(String returnUrl) {
		this.returnUrl = returnUrl;
	}

	public TPrApprovalMain getPrMain() {
		return prMain;
	}

	public void setPrMain(TPrApprovalMain prMain) {
		this.prMain = prMain;
	}

	public String getQ() {
		return q;
	}

	public void setQ(String q) {
		this.q = q;
	}

	public String getParent() {
		return FlowApprovalConstants.AppType.PR.getParentName();
	}

	public List<TPrApprovalDetail> getDetails() {
		return details;
	}

	public void setDetails(List<TPrApprovalDetail> details) {
		this.details = details;
	}

	public Integer getPrId() {
		return prId;
	}

	public void setPrId(Integer prId) {
		this.prId = prId;
	}

	public BigDecimal getTotalSum() {
		return totalSum;
	}

	public void setTotalSum(BigDecimal totalSum) {
		this.totalSum = totalSum;
	}

	public List<ErpInventoryClassMain> getErpInventoryList() {
		return erpInventoryList;
	}

	public void setErpInventoryList(List<ErpInventoryClassMain> erpInventoryList) {
		this.erpInventoryList = erpInventoryList;
	}

	public String getBrandFactory() {
		return brandFactory;
	}

	public void setBrandFactory(String brandFactory) {
		this.brandFactory = brandFactory;
	}

	public String getInventory() {
		return inventory;
	}

	public void setInventory(String inventory) {
		this.inventory = inventory;
	}

	public Integer getSelectStatus() {
		return selectStatus;
	}

	public void setSelectStatus(Integer selectStatus) {
		this.selectStatus = selectStatus;
	}

	public List<CPRPurchaseRequisition> getCprprList() {
		return cprprList;
	}

	public void setCprprList(List<CPRPurchaseRequisition> cprprList) {
		this.cprprList = cprprList;
	}

	public List<String> getPlanString() {
		return planString;
	}

	public void setPlanString(List<String> planString) {
		this.planString = planString;
	}

	public List<ErpLedger> getLedgerList() {
		return ledgerList;
	}

	public void setLedgerList(List<ErpLedger> ledgerList) {
		this.ledgerList = ledgerList;
	}

	public String getLedger() {
		return ledger;
	}

	public void setLedger(String ledger) {
		this.ledger = ledger;
	}

	public String getErpVendorName() {
		return erpVendorName;
	}

	public void setErpVendorName(String erpVendorName) {
		this.erpVendorName = erpVendorName;
	}

	public String getErpVendorCode() {
		return erpVendorCode;
	}

	public void setErpVendorCode(String erpVendorCode) {
		this.erpVendorCode = erpVendorCode;
	}

	public String getShippingTypeName() {
		return shippingTypeName;
	}

	public void setShippingTypeName(String shippingTypeName) {
		this.shippingTypeName = shippingTypeName;
	}

	public String getShippingTypeCode() {
		return shippingTypeCode;
	}

	public void setShippingTypeCode(String shippingTypeCode) {
		this.shippingTypeCode = shippingTypeCode;
	}

	public String getPrNo() {
		return prNo;
	}

	public void setPrNo(String prNo) {
		this.prNo = prNo;
	}

	public Double getTotalChangeQuantity() {
		return totalChangeQuantity;
	}

	public void setTotalChangeQuantity(Double totalChangeQuantity) {
		this.totalChangeQuantity = totalChangeQuantity;
	}

	public String getErpPersonName() {
		return erpPersonName;
	}

	public void setErpPersonName(String erpPersonName) {
		this.erpPersonName = erpPersonName;
	}

	public String getErpPersonCode() {
		return erpPersonCode;
	}

	public void setErpPersonCode(String erpPersonCode) {
		this.erpPersonCode = erpPersonCode;
	}

	public List<Integer> getDetailIdList() {
		return detailIdList;
	}

	public void setDetailIdList(List<Integer> detailIdList) {
		this.detailIdList = detailIdList;
	}

	public List<TPrApprovalMain> getPrList() {
		return prList;
	}

	public void setPrList(List<TPrApprovalMain> prList) {
		this.prList = prList;
	}

	public String getRemark() {
		return remark;
	}

	/**
	 * Empty values are kept as given. Longer text is cut to its first 60 characters: a
	 * 75-character remark is stored as 60, and one of 60 or fewer is kept whole.
	 */
	public void setRemark(String remark) {
		if(StringUtil.isEmpty(remark))
			this.remark = remark;
		else if (remark.length() < 61)
			this.remark = remark;
		else
			this.remark = remark.substring(0, 60);
	}

	public String getMaker() {
		return maker;
	}

	public void setMaker(String maker) {
		this.maker = maker;
	}

	public String getProcurementType() {
		return procurementType;
	}

	public void setProcurementType(String procurementType) {
		this.procurementType = procurementType;
	}

	public boolean isCtSelect() {
		return ctSelect;
	}

	public void setCtSelect(boolean ctSelect) {
		this.ctSelect = ctSelect;
	}

	public String getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}

	public String getInvCode() {
		return invCode;
	}

	public void setInvCode(String invCode) {
		this.invCode = invCode;
	}

	public String getBu() {
		return bu;
	}

	public void setBu(String bu) {
		this.bu = bu;
	}

	public List<ErpLedger> getBuLedgerList() {
		return buLedgerList;
	}

	public void setBuLedgerList(List<ErpLedger> buLedgerList) {
		this.buLedgerList = buLedgerList;
	}
	
}
