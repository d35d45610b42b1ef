/*
 * Handles IT project approval requests in the same way as the equipment flow: index issues a
 * timestamp key, showConfirmMail resolves recipients for a new request, create validates, saves
 * with session attachments and mails, and show, penddingApproval, allApproval and updateDetail
 * read or change saved requests. Validation here needs only a title and a reason, and index loads
 * no master data. Input comes through the bound itProjectApproval, detail and key properties;
 * String methods name a view, void methods print a plain-text result to the response.
 */
package com.braverel.approval.action;

import com.braverel.approval.po.FlowApprovalConstants;
import com.braverel.approval.po.FlowApprovalProcess;
import com.braverel.approval.po.ITProjectApproval;
import com.braverel.approval.po.ITProjectApprovalDetail;
import com.braverel.approval.service.IFlowApprovalProcessService;
import com.braverel.approval.service.IFlowApprovalService;
import com.braverel.approval.service.IITProjectApprovalService;
import com.braverel.exceptions.IllegalSqlParameterException;
import com.braverel.payment.po.Attachment;
import com.braverel.service.IUserService;
import com.braverel.share.util.StringUtil;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * IT项目流程
 */
public class ITProjectApprovalAction extends ApprovalBaseAction {
	
	private static final long serialVersionUID = -3658480589546960540L;
	
	@Autowired
	private IFlowApprovalProcessService flowApprovalProcessService;
	@Autowired
	private IFlowApprovalService flowApprovalService;
	@Autowired
	private IITProjectApprovalService itProjectApprovalService;
	
	private String nodeCode;

	@Autowired
	private IUserService userService;
	
	private ITProjectApproval itProjectApproval;
	private ITProjectApprovalDetail detail;
	private String returnUrl = "/approval/itProject_allApproval";
	
	/**
	 * Suffix for the session attribute holding this form's attachments; set by index, sent back
	 * with create.
	 */
	private String key;
	
	public String index() {
		key = System.currentTimeMillis() +"";
		return "create";
	}
	
	public String showConfirmMail() throws Exception {
		try {
			// A null approval means the flow nodes are found for a request not yet created, from
			// the session user alone.
			List<FlowApprovalProcess> fapList = flowApprovalService.findFap(itProjectApprovalService.buildAN(null,getSessionUser()));
			// All paths return the mail view; the flags tell which case occurred.
			if(fapList == null || fapList.isEmpty()){
				this.nodeNoApprovalUser = true;
				return "mail" ;
			}
			flowProcess = flowApprovalProcessService.getFlowProcess(fapList);
			if(!flowProcess.nodeHaveUser()){
				this.nodeNoApprovalUser = true;
				return "mail" ;
			}
			this.userMails = flowProcess.getUserMails();
			this.defaultUsers = flowProcess.getDefaultMails();
			return "mail";
		} catch (Exception e) {
			e.printStackTrace();
			this.subCodeNotExisted = true;
			return "mail";
		}
	}
	
	
	/**
	 * Returns the first failing check's message, or null when the title and reason are both
	 * present.
	 */
	private String validCreate() throws Exception {
		if (itProjectApproval == null) {
			return "数据验证失败，请截屏并联系管理员";
		}
		if(StringUtil.isEmpty(itProjectApproval.getTitle())) {
			return "标题不能为空";
		}
		if(StringUtil.isEmpty(itProjectApproval.getRemark())) {
			return "申请原因不能为空";
		}
		return null;
	}
	
	public void create() throws Exception {
		try {
			String validStr = validCreate();
			if (!StringUtil.isEmpty(validStr)) {
				response.getWriter().print(validStr);
				return;
			}
			List<Attachment> attachments = null;
			// A null key leaves just the prefix; no attribute found means attachments stay null.
			String attachKey = "S_attachment";//附件标识
			if(null != key){
				attachKey += key;
			}
			if (session.get(attachKey) != null) {
				attachments = (List<Attachment>) session.get(attachKey);
			}
			itProjectApproval.setCogobuyNo(itProjectApprovalService.createCogobuyNo());
			// The saved record's id decides success; the user is reloaded by the session user's
			// id.
			ITProjectApproval itp = itProjectApprovalService.saveApproval(itProjectApproval, userService.findUser(getSessionUser().getId()), attachments);
			if(itp == null || itp.getId() == null) {
				response.getWriter().print("数据库插入异常，请联系管理员或稍后再试");
				return;
			}
			// Mail goes out only after the save returned an id.
			if(mails != null && !mails.isEmpty()) {
				itProjectApprovalService.sendMail(mails, itp, getSessionUser());
			}
			// The client parses the id after "success_", e.g. id 7 prints "success_7".
			response.getWriter().print("success_"+itp.getId());
		} catch (IllegalSqlParameterException e) {
			e.printStackTrace();
			response.getWriter().print(e.getMessage());
			return;
		}  catch (Exception e) {
			e.printStackTrace();
			response.getWriter().print("数据库连接异常，请联系管理员或稍后再试");
		}
	}
	
	public String show() throws Exception{
		if(itProjectApproval == null || itProjectApproval.getId() == null) {
			throw new IllegalArgumentException("ID为null");
		}
		// The bound object held only the id and is replaced by the stored record.
		itProjectApproval = itProjectApprovalService.findById(itProjectApproval.getId());
		if(itProjectApproval == null) {
			throw new IllegalArgumentException("ID为对应审批流程为空");
		}
		// Flow state is keyed by the ITPROJECT parent name plus the record id.
		flowProcess = flowApprovalProcessService.getFlowProcess(FlowApprovalConstants.AppType.ITPROJECT.getParentName(), itProjectApproval.getId());
		haveAuthority = flowProcess.canApproval(getSessionUser().getId());
		if(flowProcess.getCurrentStatus() != null){
			nodeCode = flowProcess.getCurrentStatus().getApprovalStatus();
		}
		flowIsDelOrDone = flowProcess.checkFlowIsDelOrDone(itProjectApproval.getStatus());
		userMails = flowProcess.getUserMails();
		// Default mails only at a node's last approval; the creator's mail is added at the flow's
		// last approval.
		if(flowProcess.nodeLastApproval()){
			defaultUsers = flowProcess.getDefaultMails();
		}
		if(flowProcess.flowLastApproval()){
			defaultUsers.add(flowProcess.getCreateUserMail());
		}
		return "show";
	}
	
	
	public String penddingApproval() throws Exception{
		// "P" lists pending requests for the session user, unfiltered.
		pages = itProjectApprovalService.findPages(null,"P",getSessionUser(),pageNo,pageSize);
		return "pendding";
	}
	
	public void updateDetail() throws Exception{
		// Both ids are required before either update runs.
		if(detail == null || detail.getId() == null || itProjectApproval == null || itProjectApproval.getId()==null) {
			response.getWriter().print("修改不成功，请重新操作或联系管理员！");
			return;
		}
		try {
			// Detail first, then the parent request; a failure in either prints the same message.
			itProjectApprovalService.updateDetail(detail);
			itProjectApprovalService.updateITProject(itProjectApproval);
			response.getWriter().print("success");
		} catch (Exception e) {
			response.getWriter().print("修改不成功，请重新操作或联系管理员！");
		}
	}
	
	
	public String allApproval() throws Exception{
		// A bound object acts as the search filter; without one all requests are listed.
		if(itProjectApproval == null){
			pages = itProjectApprovalService.findPages(null,"A",getSessionUser(),pageNo,pageSize);
			return "all";
		}
		pages = itProjectApprovalService.findPages(itProjectApproval,"A",getSessionUser(),pageNo,pageSize);
		return "all";
	}
	
	@Override
	public String getParent() {
		return FlowApprovalConstants.AppType.ITPROJECT.getParentName();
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

	public String getNodeCode() {
		return nodeCode;
	}

	public void setNodeCode(String nodeCode) {
		this.nodeCode = nodeCode;
	}

	public ITProjectApproval getItProjectApproval() {
		return itProjectApproval;
	}

	public void setItProjectApproval(ITProjectApproval itProjectApproval) {
		this.itProjectApproval = itProjectApproval;
	}

	public ITProjectApprovalDetail getDetail() {
		return detail;
	}

	public void setDetail(ITProjectApprovalDetail detail) {
		this.detail = detail;
	}
	
}
