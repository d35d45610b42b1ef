/*
 * Sends notification mails for an employment application's approval flow. Each active handler
 * method looks up the application by parentId through the employee approval service. It then fills
 * a model map with the record and a message line, and hands MailUtils a mail object holding
 * recipients, title, the "employeeApproval.ftl" template and an optional reply-to. Both
 * collaborators come from the setters and must be set before any handler method runs. Any
 * exception from the lookup or the send is printed and swallowed, so the caller never sees a mail
 * failure.
 */
package com.braverel.approval.handler.Impl;

import com.braverel.approval.handler.ApprovalHandler;
import com.braverel.core.mail.CogoBuyMail;
import com.braverel.core.mail.MailUtils;
import com.braverel.db.po.TUser;
import com.braverel.hrEmp.po.EmployeeApproval;
import com.braverel.hrEmp.service.IEmployeeApprovalService;
import com.braverel.payment.po.Attachment;
import com.braverel.share.util.StringUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 录用申请审批处理
 *
 */
public class EmployeeApprovalHandler implements ApprovalHandler {

	private MailUtils mailUtil;

	private IEmployeeApprovalService employeeApprovalService;

	@Override
	public void approvalHandle(String approvalType, String parent,
			Integer parentId, List<String> mails, TUser user,
			List<String> otherArgs) {
		// The record is fetched before the recipient check. A missing record or a null or empty
		// recipient list each ends the method silently, with nothing sent.
		try {
			EmployeeApproval employeeApproval = employeeApprovalService.findById(parentId);
			if (employeeApproval == null){
				return;
			}
			if (mails == null || mails.isEmpty()){
				return;
			}
			Map<Object,Object> map = new HashMap<Object,Object>();
			map.put("employeeApproval", employeeApproval);
			CogoBuyMail cogoBuyMail = new CogoBuyMail();
			// Status "B" selects the completion notice addressed to the submitter. Any other
			// status, null included, gets the notice that names the creator and asks the
			// recipients to act.
			if("B".equals(employeeApproval.getStatus())){
				map.put("msg", "您提交录用申请已经审批完成，访问以下链接查看该申请：");
				cogoBuyMail.setToMails(mails.toArray(new String[0]));
				cogoBuyMail.setTitle("[录用申请] - 你提交的录用申请已审批完成 ");
				cogoBuyMail.setTemplate("employeeApproval.ftl");
				cogoBuyMail.setModel(map);
			}else{
				map.put("msg", employeeApproval.getCreateUserName()+"提交的录用申请流程需要您处理，访问以下链接查看该申请：");
				cogoBuyMail.setToMails(mails.toArray(new String[0]));
				cogoBuyMail.setTitle("[录用申请] - "+employeeApproval.getCreateUserName()+"提交的录用申请流程需要您处理 ");
				cogoBuyMail.setTemplate("employeeApproval.ftl");
				cogoBuyMail.setModel(map);
			}
			// Replies are routed to the acting user only when a user with a non-empty address is
			// given; otherwise the mail carries no reply-to.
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
		
		// Unlike approvalHandle, the recipient and user checks run before the lookup, so no
		// service call is made when either is missing. The user must be present because its name
		// builds both the message and the title.
		if (mails == null || mails.isEmpty())
			return;
		
		if(user == null)
			return;
		
		try {
			EmployeeApproval employeeApproval = employeeApprovalService.findById(parentId);
			if (employeeApproval == null){
				return;
			}
			Map<Object,Object> map = new HashMap<Object,Object>();
			map.put("employeeApproval", employeeApproval);
			// The message and the title both read "<user> voided <creator>'s application" and
			// reuse the same template as the approval mails.
			map.put("msg", user.getName()+"作废了"+employeeApproval.getCreateUserName()+"提交录用申请流程，访问以下链接查看该申请：");
			CogoBuyMail cogoBuyMail = new CogoBuyMail();
			cogoBuyMail.setToMails(mails.toArray(new String[0]));
			cogoBuyMail.setTitle("[录用申请] - "+user.getName()+"作废了"+employeeApproval.getCreateUserName()+"提交录用申请流程 ");
			cogoBuyMail.setTemplate("employeeApproval.ftl");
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

	public void setEmployeeApprovalService(
			IEmployeeApprovalService employeeApprovalService) {
		this.employeeApprovalService = employeeApprovalService;
	}
	
	
}
