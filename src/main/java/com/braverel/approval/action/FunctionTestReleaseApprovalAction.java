/*
 * Handles the function test release request form. It creates a request, lists pending and all
 * requests, shows one request with its approval state, and picks the next approvers. It also takes
 * three separate submissions, from the test engineer, the test manager and the operations staff.
 * Form fields arrive through the setters. Page methods return an outcome string, while create and
 * the submit methods print a plain-text reply. Every flow lookup uses the fixed
 * function-test-release parent name from getParent. The submit handlers check approval rights for
 * that type and detailidFromAjax before writing their fields.
 */
package com.braverel.approval.action;

import com.braverel.approval.po.FlowApprovalConstants;
import com.braverel.approval.po.FlowApprovalProcess;
import com.braverel.approval.po.FunctionTestReleaseApproval;
import com.braverel.approval.service.IFlowApprovalProcessService;
import com.braverel.approval.service.IFlowApprovalService;
import com.braverel.approval.service.IFunctionTestReleaseApprovalService;
import com.braverel.exceptions.IllegalSqlParameterException;
import com.braverel.payment.po.Attachment;
import com.braverel.service.IUserService;
import com.braverel.share.util.StringUtil;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * 类描述：    功能测试发布申请单
 */
public class FunctionTestReleaseApprovalAction extends ApprovalBaseAction {
	private static final long serialVersionUID = 1L;

	@Autowired
	private IFlowApprovalProcessService flowApprovalProcessService;
	@Autowired
	private IFlowApprovalService flowApprovalService;
	@Autowired
	private IFunctionTestReleaseApprovalService functionTestReleaseApprovalService;
	@Autowired
	private IUserService userService;
	private FunctionTestReleaseApproval functionTestReleaseApproval;
	/**
	 * Exposed through a getter and setter; it defaults to the path of the all-requests listing.
	 */
	private String returnUrl = "/approval/functionTestRelease_allApproval";
	/**
	 * Suffix for the session attribute that holds uploaded attachments; when it is null, the bare
	 * "S_attachment" name is read.
	 */
	private String key;

	public String index() {
		// Only selects the creation view; unlike the HR card index, it prepares no user or key.
		return "create";
	}
	
	/* 新增功测发布申请单*/
	public void create() throws Exception{
		try {
			// A non-empty message from validCreate is sent as the reply, and nothing is saved.
			String validStr = validCreate();
			if (!StringUtil.isEmpty(validStr)) {
				response.getWriter().print(validStr);
				return;
			}
			List<Attachment> attachments = null;
			// Example: key "17" gives the attribute name "S_attachment17"; without a key, plain
			// "S_attachment" is read.
			String attachKey = "S_attachment";
			if (null != key) {
				attachKey += key;
			}
			// attachments stays null when nothing is stored under that name, and the save receives
			// null.
			if (session.get(attachKey) != null) {
				attachments = (List<Attachment>) session.get(attachKey);
			}
			// The number is generated before the save, so it is stored with the new record.
			functionTestReleaseApproval.setCogobuyNo(functionTestReleaseApprovalService.createCogobuyNo());
			// The full user record is reloaded by the session user's id and passed with the mail
			// list and attachments. A non-null id is taken as a successful insert.
			Integer id = functionTestReleaseApprovalService.saveApproval(functionTestReleaseApproval,userService.findUser(this.getSessionUser().getId()), mails, attachments);
			if (id != null) {
				// The client receives "success_" followed by the new id, for example "success_42".
				response.getWriter().print("success_" + id);
				return;
			}
			response.getWriter().print("数据库插入异常，请联系管理员或稍后再试");
		} catch (IllegalSqlParameterException e) {
			// The message of a parameter exception is printed directly; any other exception gets
			// the generic database message.
			e.printStackTrace();
			response.getWriter().print(e.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			response.getWriter().print("数据库连接异常，请联系管理员或稍后再试");
		}
	}
	
	private String validCreate() throws Exception {
		// Checks the object, then the title, then the reason, and returns the first failing
		// message, or null when all pass.
		if (functionTestReleaseApproval == null) {
			return "数据验证失败，请截屏并联系管理员";
		}
		if (StringUtil.isEmpty(functionTestReleaseApproval.getTitle())) {
			return "标题不能为空";
		}
		if (StringUtil.isEmpty(functionTestReleaseApproval.getRemark())) {
			return "申请原因不能为空";
		}
		return null;
	}
	
	/* 待审批流程 */
	public String penddingApproval() throws Exception {
		// "P" asks the service for entries pending for the session user, with no filter object.
		pages = functionTestReleaseApprovalService.findPages(null, "P",
				getSessionUser(), pageNo, pageSize);
		return "pendding";
	}

	/* 所有审批 */
	public String allApproval() throws Exception {
		// Without a bound filter object the full "A" listing is loaded; otherwise the bound object
		// is passed as the search criteria.
		if (functionTestReleaseApproval == null) {
			pages = functionTestReleaseApprovalService.findPages(null, "A",
					getSessionUser(), pageNo, pageSize);
			return "all";
		}
		pages = functionTestReleaseApprovalService.findPages(
				functionTestReleaseApproval, "A",
				getSessionUser(), pageNo, pageSize);
		return "all";
	}

	/*展示申请单*/
	public String show() throws Exception {
		// Only the id of the bound object is used; the object is then replaced by the stored
		// record.
		if (functionTestReleaseApproval == null
				|| functionTestReleaseApproval.getId() == null) {
			throw new IllegalArgumentException("ID为null");
		}
		functionTestReleaseApproval = functionTestReleaseApprovalService.findById(functionTestReleaseApproval.getId());
		if (functionTestReleaseApproval == null) {
			throw new IllegalArgumentException("ID为对应审批流程为空");
		}
		// This record's flow process sets the view flags: the approval right, whether the flow is
		// voided or done given the record status, and the mail choices.
		flowProcess = flowApprovalProcessService.getFlowProcess(FlowApprovalConstants.AppType.FUN_TEST_RELEASE.getParentName(),
				functionTestReleaseApproval.getId());
		haveAuthority = flowProcess
				.canApproval(getSessionUser().getId());
		flowIsDelOrDone = flowProcess
				.checkFlowIsDelOrDone(functionTestReleaseApproval.getStatus());
		userMails = flowProcess.getUserMails();
		// Default recipients are loaded only on a node's last approval; on the flow's last
		// approval the creator's mail is added to them.
		if (flowProcess.nodeLastApproval()) {
			defaultUsers = flowProcess.getDefaultMails();
		}
		if (flowProcess.flowLastApproval()) {
			defaultUsers.add(flowProcess.getCreateUserMail());
		}
		
		return "show";
	}
	
	/* 获取到审批人 */
	public String showConfirmMail() throws Exception {
		try {
			// buildAN receives no record and the session user; the flow rows it leads to describe
			// who approves next.
			List<FlowApprovalProcess> fapList = flowApprovalService
					.findFap(functionTestReleaseApprovalService.buildAN(null,
							getSessionUser()));
			// Every exit returns "mail"; the flags tell the page whether approvers or the sub code
			// are missing.
			if (fapList == null || fapList.isEmpty()) {
				nodeNoApprovalUser = true;
				return "mail";
			}
			flowProcess = flowApprovalProcessService.getFlowProcess(fapList);//fapList->flowProcess
			if (!flowProcess.nodeHaveUser()) {
				nodeNoApprovalUser = true;
				return "mail";
			}
			userMails = flowProcess.getUserMails();//查找下一步执行人
			defaultUsers = flowProcess.getDefaultMails();
			return "mail";
		} catch (Exception e) {
			// Any error reaches the page as a missing sub code.
			e.printStackTrace();
			subCodeNotExisted = true;
		}
		return "mail";
	}
	
	/**
	 * Record id sent by the asynchronous submit calls; it is also the id used for the permission
	 * check.
	 */
	private Integer detailidFromAjax;
	
	/*测试工程师提交部分*/
	private String testSceneFromAjax;
	private String testProcessFromAjax;
	private String testResultFromAjax;
	/*风险评估*/
	private String riskAssessmentFromAjax;
	private String assessmentResultFromAjax;
	//测试经理提交部分
	private String testManagerAssResultFromAjax;
	//运维人员提交部分
	private String updateServerListFromAjax;
	private String updatePathFromAjax;
	private String updateFilesFromAjax;
	private String updateDataBaseFromAjax;
	private String updateConfigFromAjax;
	
	/*测试工程师提交到数据库*/
	public void testEngineerSumbit() throws Exception {
		
		try {
			// Rights are checked on this record's function-test-release flow before any field is
			// written; without them nothing changes.
			if (!flowApprovalProcessService.getFlowProcess(getParent(), detailidFromAjax).canApproval(getSessionUser().getId())) {
				response.getWriter().print("用户没有审批权限");
				return;
			}
			// Writes the engineer's scene, process, result and risk fields in one service call.
			functionTestReleaseApprovalService.updateTestEngineerCommit(
					detailidFromAjax,
					testSceneFromAjax, 
					testProcessFromAjax, 
					testResultFromAjax, 
					riskAssessmentFromAjax, 
					assessmentResultFromAjax);
				response.getWriter().print("success");
			return;
		} catch (Exception e) {
			e.printStackTrace();
			response.getWriter().print("error");
		}
	}
	/*测试经理提交到数据库*/
	public void testManagerSumbit() throws Exception{
		System.out.println(testManagerAssResultFromAjax);
		try {
			// Same permission gate as the engineer submission; only the manager's assessment
			// result is written.
			if (!flowApprovalProcessService.getFlowProcess(getParent(), detailidFromAjax).canApproval(getSessionUser().getId())) {
				response.getWriter().print("用户没有审批权限");
				return;
			}
			functionTestReleaseApprovalService.updateTestManagerCommit(
					detailidFromAjax,
					testManagerAssResultFromAjax);
			response.getWriter().print("success");
		return;
		} catch (Exception e) {
			e.printStackTrace();
			response.getWriter().print("error");
		}
	}
	/*运维人员提交到数据库*/
	public void operationTeamSumbit() throws Exception {
		System.out.println(updateServerListFromAjax);
		System.out.println(updatePathFromAjax);
		System.out.println(updateFilesFromAjax);
		System.out.println(updateDataBaseFromAjax);
		System.out.println(updateConfigFromAjax);
		try {
			// Same gate again; the five deployment fields are written together.
			if (!flowApprovalProcessService.getFlowProcess(getParent(), detailidFromAjax).canApproval(getSessionUser().getId())) {
				response.getWriter().print("用户没有审批权限");
				return;
			}
			functionTestReleaseApprovalService.updateOperationTeamCommit(
					detailidFromAjax, 
					updateServerListFromAjax, 
					updatePathFromAjax, 
					updateFilesFromAjax, 
					updateDataBaseFromAjax, 
					updateConfigFromAjax);
			response.getWriter().print("success");
		return;
		} catch (Exception e) {
			e.printStackTrace();
			response.getWriter().print("error");
		}
	}
	
	public String getParent() {
		// Fixed to the function-test-release flow type, so every flow lookup in this action
		// targets that type.
		return FlowApprovalConstants.AppType.FUN_TEST_RELEASE.getParentName();
	}

	public String getReturnUrl() {
		return returnUrl;
	}

	public void setReturnUrl(String returnUrl) {
		this.returnUrl = returnUrl;
	}
	
	public String getKey() {
		return key;
	}
	
	public void setKey(String key) {
		this.key = key;
	}
	public FunctionTestReleaseApproval getFunctionTestReleaseApproval() {
		return functionTestReleaseApproval;
	}
	public void setFunctionTestReleaseApproval(
			FunctionTestReleaseApproval functionTestReleaseApproval) {
		this.functionTestReleaseApproval = functionTestReleaseApproval;
	}

	public Integer getDetailidFromAjax() {
		return detailidFromAjax;
	}

	public void setDetailidFromAjax(Integer detailidFromAjax) {
		this.detailidFromAjax = detailidFromAjax;
	}

	public String getTestSceneFromAjax() {
		return testSceneFromAjax;
	}

	public void setTestSceneFromAjax(String testSceneFromAjax) {
		this.testSceneFromAjax = testSceneFromAjax;
	}

	public String getTestProcessFromAjax() {
		return testProcessFromAjax;
	}

	public void setTestProcessFromAjax(String testProcessFromAjax) {
		this.testProcessFromAjax = testProcessFromAjax;
	}

	public String getTestResultFromAjax() {
		return testResultFromAjax;
	}

	public void setTestResultFromAjax(String testResultFromAjax) {
		this.testResultFromAjax = testResultFromAjax;
	}

	public String getRiskAssessmentFromAjax() {
		return riskAssessmentFromAjax;
	}

	public void setRiskAssessmentFromAjax(String riskAssessmentFromAjax) {
		this.riskAssessmentFromAjax = riskAssessmentFromAjax;
	}

	public String getAssessmentResultFromAjax() {
		return assessmentResultFromAjax;
	}

	public void setAssessmentResultFromAjax(String assessmentResultFromAjax) {
		this.assessmentResultFromAjax = assessmentResultFromAjax;
	}

	public String getTestManagerAssResultFromAjax() {
		return testManagerAssResultFromAjax;
	}

	public void setTestManagerAssResultFromAjax(String testManagerAssResultFromAjax) {
		this.testManagerAssResultFromAjax = testManagerAssResultFromAjax;
	}

	public String getUpdateServerListFromAjax() {
		return updateServerListFromAjax;
	}

	public void setUpdateServerListFromAjax(String updateServerListFromAjax) {
		this.updateServerListFromAjax = updateServerListFromAjax;
	}

	public String getUpdatePathFromAjax() {
		return updatePathFromAjax;
	}

	public void setUpdatePathFromAjax(String updatePathFromAjax) {
		this.updatePathFromAjax = updatePathFromAjax;
	}

	public String getUpdateFilesFromAjax() {
		return updateFilesFromAjax;
	}

	public void setUpdateFilesFromAjax(String updateFilesFromAjax) {
		this.updateFilesFromAjax = updateFilesFromAjax;
	}

	public String getUpdateDataBaseFromAjax() {
		return updateDataBaseFromAjax;
	}

	public void setUpdateDataBaseFromAjax(String updateDataBaseFromAjax) {
		this.updateDataBaseFromAjax = updateDataBaseFromAjax;
	}

	public String getUpdateConfigFromAjax() {
		return updateConfigFromAjax;
	}

	public void setUpdateConfigFromAjax(String updateConfigFromAjax) {
		this.updateConfigFromAjax = updateConfigFromAjax;
	}
	
}
