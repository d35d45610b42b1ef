/*
 * Serves the budget-approval pages: paged lists, a detail view with approval-flow state, edit,
 * copy and new forms, creation of a request, a preview of who will receive approval mail, and an
 * Excel export. The framework fills fields such as budgetApproval, key and region through their
 * setters. Each action method then fills fields like pages, detailList or flowProcess for the view
 * and returns a result name. Attachments are kept in the session under "S_attachment" plus the
 * per-form key. For this reason, edit, copyApproval and newIndex generate a key, and create must
 * receive the same key back to find the uploaded files.
 */
package com.braverel.approval.action;

import com.braverel.approval.po.ApprovalNode;
import com.braverel.approval.po.BudgetApproval;
import com.braverel.approval.po.BudgetApprovalDetail;
import com.braverel.approval.po.BudgetTypeSet;
import com.braverel.approval.po.FlowApprovalConstants;
import com.braverel.approval.po.FlowApprovalProcess;
import com.braverel.approval.po.Region;
import com.braverel.approval.service.IBudgetApprovalService;
import com.braverel.approval.service.IFlowApprovalProcessService;
import com.braverel.approval.service.IFlowApprovalService;
import com.braverel.db.po.TBu;
import com.braverel.db.po.TCurrency;
import com.braverel.db.po.TDepartment;
import com.braverel.db.po.TUser;
import com.braverel.payment.po.Attachment;
import com.braverel.service.IDepartmentService;
import com.braverel.service.IMasterService;
import com.braverel.service.IUserRoleService;
import com.braverel.service.IUserService;
import com.braverel.share.util.StringUtil;
import com.braverel.util.ExportExcelUtil;
import com.braverel.util.ImportExcelUtil;
import com.braverel.util.ReadConfigFile;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.struts2.ServletActionContext;
import org.springframework.beans.factory.annotation.Autowired;

public class BudgetApprovalAction extends ApprovalBaseAction {

	private static final long serialVersionUID = 1L;

	/**
	 * Not autowired like the services below, so it has to be supplied through
	 * setBudgetApprovalService.
	 */
	private IBudgetApprovalService budgetApprovalService;
	
	@Autowired
	private IDepartmentService departmentService;
	@Autowired
	private IUserService userService;
	@Autowired
	private IUserRoleService userRoleService;
	@Autowired
	private IMasterService masterService;
	@Autowired
	private IFlowApprovalProcessService flowApprovalProcessService;
	@Autowired
	private IFlowApprovalService flowApprovalService;
	
	private TUser currentUser;
	/**
	 * Timestamp string from the form-opening actions, appended to the session attachment key so
	 * that each opened form gets its own attachment slot.
	 */
	private String key;
	/**
	 * Set only by show: true when the logged-in user is the recorded submitter.
	 */
	private Boolean createMan;
	
	private String returnUrl = "/approval/budget_allApproval";
	private BudgetApproval budgetApproval;
	private List<TBu> buList;
	private List<TDepartment> deptList;
	private List<Region> regionList;
	private List<TCurrency> currencyList;
	private List<BudgetTypeSet> budgetTypeList;
	
	private List<BudgetApprovalDetail> detailList;
	private Map<String, Object> ajaxResultMap;
	private String region;
	/**
	 * Filled only by allApproval, with the total over the same filter and scope as the listed
	 * pages.
	 */
	private BigDecimal allBudgetSum;

	public BigDecimal getAllBudgetSum() {
		return allBudgetSum;
	}

	public void setAllBudgetSum(BigDecimal allBudgetSum) {
		this.allBudgetSum = allBudgetSum;
	}

	/*
	 * (non-Javadoc)
	 * @see com.braverel.approval.action.ApprovalBaseAction#execute()
	 */
	@Override
	public String execute() throws Exception{
		return allApproval();
	}
	
	/**
	 * 所有与登录人相关的预算申请
	 * @return
	 */
	public String allApproval() throws Exception{ 
		// Loads the current user and option lists first; this dereferences
		// getSessionUser().getId(), so a logged-in session user is required.
		converCreateApprovalParameters();
		if (budgetApproval == null){
			budgetApproval = new BudgetApproval();
		}
		
		// Scope code "A" is shared with exportList, while index passes "P"; the sum below uses the
		// same filter and user but no paging arguments.
		pages = this.budgetApprovalService.findAllPages(budgetApproval,"A",this.getSessionUser(),pageNo,pageSize);
		
		allBudgetSum = this.budgetApprovalService.findAllBudgetSum(budgetApproval,"A",this.getSessionUser());
		
		return "all";
	}
	
	/**
	 * 所有与登录人相关的预算申请（导出菜单下）
	 * @return
	 */
	public String exportList() throws Exception{ 
		TUser user = this.getSessionUser();
		// Without a user or a user mail nothing is exported and the "list" result is returned
		// instead.
		if (null == user || null == user.getUserMail()) {
			return "list";
		}
		// These locals shadow the paging fields, so the export fetches one page of at most 10000
		// rows regardless of the page the user is viewing.
		int pageNo = 1;
		int pageSize = 10000;
		pages = this.budgetApprovalService.findAllPages(budgetApproval,"A",this.getSessionUser(),pageNo,pageSize);
		List<BudgetApproval> list = (List<BudgetApproval>) pages.getList();
		 String whichPath = ServletActionContext.getServletContext().getRealPath("");// 当前路径
		 String template =new ReadConfigFile().getConfigFile("template");// 模板文件夹
		 String name = "BudgetList3.xls";
         System.out.println(whichPath+"/"+template+"/"+name);
		 // The template path is the web root, then the configured template folder, then a fixed
		 // file name; the service writes the rows into this workbook before download.
		 HSSFWorkbook wb = ImportExcelUtil.getWorkbook(whichPath+"/"+template+"/"+name);
		 this.budgetApprovalService.exportBudgetlist(list, wb);
		 Date dt = new Date();
		 // The formatted timestamp only makes the downloaded file name distinct, e.g.
		 // BudgetList_20240101093000.xls.
		 SimpleDateFormat f = new SimpleDateFormat("yyyyMMddhhmmss");
		 ExportExcelUtil.downloadExcel(wb, "BudgetList_"+f.format(dt)+".xls");
		// Returning null renders no view, because the Excel download is the whole response.
		return null;
	}	
	
	/**
	 * 根据范围类型查询得到预算申请列表
	 * @return
	 * @throws Exception
	 */
	public String index() throws Exception {
		converCreateApprovalParameters();
		if (budgetApproval == null){
			budgetApproval = new BudgetApproval();
		}
			
		pages = this.budgetApprovalService.findAllPages(budgetApproval,"P",this.getSessionUser(),pageNo,pageSize);
		return "index";
	}

	public String draft() throws Exception {
		converCreateApprovalParameters();
		if (budgetApproval == null){
			budgetApproval = new BudgetApproval();
		}
		
		// Drafts are fetched by their own service method, with no scope code.
		pages = this.budgetApprovalService.findDraftPages(budgetApproval,this.getSessionUser(),pageNo,pageSize);
		return "draft";
	}
	
	/**
	 * Requires budgetApproval to arrive with its id bound from the request; it is then replaced by
	 * the stored record.
	 */
	public String show() throws Exception {
		
		//1-1:verify conditions
		if (this.budgetApproval == null){
			throw	new IllegalArgumentException("ID为null");
		}
		
		//1-2:get Budget approval from passed ID
		budgetApproval = this.budgetApprovalService.findById(budgetApproval.getId());
		if (budgetApproval == null)
			throw	new IllegalArgumentException("对应审批流为null");

		detailList = budgetApproval.getDetailList();
		
		////1-3:get Flow Process from appType and sourceApprovalId
		flowProcess = this.flowApprovalProcessService.getFlowProcess(FlowApprovalConstants.AppType.BUDGETPLAN.getParentName(),budgetApproval.getId());
		//1-4:set relative attributes  
		haveAuthority = this.flowProcess.canApproval(this.getSessionUser().getId());
		flowIsDelOrDone = this.flowProcess.checkFlowIsDelOrDone(budgetApproval.getStatus());
		createMan = budgetApproval.getSubmitPerson().equals(this.getSessionUser().getId());
		//1-5: setAttribute:Emails of relative FlowApprovalProcess
		userMails = this.flowProcess.getUserMails();
		//1-6: if approving node is last approval node , get default approval users Emails
		if (this.flowProcess.nodeLastApproval()){
			defaultUsers = this.flowProcess.getDefaultMails();
		}
		return "show";
	}

	public String edit() throws Exception {
		
		if (this.budgetApproval == null){
			throw	new IllegalArgumentException("ID为null");
		}
		budgetApproval = this.budgetApprovalService.findById(budgetApproval.getId());
		if (budgetApproval == null)
			throw	new IllegalArgumentException("对应审批流为null");
		detailList = budgetApproval.getDetailList();

		converCreateApprovalParameters();
		// A fresh key means the attachments loaded below go to a new session slot rather than into
		// the list of another open form.
		key = System.currentTimeMillis()+"";
		if(budgetApproval != null && budgetApproval.getAttachments() != null){
			// Copies the stored attachments into the session list so the form shows them and a
			// later create submits them again.
			getApprovalAttachment(budgetApproval.getAttachments());  //attachment.
		}
		return "create";
	}
	
	/**
	 * 获取审批文件列表
	 * @throws Exception
	 */
	public void getApprovalAttachment(Set<Attachment> atts)throws Exception {
		//whether it has attachment lists.
		if(atts!=null && atts.size()>0){
			List<Attachment> list = null;
			// This key must be built the same way as in create, or the attachments will not be
			// found at save time.
			String attachKey ="S_"+"attachment";
			if(null!=key) attachKey +=key;
			if(session.get(attachKey)!=null) list = (List<Attachment>)session.get(attachKey); 
			if(list==null)list = new ArrayList<Attachment>();
			for(Attachment att:atts){
				list.add(att);
			}
			session.put(attachKey, list);
		}
	}
	
	/**
	 * 复制新建审批
	 * @return
	 * @throws Exception
	 */
	public String copyApproval() throws Exception {
		if (this.budgetApproval == null){
			throw	new IllegalArgumentException("ID为null");
		}
		budgetApproval = this.budgetApprovalService.findById(budgetApproval.getId());
		if (budgetApproval == null)
			throw	new IllegalArgumentException("对应审批流为null");
		detailList = budgetApproval.getDetailList();
				
		converCreateApprovalParameters();
		key = System.currentTimeMillis()+"";
		//复制新建，需清除预算编号、项目类别与启动日期
		budgetApproval.setBudgetNo("");
		budgetApproval.setType(null);
		budgetApproval.setTypeName(null);
		budgetApproval.setStartDate(null);
		
		return "create";
	}

	/**
	 * 新建审批
	 * @return
	 * @throws Exception
	 */
	public String newIndex() throws Exception {

		budgetApproval = new BudgetApproval();
		// The submitter is preset to the session user, which validateInputForCreate later
		// requires.
		budgetApproval.setSubmitPerson(this.getSessionUser().getId());
		converCreateApprovalParameters();
		key = System.currentTimeMillis()+"";

		return "create";
	}

	/**
	 * Answers with plain text instead of a view: "success_" followed by the new id, or a message.
	 * Steps run in this order: validate, collect session attachments, set status "N", assign a
	 * number, resolve the charge person, then save.
	 */
	public void create() throws Exception {
		//1-1: validate userinput
		String validStr = this.validateInputForCreate();
		if(!StringUtil.isEmpty(validStr)) {
			response.getWriter().print(validStr);
			return;
		}
		
		//1-2: get attachments
		List<Attachment> attachments = null;
		String attachKey ="S_"+"attachment";
		if(null!=key) attachKey +=key;
		// attachments stays null when nothing was uploaded under this form's key.
		if(session.get(attachKey)!=null) attachments = (List<Attachment>)session.get(attachKey); 
		
		budgetApproval.setStatus("N");
		
		String ts = budgetApprovalService.createCogobuyNo();
		budgetApproval.setBudgetNo(ts);
		// The charge person is resolved by email; the name alone is only checked for presence
		// during validation.
		TUser chargeUser = this.userService.findByEmail(budgetApproval.getChargePersonEmail());
		if (chargeUser == null) {
			response.getWriter().print("项目负责人不存在，请重新填写");
			return;
		}
		// The save receives the inherited mails field and a project-leader node built for the
		// charge user; a null id is reported as a database insert failure.
		Integer id = this.budgetApprovalService.saveBudgetApproval(budgetApproval, this.getSessionUser(), this.mails, attachments, this.createApprovalNode(chargeUser));
		if(id!=null){
			response.getWriter().print("success_" +id );
		}else{
			response.getWriter().print("数据库插入异常，请联系管理员或稍后再试");
		}
	}
	
	public void createDraft() throws Exception{
	}
	
	public String showConfirmMail() throws Exception {
		// Without a request, a session user, a BU id or a region, the page is shown in its "sub
		// code not existed" state and no node lookup is tried.
		if (budgetApproval == null || this.getSessionUser()==null || budgetApproval.getBuId()==null || StringUtil.isEmpty(region)) {
			//处理未能准确找到ApprovalNode时，默认不处理ApprovalNode
			subCodeNotExisted = true;
			return "mail";
		}

		try {
			//subCodeNotExisted=true已是存在时逻辑，赋值是为了区分前台页面的提示信息。
			TUser nodeUser = userService.findByEmail(budgetApproval.getChargePersonEmail());
			if (nodeUser == null) {
				subCodeNotExisted=true;
				return "mail";
			}
			
			// The flow is looked up from a node the service builds from the session user and
			// region, plus the project-leader node for the charge person.
			List<FlowApprovalProcess> fapList = this.flowApprovalService.findFap(this.budgetApprovalService.buildAN(null, this.getSessionUser(), this.region), this.createApprovalNode(nodeUser));
			if (fapList == null || fapList.isEmpty()) {
				// nodeNoApprovalUser is kept separate from subCodeNotExisted so the page can show
				// a different notice when a flow exists but has no approvers.
				nodeNoApprovalUser =true;
				return "mail";
			}
			flowProcess = flowApprovalProcessService.getFlowProcess(fapList);
			if(!flowProcess.nodeHaveUser()) {//流程节点未配审批人
				nodeNoApprovalUser =true;
				return "mail";
			}
			userMails = flowProcess.getUserMails();
			defaultUsers = flowProcess.getDefaultMails();
			return "mail";
		}catch (Exception e) {
			e.printStackTrace();
			subCodeNotExisted=true;
			return "mail";
		}
	}
	
	/**
	 * validate user's input before creation
	 * @return
	 * @throws Exception 
	 */
	private String validateInputForCreate() throws Exception {
		// Returns the first failing check's message, or null when every check passes. Example:
		// with two detail rows where only the second lacks an amount, the loop passes row one and
		// returns the amount message at row two.
		if (budgetApproval == null){
			return "数据验证失败，请截屏并联系管理员";
		}

		if (StringUtil.isEmpty(budgetApproval.getName())){
			return "请填写项目名称";
		}
		if (budgetApproval.getType() == null){
			return "请选择项目类别";
		}
		if (budgetApproval.getStartDate() == null){
			return "请选择项目启动日期";
		}
		if (StringUtil.isEmpty(budgetApproval.getChargePerson())){
			return "请填写项目负责人";
		}
		if (budgetApproval.getSubmitPerson()==null || StringUtil.isEmpty(budgetApproval.getSubmitPersonName())){
			return "用户状态异常，请重新登录";
		}
		if (budgetApproval.getDetailList() == null || budgetApproval.getDetailList().size() == 0){
			return "请填写预算明细";
		}
		for (BudgetApprovalDetail detail : budgetApproval.getDetailList()){
			if (StringUtil.isEmpty(detail.getDescription())){
				return "请填写预算明细的使用说明";
			}
			if (detail.getBudget() == null){
				return "请填写预算明细的金额";
			}
		}
		
		return null;
	}
	
	/**
	 * load the current user and the option lists used by the approval pages
	 * @throws Exception
	 */

	private void converCreateApprovalParameters() throws Exception{
		// The user is reloaded through the service by the session user's id, not taken straight
		// from the session.
		this.currentUser = this.userService.findUser(this.getSessionUser().getId());
		
		//获取BU清单
		buList = this.masterService.findBu();
		//获取部门列表
		deptList =this.departmentService.findByBuIsNotNull();
		
		regionList  = this.masterService.findRegionList();
		currencyList = this.masterService.findCurrencyList();
		budgetTypeList = this.budgetApprovalService.findBudgetTypeSetList();
	}
			
	public void setBudgetApprovalService(
			IBudgetApprovalService budgetApprovalService) {
		this.budgetApprovalService = budgetApprovalService;
	}

	public String getParentName(){
		return FlowApprovalConstants.AppType.BUDGETPLAN.getParentName();
	}
	

	/**
	 * Reads typeId from the raw request. When it is empty or not numeric, the method returns early
	 * and leaves ajaxResultMap unchanged. Service errors are logged, and "success" is still
	 * returned.
	 */
	public String finduseByTypeId(){

		try{
			String typeId = request.getParameter("typeId");
			if(StringUtil.isEmpty(typeId)||!StringUtil.isNum(typeId)){
				return SUCCESS;
			}
			ajaxResultMap = new HashMap<String, Object>();
			ajaxResultMap.put("list", this.budgetApprovalService.findUseByTypeId(Integer.parseInt(typeId)));
		}catch (Exception e) {
			e.printStackTrace();
			log.error(e.getMessage());
		}
		return "success";
	}
	
	@Override
	public TUser getCurrentUser() {
		return currentUser;
	}
	@Override
	public void setCurrentUser(TUser currentUser) {
		this.currentUser = currentUser;
	}
	
	public String getKey() {
		return key;
	}
	public void setKey(String key) {
		this.key = key;
	}

	public String getReturnUrl() {
		return returnUrl;
	}
	public void setReturnUrl(String returnUrl) {
		this.returnUrl = returnUrl;
	}
	
	public BudgetApproval getBudgetApproval() {
		return budgetApproval;
	}
	
	public void setBudgetApproval(BudgetApproval budgetApproval) {
		this.budgetApproval = budgetApproval;
	}
	
	public List<TBu> getBuList() {
		return buList;
	}
	public void setBuList(List<TBu> buList) {
		this.buList = buList;
	}
	public List<TDepartment> getDeptList() {
		return deptList;
	}
	public void setDeptList(List<TDepartment> deptList) {
		this.deptList = deptList;
	}
	public List<Region> getRegionList() {
		return regionList;
	}
	public void setRegionList(List<Region> regionList) {
		this.regionList = regionList;
	}
	public List<TCurrency> getCurrencyList() {
		return currencyList;
	}
	public void setCurrencyList(List<TCurrency> currencyList) {
		this.currencyList = currencyList;
	}
	public void setUserRoleService(IUserRoleService userRoleService) {
		this.userRoleService = userRoleService;
	}

	public void setFlowApprovalProcessService(
			IFlowApprovalProcessService flowApprovalProcessService) {
		this.flowApprovalProcessService = flowApprovalProcessService;
	}

	public void setFlowApprovalService(IFlowApprovalService flowApprovalService) {
		this.flowApprovalService = flowApprovalService;
	}

	public void setUserService(IUserService userService) {
		this.userService = userService;
	}
	public void setMasterService(IMasterService masterService) {
		this.masterService = masterService;
	}

	
	public List<BudgetTypeSet> getBudgetTypeList() {
		return budgetTypeList;
	}
	public void setBudgetTypeList(List<BudgetTypeSet> budgetTypeList) {
		this.budgetTypeList = budgetTypeList;
	}
	public List<BudgetApprovalDetail> getDetailList() {
		return detailList;
	}
	public void setDetailList(List<BudgetApprovalDetail> detailList) {
		this.detailList = detailList;
	}
	public Boolean getCreateMan() {
		return createMan;
	}
	public void setCreateMan(Boolean createMan) {
		this.createMan = createMan;
	}
	public Map<String, Object> getAjaxResultMap() {
		return ajaxResultMap;
	}
	public void setAjaxResultMap(Map<String, Object> ajaxResultMap) {
		this.ajaxResultMap = ajaxResultMap;
	}

	/**
	 * get approval node
	 * @param nodeUser
	 * @return
	 * @throws Exception
	 */
	private ApprovalNode createApprovalNode(TUser nodeUser) throws Exception{
    	// Builds the first node of the flow for the given user, with fixed type "BUDGETPLAN", code
    	// "project_check", sort value 0.1 and the user's nick name; a null user throws instead of
    	// yielding a node without a user.
    	if (nodeUser == null) throw new IllegalArgumentException("无创建人...");
    	ApprovalNode approvalNode = new ApprovalNode();
    	approvalNode.setType("BUDGETPLAN");
    	approvalNode.setNodeUser(nodeUser.getNickName());
    	approvalNode.setNodeSort(0.1);
    	approvalNode.setNodeName("项目负责人");
    	approvalNode.setNodeCode("project_check");
    	approvalNode.setUser(nodeUser);
    	return approvalNode;
    }

	public String getRegion() {
		return region;
	}

	public void setRegion(String region) {
		this.region = region;
	}
}
