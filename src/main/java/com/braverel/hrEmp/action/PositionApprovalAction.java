/*
 * Struts action for position approvals. It opens the create form, previews the approvers, saves a
 * request with attachments held in the session, and shows, lists and approves requests; it also
 * lists HR departments for ajax. index issues a timestamp key that the page sends back to create,
 * which reads attachments stored under "S_attachment" plus that key. showConfirmMail resolves the
 * flow for the chosen department, type and level and fills the mail fields for the "mail" view, or
 * sets a flag when no flow or no node user exists. create and approval write plain-text results,
 * and when approval ends the flow a recruitment record is created from the approval.
 */
package com.braverel.hrEmp.action;

import com.braverel.approval.action.ApprovalBaseAction;
import com.braverel.approval.po.FlowApprovalConstants;
import com.braverel.approval.po.FlowApprovalProcess;
import com.braverel.approval.service.IFlowApprovalProcessService;
import com.braverel.approval.service.IFlowApprovalService;
import com.braverel.exceptions.IllegalSqlParameterException;
import com.braverel.hrEmp.po.HrDept;
import com.braverel.hrEmp.po.PositionApproval;
import com.braverel.hrEmp.service.IPositionApprovalService;
import com.braverel.payment.po.Attachment;
import com.braverel.service.IUserService;
import com.braverel.share.util.StringUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;

public class PositionApprovalAction extends ApprovalBaseAction {
	private static final long serialVersionUID = -3658480589546960550L;
	@Autowired
	private IFlowApprovalProcessService flowApprovalProcessService;		
	@Autowired
	private IFlowApprovalService flowApprovalService;
	@Autowired
	private IPositionApprovalService positionApprovalService;
	@Autowired
	private IUserService userService;
	/**
	 * Exposed to views through getReturnUrl; defaults to the all-approvals listing path.
	 */
	private String returnUrl = "/hrEmp/position_allApproval";
	private PositionApproval positionApproval;
	/**
	 * Filled by findHrDept and read through its getter as the ajax result.
	 */
	private Map<String, Object> ajaxResultMap;
	private String dept; 
	private String type;
	/**
	 * Read only by showConfirmMail when building the flow lookup.
	 */
	private Integer level;
	private String key;
	
	public String index(){
		// The key ties this form to its session attachment entry, because create appends it to
		// "S_attachment".
		key = System.currentTimeMillis() + "";
		return "create";
	}
	
	public String showConfirmMail() throws Exception{
		try {
			if(dept != null ){
				if(level == null){
				}
			}
			// Department, type and level go to buildAN as sent and may be null; any exception sets
			// subCodeNotExisted and still returns the mail view.
			List<FlowApprovalProcess> fapList = flowApprovalService.findFap(positionApprovalService.buildAN(dept, type, level, this.getSessionUser(), null));
			// A null or empty flow list and a flow whose nodes lack users both set
			// nodeNoApprovalUser and leave the mail lists unset.
			if(fapList == null || fapList.isEmpty()){
				this.nodeNoApprovalUser = true;
				return "mail";
			}
			this.flowProcess = flowApprovalProcessService.getFlowProcess(fapList);
			if(!flowProcess.nodeHaveUser()){
				this.nodeNoApprovalUser = true;
				return "mail";
			}
			// Both mail lists are filled only when a flow with node users exists.
			this.userMails = flowProcess.getUserMails();
			this.defaultUsers = flowProcess.getDefaultMails();
		} catch (Exception e) {
			e.printStackTrace();
			subCodeNotExisted = true;
		}
		return "mail";
	}
	/**
	 * 保存前验证数据合法性
	 */
	private String validCreate() throws Exception {
		// Checks run in order and only the first failure is returned, while null means valid; a
		// blank dept with a blank position reports only the department message.
		if (positionApproval == null) {
			return "数据验证失败，请截屏并联系管理员";
		} else if (StringUtil.isEmpty(positionApproval.getDept())) {
			return "部门不能为空";
		} else if (StringUtil.isEmpty(positionApproval.getPositionName())) {
			return "职位不能为空";
		} else if (StringUtil.isEmpty(positionApproval.getType())) {
			return "类型不能为空";
		}
		return null;
	}
	
	/**
	 * Prints a validation message, the IllegalSqlParameterException message, a generic error or
	 * "success_" plus the new id.
	 */
	public void create() throws Exception {
		try {
			String validStr = this.validCreate();
			if (!StringUtil.isEmpty(validStr)) {
				response.getWriter().print(validStr);
				return;
			}
			List<Attachment> attachments = null;
			String attachKey = "S_attachment";
			// Without a key the plain "S_attachment" entry is read; with key 123 it reads
			// "S_attachment123".
			if(null != key) {
				attachKey = attachKey + key;
			}
			// The session entry is cast unchecked to a list of Attachment, and when it is absent
			// null attachments are passed on.
			if(session.get(attachKey) != null){
				attachments = (List<Attachment>) session.get(attachKey);
			}
			// The number is assigned before saving so it is stored with the record.
			this.positionApproval.setCogobuyNo(positionApprovalService.createCogobuyNo());
			// The user record is reloaded by the session user's id before it is handed to the
			// save.
			PositionApproval pot = positionApprovalService.saveApproval(positionApproval,userService.findUser(this.getSessionUser().getId()), attachments);
			if (pot == null || pot.getId() == null) {
				response.getWriter().print("数据库插入异常，请联系管理员或稍后再试");
				return;
			}
			// Mail goes out only after a save that returned an id, and only when recipients were
			// posted.
			if (this.mails != null && !this.mails.isEmpty()) {
				positionApprovalService.sendMail(this.mails, pot, this.getSessionUser());
			}
			response.getWriter().print("success_" + pot.getId());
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
	 * Unlike the employee version, no related record is loaded; a missing id or record throws
	 * instead of returning a view.
	 */
	public String show() throws Exception{
		if (positionApproval == null || positionApproval.getId() == null) {
			throw new IllegalArgumentException("ID为null");
		}
		positionApproval = positionApprovalService.findById(positionApproval.getId());
		if (positionApproval == null) {
			throw new IllegalArgumentException("ID为对应审批流程为空");
		}
		// The flow is found by the position app type's parent name and the approval id.
		this.flowProcess = flowApprovalProcessService.getFlowProcess(
				FlowApprovalConstants.AppType.POSITION.getParentName(), positionApproval.getId());
		this.haveAuthority = flowProcess.canApproval(this.getSessionUser().getId());
		this.flowIsDelOrDone = flowProcess.checkFlowIsDelOrDone(positionApproval.getStatus());
		this.userMails = flowProcess.getUserMails();
		// defaultUsers is replaced only on the node's last approval, and the flow's last approval
		// also adds the creator's mail.
		if(flowProcess.nodeLastApproval()){
			this.defaultUsers = flowProcess.getDefaultMails();
		}
		if(flowProcess.flowLastApproval()){
			this.defaultUsers.add(flowProcess.getCreateUserMail());
		}
		return "show";
	}
	
	public String penddingApproval() throws Exception{
		// A null filter with "P" gives a page for the session user, using the base class's pageNo
		// and pageSize.
		this.pages = this.positionApprovalService.findPages(null, "P", this.getSessionUser(), pageNo, pageSize);
		return "pendding";
	}
	
	public String allApproval() throws Exception{
		// Without a bound positionApproval no filter object is passed; a bound one serves as the
		// filter.
		if(this.positionApproval == null){
			this.pages = this.positionApprovalService.findPages(null, "A", this.getSessionUser(), pageNo, pageSize);
		}else{
			this.pages = this.positionApprovalService.findPages(this.positionApproval, "A", this.getSessionUser(), pageNo, pageSize);
		}
		return "all";
	}
	
	/**
	 * Approval rights are checked again here from the stored flow instead of relying on what show
	 * displayed.
	 */
	public void approval() throws Exception{
		if (positionApproval == null || positionApproval.getId() == null) {
			response.getWriter().print("数据不完整");
			return;
		}
		try {
			this.flowProcess = flowApprovalProcessService.getFlowProcess(
					FlowApprovalConstants.AppType.POSITION.getParentName(),
					this.positionApproval.getId());
			this.haveAuthority = flowProcess
					.canApproval(this.getSessionUser().getId());
			if (this.haveAuthority) {
				boolean isEnd = flowApprovalService.approval(
						FlowApprovalConstants.AppType.POSITION.getParentName(),positionApproval.getId(), this.getSessionUser(),
						this.mails);
				// createRecruit runs only when the approval call reports that the flow has ended.
				if (isEnd) {
					this.positionApprovalService.createRecruit(this.positionApproval.getId());
				}
			} else {
				response.getWriter().print("用户没有审批权限");
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
			response.getWriter().print("数据库连接异常，请联系管理员或稍后再试");
			return;
		}
		// Reached after a successful approval, whether or not the flow ended.
		response.getWriter().print("success");
	}
	
	public String findHrDept(){
		// A failure is printed and ajaxResultMap is left as it was, but "success" is still
		// returned.
		try {
			List<HrDept> depts = this.positionApprovalService.findHrDept();
			ajaxResultMap = new HashMap<String, Object>();
			ajaxResultMap.put("depts", depts);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "success";
	}
	
	/**
	 * Gives views the position app type's parent name, the same key show and approval use for the
	 * flow.
	 */
	public String getParent(){
		return FlowApprovalConstants.AppType.POSITION.getParentName();
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public PositionApproval getPositionApproval() {
		return positionApproval;
	}

	public void setPositionApproval(PositionApproval positionApproval) {
		this.positionApproval = positionApproval;
	}

	public void setFlowApprovalProcessService(
		IFlowApprovalProcessService flowApprovalProcessService) {
		this.flowApprovalProcessService = flowApprovalProcessService;
	}

	public void setFlowApprovalService(IFlowApprovalService flowApprovalService) {
		this.flowApprovalService = flowApprovalService;
	}

	public void setPositionApprovalService(
			IPositionApprovalService positionApprovalService) {
		this.positionApprovalService = positionApprovalService;
	}

	public void setUserService(IUserService userService) {
		this.userService = userService;
	}

	public String getReturnUrl() {
		return returnUrl;
	}

	public void setReturnUrl(String returnUrl) {
		this.returnUrl = returnUrl;
	}

	public String getDept() {
		return dept;
	}

	public void setDept(String dept) {
		this.dept = dept;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public Map<String, Object> getAjaxResultMap() {
		return ajaxResultMap;
	}

	public void setAjaxResultMap(Map<String, Object> ajaxResultMap) {
		this.ajaxResultMap = ajaxResultMap;
	}

	public Integer getLevel() {
		return level;
	}

	public void setLevel(Integer level) {
		this.level = level;
	}

}
