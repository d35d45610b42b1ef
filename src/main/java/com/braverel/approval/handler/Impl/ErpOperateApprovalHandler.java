/*
 * Sends notification mails for an ERP operation-permission request. Each active handler method
 * loads the request by parentId through the ERP operate approval service and puts it into the
 * model under "erpOperateApproval" together with a "msg" line. The mail is built for the
 * "erpOperateApproval.ftl" template and sent through MailUtils. Both collaborators are injected
 * through the setters and must be set before use. Exceptions are printed and swallowed, so callers
 * never learn that a mail failed.
 */
package com.braverel.approval.handler.Impl;

import com.braverel.approval.handler.ApprovalHandler;
import com.braverel.approval.po.ERPOperateApproval;
import com.braverel.approval.service.IERPOperateApprovalService;
import com.braverel.core.mail.CogoBuyMail;
import com.braverel.core.mail.MailUtils;
import com.braverel.db.po.TUser;
import com.braverel.payment.po.Attachment;
import com.braverel.share.util.StringUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * erp操作审批处理
 */
public class ErpOperateApprovalHandler implements ApprovalHandler {

	private MailUtils mailUtil;

	private IERPOperateApprovalService erpOperateApprovalService;

	@Override
	public void approvalHandle(String approvalType, String parent,
			Integer parentId, List<String> mails, TUser user,
			List<String> otherArgs) {
		// Lookup happens before the recipient check. A missing request or a null or empty list
		// each returns quietly, with no mail sent.
		try {
			ERPOperateApproval erpOperateApproval = erpOperateApprovalService.findById(parentId);
			if (erpOperateApproval == null){
				return;
			}
			if (mails == null || mails.isEmpty()){
				return;
			}
			Map<Object,Object> map = new HashMap<Object,Object>();
			map.put("erpOperateApproval", erpOperateApproval);
			CogoBuyMail cogoBuyMail = new CogoBuyMail();
			// Status "B" produces the "approval finished" mail for the submitter. Every other
			// status, including null, produces the "needs your handling" mail, which names the
			// creator in both the message and the title.
			if("B".equals(erpOperateApproval.getStatus())){
				map.put("msg", "你提交的ERP操作权限申请审批已审批完成，访问以下链接查看该申请：");
				cogoBuyMail.setToMails(mails.toArray(new String[0]));
				cogoBuyMail.setTitle("[ERP操作权限申请] - 你提交的ERP操作权限申请审批已审批完成 ");
				cogoBuyMail.setTemplate("erpOperateApproval.ftl");
				cogoBuyMail.setModel(map);
			}else{
				map.put("msg", erpOperateApproval.getCreateUserName()+"提交的ERP操作权限申请流程需要您处理，访问以下链接查看该申请：");
				cogoBuyMail.setToMails(mails.toArray(new String[0]));
				cogoBuyMail.setTitle("[ERP操作权限申请] - "+erpOperateApproval.getCreateUserName()+"提交的ERP操作权限申请流程需要您处理 ");
				cogoBuyMail.setTemplate("erpOperateApproval.ftl");
				cogoBuyMail.setModel(map);
			}
			// The reply-to is set only when the acting user is present and has a non-empty
			// address.
			if(user != null && !StringUtil.isEmpty(user.getUserMail())){
				cogoBuyMail.setReplyTo(user.getUserMail());
			}
			mailUtil.sendMail(cogoBuyMail);
			
		}catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void abandonHandle(String approvalType, String parent,
			Integer parentId, List<String> mails, List<String> otherArgs) {
		
	}

	@Override
	public void rejectHandle(String approvalType, String parent,
			Integer parentId, List<String> mails, List<String> otherArgs) {
		
	}

	@Override
	public void createHandle(List<String> mails, String parent,
			Integer parentId, TUser user, List<Attachment> attachs) {
		
	}

	@Override
	public void invalidHandle(String parent, Integer parentId, TUser user,
			List<String> mails) {
		
		// Recipients and the acting user are checked before touching the service. The user's name
		// is needed for both the message and the title.
		if (mails == null || mails.isEmpty())
			return;
		
		if(user == null)
			return;
		
		try {
			ERPOperateApproval erpOperateApproval = erpOperateApprovalService.findById(parentId);
			if (erpOperateApproval == null){
				return;
			}
			Map<Object,Object> map = new HashMap<Object,Object>();
			map.put("erpOperateApproval", erpOperateApproval);
			// The text states that the user voided the creator's request. The record and this
			// message share the model that the approval mails also use.
			map.put("msg", user.getName()+"作废了"+erpOperateApproval.getCreateUserName()+"提交的ERP操作权限申请流程，访问以下链接查看该申请：");
			CogoBuyMail cogoBuyMail = new CogoBuyMail();
			cogoBuyMail.setToMails(mails.toArray(new String[0]));
			cogoBuyMail.setTitle("[ERP操作权限申请] - "+user.getName()+"作废了"+erpOperateApproval.getCreateUserName()+"提交的ERP操作权限申请流程 ");
			cogoBuyMail.setTemplate("erpOperateApproval.ftl");
			cogoBuyMail.setModel(map);
			if (!StringUtil.isEmpty(user.getUserMail()))
				cogoBuyMail.setReplyTo(user.getUserMail());
			mailUtil.sendMail(cogoBuyMail);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setMailUtil(MailUtils mailUtil) {
		this.mailUtil = mailUtil;
	}

	public void setErpOperateApprovalService(
			IERPOperateApprovalService erpOperateApprovalService) {
		this.erpOperateApprovalService = erpOperateApprovalService;
	}
	
	
}
