/*
 * Sends notification mail about staff onboarding requests when an approval step completes or when
 * the approval flow is voided; the abandon, reject and create callbacks do nothing. Both active
 * paths load the request by parentId through the injected service. They put it and a "msg" line
 * into a map and pass a mail built from that map and the staffEnrollingApproval.ftl template to
 * the injected mail utility. Both setters must run before any callback, because the fields are
 * used without null checks.
 */
package com.braverel.approval.handler.Impl;

import com.braverel.approval.handler.ApprovalHandler;
import com.braverel.approval.po.StaffEnrollingApproval;
import com.braverel.approval.service.IStaffEnrollingApprovalService;
import com.braverel.core.mail.CogoBuyMail;
import com.braverel.core.mail.MailUtils;
import com.braverel.db.po.TUser;
import com.braverel.payment.po.Attachment;
import com.braverel.share.util.StringUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StaffEnrollingApprovalHandler implements ApprovalHandler{
	//注入发送邮件的对象
	private MailUtils mailUtil;
	
	public void setMailUtil(MailUtils mailUtil) {
		this.mailUtil = mailUtil;
	}
	//员工入职
	private IStaffEnrollingApprovalService staffEnrollingApprovalService;
	
	public IStaffEnrollingApprovalService getStaffEnrollingApprovalService() {
		return staffEnrollingApprovalService;
	}

	public void setStaffEnrollingApprovalService(
			IStaffEnrollingApprovalService staffEnrollingApprovalService) {
		this.staffEnrollingApprovalService = staffEnrollingApprovalService;
	}

	/**
	 * Looks the request up before checking recipients, so a lookup still happens when the list is
	 * empty. A missing request or an empty or null list ends the call without mail. approvalType,
	 * parent and otherArgs are not read.
	 */
	public void approvalHandle(String approvalType,String parent, Integer parentId,
			List<String> mails,TUser user,List<String> otherArgs) {
		try{
			//先找出目标入职申请
			StaffEnrollingApproval staffEnrollingApproval = staffEnrollingApprovalService.findById(parentId);
			if(staffEnrollingApproval == null) return;
			if(mails == null || mails.isEmpty()) return;
			// The map is the template model: the request under "staffEnrollingApproval" plus a
			// "msg" line chosen below.
			Map<Object,Object> map = new HashMap<Object,Object>();
			map.put("staffEnrollingApproval", staffEnrollingApproval);
			CogoBuyMail cogoBuyMail = new CogoBuyMail();
			// Status "B" selects wording addressed to the submitter with no name in it. Any other
			// status, null included, selects wording that splices the creator's name into both the
			// msg and the title.
			if("B".equals(staffEnrollingApproval.getStatus())){ //批准
				map.put("msg", "你提交的入职申请审批已审批完成，访问以下链接查看该申请：");
				cogoBuyMail.setToMails(mails.toArray(new String[]{}));
				cogoBuyMail.setTitle("[入职申请] - 你提交的入职申请审批已审批完成 ");
				cogoBuyMail.setTemplate("staffEnrollingApproval.ftl"); 
				cogoBuyMail.setModel(map);
			}else{//待处理
				map.put("msg", staffEnrollingApproval.getCreateUserName() + "提交的入职申请流程需要您处理，访问以下链接查看该申请：");
				cogoBuyMail.setToMails(mails.toArray(new String[]{}));
				cogoBuyMail.setTitle("[入职申请] - " + staffEnrollingApproval.getCreateUserName() + "提交的入职申请流程需要您处理 ");
				cogoBuyMail.setTemplate("staffEnrollingApproval.ftl"); 
				cogoBuyMail.setModel(map);
			}
			// Reply-To is set only when the acting user is known and has a non-empty address;
			// otherwise the mail carries no reply address.
			if(user != null && !StringUtil.isEmpty(user.getUserMail())){
				cogoBuyMail.setReplyTo(user.getUserMail());
			}
			mailUtil.sendMail(cogoBuyMail);
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	public void abandonHandle(String approvalType,String parent, Integer parentId,
			List<String> mails,List<String> otherArgs) {
		//no-op
	}

	public void rejectHandle(String approvalType,String parent, Integer parentId,
			List<String> mails,List<String> otherArgs) {
		//no-op
		
	}

	public void createHandle(List<String> mails,
			String parent, Integer parentId, TUser user,
			List<Attachment> attachs) {
		//no-op
	}

	/**
	 * Unlike approvalHandle, this requires user, because the user's name is always put into both
	 * the message and the title. It also checks recipients before the lookup.
	 */
	public void invalidHandle(String parent, Integer parentId, TUser user,List<String> mails) {
		if(mails == null || mails.isEmpty() || user == null) return;
		try{
			//找出作废的审批流对应的单子
			StaffEnrollingApproval staffEnrollingApproval = staffEnrollingApprovalService.findById(parentId);
			if(staffEnrollingApproval == null) return;
			Map<Object,Object> map = new HashMap<Object,Object>();
			map.put("staffEnrollingApproval", staffEnrollingApproval);
			map.put("msg", user.getName() + "作废了" + staffEnrollingApproval.getCreateUserName() + "提交的入职申请流程，访问以下链接查看该申请：");
			
			CogoBuyMail cogoBuyMail = new CogoBuyMail();
			cogoBuyMail.setToMails(mails.toArray(new String[]{}));
			cogoBuyMail.setTitle("[入职申请] - " + user.getName() + "作废了" + staffEnrollingApproval.getCreateUserName() + "提交的入职申请流程 ");
			cogoBuyMail.setTemplate("staffEnrollingApproval.ftl"); 
			cogoBuyMail.setModel(map);
			if(!StringUtil.isEmpty(user.getUserMail())){
				cogoBuyMail.setReplyTo(user.getUserMail());
			}
			mailUtil.sendMail(cogoBuyMail);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
}
