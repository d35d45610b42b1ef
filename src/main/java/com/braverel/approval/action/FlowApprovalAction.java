/*
 * Serves approval and void requests for any flow type named by the parent string and the record id
 * parentId, and writes a plain-text status to the response instead of returning a view. Each
 * handler first checks both parameters, then requires a session user, then loads the flow process
 * for the trimmed parent and id before acting. The approval handlers also require that process to
 * grant the user approval rights. changeApproval works like approval, but once the
 * sales-order-change flow finishes it also pushes the change onto the sales order. invalid voids
 * the flow, adds the creator's mail to the recipients and runs cleanup for specific flow types.
 */
package com.braverel.approval.action;

import com.braverel.approval.po.FlowApprovalConstants;
import com.braverel.approval.po.SalesOrderChange;
import com.braverel.approval.service.IFlowApprovalProcessService;
import com.braverel.approval.service.IFlowApprovalService;
import com.braverel.approval.service.INewPaymentApprovalService;
import com.braverel.approval.service.IPrChangeApprovalService;
import com.braverel.approval.service.ISalesOrderChangeApprovalService;
import com.braverel.db.po.TUser;
import com.braverel.share.util.StringUtil;

import java.util.ArrayList;
import java.util.Date;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * 流程审批、作废公共部分
 */
public class FlowApprovalAction extends ApprovalBaseAction {

	private static final long serialVersionUID = 9096391524856978692L;

	/*页面请求数据*/
	private String parent;
	/**
	 * Id of the record within the parent flow type; together with parent it selects one flow
	 * process.
	 */
	private Integer parentId;
	/**
	 * Set by changeApproval from the change id just approved, then handed to the sales-order
	 * update.
	 */
	private SalesOrderChange salesOrderChange;

	@Autowired
	private IFlowApprovalProcessService flowApprovalProcessService;
	@Autowired
	private IFlowApprovalService flowApprovalService;
	@Autowired
	private ISalesOrderChangeApprovalService salesOrderChangeApprovalService;
	@Autowired
	private INewPaymentApprovalService newPaymentApprovalService;
	@Autowired
	private IPrChangeApprovalService prChangeApprovalService;

	public void approval() throws Exception{
		log.info(new Date() + "*approval  ****parent= " + parent + "   parentId= "
				+ parentId);
		// 参数验证
		if (StringUtil.isEmpty(parent) || parentId == null) {
			// An empty parent or a null parentId stops the request here, before the session or any
			// service is touched.
			response.getWriter().print("参数错误");
			return;
		}
		// 检查登录用户
		TUser approvalUser = this.getSessionUser();
		if (approvalUser == null) {
			response.getWriter().print("用户失效，请重新登录");
			return;
		}
		try {
			// flowProcess and haveAuthority are fields of the base action, so the loaded process
			// and the permission result stay on this action.
			flowProcess = flowApprovalProcessService.getFlowProcess(parent.trim(),
					parentId);
			haveAuthority = flowProcess.canApproval(approvalUser.getId());
			log.info("*****haveAuthority= " + haveAuthority);
			if (haveAuthority) {
				// The mail list bound from the request goes to the approval call; the call's
				// boolean result is ignored here, unlike in changeApproval.
				flowApprovalService.approval(parent, parentId, approvalUser, mails);
				response.getWriter().print("success");
				return;
			}
			response.getWriter().print("当前用户审批权限不足");
		} catch (Exception e) {
			// Any exception from loading, the permission check or the approval is reported as a
			// database connection problem.
			e.printStackTrace();
			response.getWriter().print("数据库连接异常，请稍后再试");
		}
	}
	
	/**
	 * 审批处理；销售订单变更流程审批结束时同时更新销售订单
	 * @throws Exception
	 */
	public void changeApproval() throws Exception{
		log.info(new Date() + "*approval  ****parent= " + parent + "   parentId= "
				+ parentId);
		// 参数验证
		if (StringUtil.isEmpty(parent) || parentId == null) {
			response.getWriter().print("参数错误");
			return;
		}
		// 检查登录用户
		TUser approvalUser = this.getSessionUser();
		if (approvalUser == null) {
			response.getWriter().print("用户失效，请重新登录");
			return;
		}
		try {
			flowProcess = flowApprovalProcessService.getFlowProcess(parent.trim(),
					parentId);
			haveAuthority = flowProcess.canApproval(approvalUser.getId());
			log.info("*****haveAuthority= " + haveAuthority);
			if (haveAuthority) {
				boolean isEnd = flowApprovalService.approval(parent, parentId, approvalUser, mails);
				
				//更新销售订单数据，补进流程
				if(isEnd && FlowApprovalConstants.AppType.CHANGEORDER.getParentName().equals(parent.trim())){
					try {
						// This runs after the approval call has returned. A failure here therefore
						// answers with its own message, saying the approval passed but the sales
						// order update failed, rather than the generic database error.
						salesOrderChange = salesOrderChangeApprovalService.findByChangeId(parentId);
						salesOrderChangeApprovalService.updateSOApproval(salesOrderChange, this.getSessionUser());
					} catch (Exception e) {
						log.error(e.getMessage());
						e.printStackTrace();
						response.getWriter().print("审批已通过，但销售订单更新失败");
						return;
					}
				}
				response.getWriter().print("success");
				return;
			}
			response.getWriter().print("当前用户审批权限不足");
		} catch (Exception e) {
			e.printStackTrace();
			response.getWriter().print("数据库连接异常，请稍后再试");
		}
	}
	
	/**
	 * 方法描述：作废
	 * @throws Exception
	 */
	public void invalid() throws Exception{
		log.info(new Date() + "**invalid  ***parent= " + parent + "   parentId= "
				+ parentId);
		// 参数验证
		if (StringUtil.isEmpty(parent) || parentId == null) {
			// Unlike the approval handlers, bad parameters here get the generic "error" reply.
			response.getWriter().print("error");
			return;
		}
		// 检查登录用户
		TUser approvalUser = this.getSessionUser();
		if (approvalUser == null) {
			response.getWriter().print("用户失效，请重新登录");
			return;
		}
		try {
			flowProcess = flowApprovalProcessService.getFlowProcess(parent.trim(),
					parentId);
			// mails stays null when the request carries no recipients, so a list is created before
			// the creator's mail is appended.
			if (mails == null) {
				mails = new ArrayList<>();
			}
			// The creator is added only when a process was found and it has a non-empty mail
			// address.
			if (flowProcess != null && !StringUtil.isEmpty(flowProcess.getCreateUserMail())) {
				mails.add(flowProcess.getCreateUserMail());
			}
			flowApprovalService.approvalInvalid(parent, parentId, approvalUser, mails);
			
			// 新增付款审批作废
			if (FlowApprovalConstants.AppType.NEWPAYMENT.getParentName()
					.equals(parent.trim())) {
				newPaymentApprovalService.deleteRecordAndInventory(parentId);
			}
			//pr变更
			if (parent.trim().equals("T_PrChangeApprovalMain")) {
				prChangeApprovalService.changeApprovalStatus(parentId);
			}
			response.getWriter().print("success");
		} catch (Exception e) {
			e.printStackTrace();
			response.getWriter().print("error");
		}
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

}
