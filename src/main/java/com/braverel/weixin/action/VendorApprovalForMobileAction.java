/*
 * Backs the mobile approval page for a vendor record. show() reloads the record from the bound id,
 * loads its VENDOR approval flow, and derives authority, the deleted-or-done flag and the mail
 * recipients for the "show" view.
 */
package com.braverel.weixin.action;

import com.braverel.approval.po.FlowApprovalConstants;
import com.braverel.approval.po.TVendorApprovalInfo;
import com.braverel.approval.service.IFlowApprovalProcessService;
import com.braverel.approval.service.IVendorApprovalService;

import org.springframework.beans.factory.annotation.Autowired;

public class VendorApprovalForMobileAction extends WeixinApprovalBaseAction {

	private static final long serialVersionUID = -7291829010811361829L;

	@Autowired
	private IVendorApprovalService vendorApprovalService;

	@Autowired
	private IFlowApprovalProcessService flowApprovalProcessService;

	private TVendorApprovalInfo info;

	/**
	 * Requires info to carry an id, replaces it with the stored record, and throws if none exists.
	 */
	public String show() throws Exception {
		if(info == null || info.getId() == null) {
			throw new IllegalArgumentException("ID为null");
		}
		info = vendorApprovalService.findSingleInfoById(info.getId());
		if(info == null) {
			throw new IllegalArgumentException("供应商建档ID对应记录为null");
		}
		flowProcess = flowApprovalProcessService.getFlowProcess(
				FlowApprovalConstants.AppType.VENDOR.getParentName(), info.getId());

		haveAuthority = flowProcess.canApproval(this.getSessionUser().getId());

		flowIsDelOrDone = flowProcess.checkFlowIsDelOrDone(info.getStatus());

		userMails = flowProcess.getUserMails();
		if(flowProcess.nodeLastApproval()) {
			defaultUsers = flowProcess.getDefaultMails();
		}
		// The creator's mail is added only on the flow's last approval, after any node-level
		// default mails.
		if(flowProcess.flowLastApproval()) {
			defaultUsers.add(flowProcess.getCreateUserMail());
		}
		return "show";
	}

	public TVendorApprovalInfo getInfo() {
		return info;
	}

	public void setInfo(TVendorApprovalInfo info) {
		this.info = info;
	}

	@Override
	public String getParent() {
		return FlowApprovalConstants.AppType.VENDOR.getParentName();
	}

}
