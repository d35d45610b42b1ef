/*
 * Handles two WeChat-side requests on an approval record: approving it and invalidating it. Each
 * answers by writing a short plain-text result to the response instead of returning a view name.
 * Both take the record type name (parent) and id bound from the request, require a session user,
 * load the record's flow process and then call the approval service. The response, logger, flow
 * process, authority flag and mail list used here are inherited. Only the text "success" means the
 * step went through.
 */
package com.braverel.weixin.action;

import com.braverel.approval.po.FlowApprovalConstants;
import com.braverel.approval.service.IFlowApprovalProcessService;
import com.braverel.approval.service.IFlowApprovalService;
import com.braverel.approval.service.INewPaymentApprovalService;
import com.braverel.approval.service.IPrChangeApprovalService;
import com.braverel.db.po.TUser;
import com.braverel.share.util.StringUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;

public class WeixinApprovalAction extends WeixinApprovalBaseAction {
	
	private static final long serialVersionUID = -5026583918312709429L;	

	@Autowired
	private IFlowApprovalProcessService flowApprovalProcessService;
	@Autowired
    private INewPaymentApprovalService newPaymentApprovalService;
	@Autowired
	private IFlowApprovalService flowApprovalService;
	@Autowired
	private IPrChangeApprovalService prChangeApprovalService;
	
	private Integer isOriginalReg;
	private Integer ispm;
	private String parent;
	private Integer parentId;
	private List<String> otherArgs;
	
	/**
	 * Approves only when the flow process says the session user may. A missing parent or id, or no
	 * session user, stops before any service call. Any exception, including a null flow process
	 * reaching canApproval, is caught and answered with a failure text, so the caller never sees a
	 * thrown error from the service steps.
	 */
	public void approval() throws Exception{
		log.info(new Date() + "*approval  "
				+ "****parent= "+parent + "   parentId= " + parentId);
		if (StringUtil.isEmpty(parent) || parentId == null) {
			response.getWriter().print("参数错误");
			return;
		}
		TUser approvalUser = getSessionUser();
		if (approvalUser == null) {
			response.getWriter().print("用户失效，请重新登录");
			return;
		}

		try {
			flowProcess = flowApprovalProcessService.getFlowProcess(parent.trim(), parentId);

			haveAuthority = flowProcess.canApproval(
					approvalUser.getId());
			log.info("*****haveAuthority= " + haveAuthority);
			if (haveAuthority) {	
				flowApprovalService.approval(parent, parentId,
						approvalUser , mails);
				
				response.getWriter().print("success");
			} else {
				response.getWriter().print("当前用户审批权限不足");
			}
		} catch (Exception e) {
			e.printStackTrace();
			response.getWriter().print("数据库连接异常，请稍后再试");
		}
	}
	
	/**
	 * Invalidates the record, then runs type-specific cleanup: payment records get their record
	 * and inventory deleted, and change-approval records get their status changed. The cleanup
	 * runs after approvalInvalid, so a failure there answers "error" even though the invalidation
	 * call was already made.
	 */
	public void invalid() throws Exception{
		log.info(new Date() + "**invalid  "
				+ "***parent= "+parent + "   parentId= " + parentId);
		if (StringUtil.isEmpty(parent) || parentId == null) {
			response.getWriter().print("error");
			return;
		}
		TUser approvalUser = getSessionUser();
		if (approvalUser == null) {
			response.getWriter().print("用户失效，请重新登录");
			return;
		}
		try {
			flowProcess = flowApprovalProcessService.getFlowProcess(parent.trim(), parentId);
			// The mail list is null when the request sends none; it is created here so the
			// creator's mail can be added and passed on.
			if (mails == null) {
				mails = new ArrayList<String>();
			}
			// Adds the record creator's mail, when present, to the mails handed to
			// approvalInvalid.
			if (flowProcess != null && !StringUtil.isEmpty(flowProcess.getCreateUserMail())) {
				mails.add(flowProcess.getCreateUserMail());
			}
			flowApprovalService.approvalInvalid(parent, parentId,
					approvalUser , mails);
			
			// Compares against the trimmed name, so surrounding spaces in the request do not skip
			// the cleanup.
			if (FlowApprovalConstants.AppType.NEWPAYMENT.getParentName().equals(parent.trim())) {
				newPaymentApprovalService.deleteRecordAndInventory(parentId);
			}
			
			if (parent.trim().equals("T_PrChangeApprovalMain")) {
				prChangeApprovalService.changeApprovalStatus(parentId);
			}
			
			response.getWriter().print("success");
		} catch (Exception e) {
			e.printStackTrace();
			response.getWriter().print("error");
		}
		
	}
	
	public Integer getIsOriginalReg() {
		return isOriginalReg;
	}

	public void setIsOriginalReg(Integer isOriginalReg) {
		this.isOriginalReg = isOriginalReg;
	}

	public Integer getIspm() {
		return ispm;
	}

	public void setIspm(Integer ispm) {
		this.ispm = ispm;
	}

	public String getParent() {
		return parent;
	}
	public void setParent(String parent) {
		this.parent = parent;
	}
	public Integer getParentId() {
		return parentId;
	}
	public void setParentId(Integer parentId) {
		this.parentId = parentId;
	}

	public List<String> getOtherArgs() {
		return otherArgs;
	}

	public void setOtherArgs(List<String> otherArgs) {
		this.otherArgs = otherArgs;
	}
	
	public void setFlowApprovalProcessService(
			IFlowApprovalProcessService flowApprovalProcessService) {
		this.flowApprovalProcessService = flowApprovalProcessService;
	}
	
	public void setFlowApprovalService(IFlowApprovalService flowApprovalService) {
		this.flowApprovalService = flowApprovalService;
	}

}
