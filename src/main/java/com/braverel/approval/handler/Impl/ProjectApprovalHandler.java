/*
 * Emails notices about a project approval record, loaded by parentId through the injected service,
 * using the shared projectApproval.ftl template. The mail utility and the service both come in
 * through setters and must be set before any handler method runs, because each method uses them
 * without a null check. approvalHandle picks completion or action-required wording from the
 * record's status. invalidHandle reports who voided the request. Both methods put the record and a
 * message line into the model, use the acting user's mail as reply-to when it has one, and print
 * any exception instead of rethrowing it.
 */
package com.braverel.approval.handler.Impl;

import com.braverel.approval.handler.ApprovalHandler;
import com.braverel.approval.po.ProjectApproval;
import com.braverel.approval.service.IProjectApprovalService;
import com.braverel.core.mail.CogoBuyMail;
import com.braverel.core.mail.MailUtils;
import com.braverel.db.po.TUser;
import com.braverel.payment.po.Attachment;
import com.braverel.share.util.StringUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 
 * @ClassName:  ProjectApprovalHandler
 * @Description: 项目立项 消息处理
 * @Remark:
 */
public class ProjectApprovalHandler implements ApprovalHandler {
	

	private MailUtils mailUtil;
	
	private IProjectApprovalService projectApprovalService;
	
    public void setMailUtil(MailUtils mailUtil) {
		this.mailUtil = mailUtil;
	}
    
    public void setProjectApprovalService(IProjectApprovalService projectApprovalService) {
		this.projectApprovalService = projectApprovalService;
	}
    

	/**
	 * The record is looked up before the recipients are checked, so the service is queried even
	 * when the call ends without sending anything. A missing record or a null or empty recipient
	 * list ends the call silently.
	 */
	@Override
	public void approvalHandle(String approvalType, String parent,
			Integer parentId, List<String> mails,TUser user,List<String> otherArgs) {
			try {
				ProjectApproval ea = projectApprovalService.findById(parentId);
				if(ea == null) {
					return;
				}
				if(mails == null || mails.isEmpty()) {
					return;
				}
				Map<Object, Object> map = new HashMap<Object, Object>();
				map.put("projectApproval", ea);
				
				CogoBuyMail cogoBuyMail = new CogoBuyMail();
				// Status "B" sends the completion wording. Any other status, including null, names
				// the record's creator as the person whose request needs handling.
				if("B".equals(ea.getStatus())) {
					map.put("msg", "你提交的项目立项已审批完成，访问以下链接查看该申请：");
					cogoBuyMail.setToMails(mails.toArray(new String[]{}));
					cogoBuyMail.setTitle("[项目立项] - 你提交的项目立项审批已审批完成 ");
					cogoBuyMail.setTemplate("projectApproval.ftl");
					cogoBuyMail.setModel(map);
				}else {
					map.put("msg", ea.getCreateUserName()+"提交的项目立项流程需要您处理，访问以下链接查看该申请：");
					cogoBuyMail.setToMails(mails.toArray(new String[]{}));
					cogoBuyMail.setTitle("[项目立项] - "+ea.getCreateUserName()+"提交的项目立项申请流程需要您处理 ");
					cogoBuyMail.setTemplate("projectApproval.ftl");
					cogoBuyMail.setModel(map);
				}
				// Reply-to is set only for a non-null user with a non-empty mail address.
				// Otherwise the mail has no reply-to.
				if(user != null && !StringUtil.isEmpty(user.getUserMail())) {
					cogoBuyMail.setReplyTo(user.getUserMail());
				}
				mailUtil.sendMail(cogoBuyMail);
			} catch (Exception e) {
				// Any failure from the lookup through the send is printed here and not rethrown,
				// so the caller gets no signal that the mail was not sent.
				e.printStackTrace();
			}
	}

	@Override
	public void abandonHandle(String approvalType, String parent,
			Integer parentId, List<String> mails,List<String> otherArgs) {
		
	}

	@Override
	public void rejectHandle(String approvalType, String parent,
			Integer parentId, List<String> mails,List<String> otherArgs) {
		
	}

	@Override
	public void createHandle(List<String> mails, String parent,
			Integer parentId, TUser user,List<Attachment> attachs) {

	}

	/**
	 * Unlike approvalHandle, a null user ends the call before the lookup, because the user's name
	 * goes into both the message and the title.
	 */
	@Override
	public void invalidHandle(String parent, Integer parentId, TUser user,List<String> mails) {
		if(mails == null || mails.isEmpty() || user == null) {
			return;
		}
		try {
			ProjectApproval ea = projectApprovalService.findById(parentId);
			if(ea == null) {
				return;
			}
			Map<Object, Object> map = new HashMap<Object, Object>();
			map.put("projectApproval", ea);
			// The message reads as the acting user having voided the creator's request. For
			// example, with acting user A and creator C, the line begins "A作废了C提交的…".
			map.put("msg",user.getName()+"作废了"+ea.getCreateUserName()+"提交的项目立项申请流程，访问以下链接查看该申请：");
			CogoBuyMail cogoBuyMail = new CogoBuyMail();
			cogoBuyMail.setToMails(mails.toArray(new String[]{}));
			cogoBuyMail.setTitle("[项目立项] - "+user.getName()+"作废了"+ea.getCreateUserName()+"提交的项目立项申请流程 ");
			cogoBuyMail.setTemplate("projectApproval.ftl");
			cogoBuyMail.setModel(map);
			if(!StringUtil.isEmpty(user.getUserMail())) {
				cogoBuyMail.setReplyTo(user.getUserMail());
			}
			mailUtil.sendMail(cogoBuyMail);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
