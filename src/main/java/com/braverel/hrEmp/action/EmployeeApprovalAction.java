/*
 * Struts action for employee hiring approvals, built on the shared approval-flow base class.
 * create turns an interview and its recruitment request into a new EmployeeApproval and checks
 * that an approval flow with node users exists for the recruit's department and level. It then
 * saves the approval and writes "success_" plus the new id, or an error text, straight to the
 * response. show reloads an approval with its interview and fills the base-class fields the view
 * uses for approval rights, flow state and mail recipients. The two listing actions page through
 * the session user's approvals by passing "P" or "A" to findPages.
 */
package com.braverel.hrEmp.action;

import com.braverel.approval.action.ApprovalBaseAction;
import com.braverel.approval.po.FlowApprovalConstants;
import com.braverel.approval.po.FlowApprovalProcess;
import com.braverel.approval.service.IFlowApprovalProcessService;
import com.braverel.approval.service.IFlowApprovalService;
import com.braverel.hrEmp.po.EmployeeApproval;
import com.braverel.hrEmp.po.Interview;
import com.braverel.hrEmp.po.Recruit;
import com.braverel.hrEmp.service.IEmployeeApprovalService;
import com.braverel.hrEmp.service.IRecruitService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;

public class EmployeeApprovalAction extends ApprovalBaseAction {
	private static final long serialVersionUID = -3658480589546960550L;
	@Autowired
	private IFlowApprovalProcessService flowApprovalProcessService;		
	@Autowired
	private IFlowApprovalService flowApprovalService;
	@Autowired
	private IEmployeeApprovalService employeeApprovalService;
	@Autowired
	private IRecruitService recruitService;
	/**
	 * Exposed to views through getReturnUrl; defaults to the all-approvals listing path.
	 */
	private String returnUrl = "/hrEmp/employee_allApproval";
	private Recruit recruit;
	private EmployeeApproval employeeApproval;
	private Interview interview;
	private String dept; 
	private String type;
	private String key;
	
	/**
	 * Writes its outcome as plain text instead of returning a result name, so callers detect
	 * success by the "success_" prefix.
	 */
	public void create() throws Exception {
		// Only the interview id from the request is used; the whole object is replaced by the
		// stored record next.
		if(interview == null || interview.getId() == null){
			response.getWriter().print("数据异常，面试记录ID为空！");
			return;
		}
		interview = recruitService.findInterViewById(interview.getId());
		// The recruit lookup is skipped when no interview was found, so the check below covers
		// both misses with one message.
		recruit = interview == null ? null : recruitService.findById(interview.getRecruitId());
		if(interview == null || recruit == null){
			response.getWriter().print("Id对应的面试记录为空");
			return;
		}
		try {
			// Department, nature, position, approver and level are copied from the recruit, and
			// the interview is linked by its id.
			employeeApproval = new EmployeeApproval();
			employeeApproval.setIid(interview.getId());
			employeeApproval.setDeptId(recruit.getDeptId());
			employeeApproval.setApprovalDept(recruit.getDeptName());
			employeeApproval.setNature(recruit.getNature());
			employeeApproval.setPositionName(recruit.getPositionName());
			employeeApproval.setApprovalUserId(recruit.getApprovalUserId());
			employeeApproval.setLevel(recruit.getLevel());
			// The department id and recruit level, together with the session user, select the flow
			// definition; a null department id makes toString throw, which sends the database
			// error text.
			List<FlowApprovalProcess> fapList = flowApprovalService.findFap(employeeApprovalService.buildAN(employeeApproval.getDeptId().toString(), 
					recruit.getLevel(), this.getSessionUser(), null));
			// The flow is resolved before saving, so nothing is saved when a node has no users.
			this.flowProcess = flowApprovalProcessService.getFlowProcess(fapList);
			if(!flowProcess.nodeHaveUser()){
				response.getWriter().print("没有配置"+recruit.getDeptName()+"的录用流程，请联系管理员配置");
				return;
			}
			employeeApprovalService.saveApproval(employeeApproval,this.getSessionUser());
		} catch (Exception e) {
			e.printStackTrace();
			response.getWriter().print("数据库异常！");
			return;
		}
		// Reached only after saveApproval returned without an exception.
		response.getWriter().print("success_" + employeeApproval.getId());
	}
	
	/**
	 * A missing id or missing record throws IllegalArgumentException instead of returning a view.
	 */
	public String show() throws Exception{
		if (employeeApproval == null || employeeApproval.getId() == null) {
			throw new IllegalArgumentException("ID为null");
		}
		employeeApproval = employeeApprovalService.findById(employeeApproval.getId());
		interview = employeeApproval == null ? null : recruitService.findInterViewById(employeeApproval.getIid());
		if (employeeApproval == null || interview == null) {
			throw new IllegalArgumentException("ID为对应审批流程或者面试记录为空");
		}
		// The flow is found by the employee app type's parent name and the approval id.
		this.flowProcess = flowApprovalProcessService.getFlowProcess(
				FlowApprovalConstants.AppType.EMPLOYEE.getParentName(), employeeApproval.getId());
		this.haveAuthority = flowProcess.canApproval(this.getSessionUser().getId());
		this.flowIsDelOrDone = flowProcess.checkFlowIsDelOrDone(employeeApproval.getStatus());
		this.userMails = flowProcess.getUserMails();
		// defaultUsers is replaced only on the node's last approval, and the flow's last approval
		// also adds the creator's mail to that list.
		if(flowProcess.nodeLastApproval()){
			this.defaultUsers = flowProcess.getDefaultMails();
		}
		if(flowProcess.flowLastApproval()){
			this.defaultUsers.add(flowProcess.getCreateUserMail());
		}
		return "show";
	}
	
	public String penddingApproval() throws Exception{
		// A null filter with "P" gives a page for the session user; pageNo and pageSize come from
		// the base class.
		this.pages = this.employeeApprovalService.findPages(null, "P", this.getSessionUser(), pageNo, pageSize);
		return "pendding";
	}
	
	public String allApproval() throws Exception{
		// Without a bound employeeApproval the listing has no filter object; a bound one is passed
		// to findPages as the filter.
		if(this.employeeApproval == null){
			this.pages = this.employeeApprovalService.findPages(null, "A", this.getSessionUser(), pageNo, pageSize);
		}else{
			this.pages = this.employeeApprovalService.findPages(this.employeeApproval, "A", this.getSessionUser(), pageNo, pageSize);
		}
		return "all";
	}
	
	/**
	 * Gives views the employee app type's parent name, the same key show uses to find the flow.
	 */
	public String getParent(){
		return FlowApprovalConstants.AppType.EMPLOYEE.getParentName();
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public Recruit getRecruit() {
		return recruit;
	}

	public void setRecruit(Recruit recruit) {
		this.recruit = recruit;
	}

	public void setFlowApprovalProcessService(
		IFlowApprovalProcessService flowApprovalProcessService) {
		this.flowApprovalProcessService = flowApprovalProcessService;
	}

	public void setFlowApprovalService(IFlowApprovalService flowApprovalService) {
		this.flowApprovalService = flowApprovalService;
	}

	public void setEmployeeApprovalService(
			IEmployeeApprovalService employeeApprovalService) {
		this.employeeApprovalService = employeeApprovalService;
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

	public EmployeeApproval getEmployeeApproval() {
		return employeeApproval;
	}

	public void setEmployeeApproval(EmployeeApproval employeeApproval) {
		this.employeeApproval = employeeApproval;
	}

	public void setRecruitService(IRecruitService recruitService) {
		this.recruitService = recruitService;
	}

	public Interview getInterview() {
		return interview;
	}

	public void setInterview(Interview interview) {
		this.interview = interview;
	}

}
