/*
 * Sends mail about EDPPortalApproval records. Both active callbacks load the record by parentId
 * through the injected service and put it in the model under "edpPortalApproval" with a "msg"
 * line. They render edpPortalApproval.ftl and set the acting user's address as reply-to when one
 * exists. In approvalHandle, status "B" picks the completion notice, and any other status picks
 * the notice that the recipient must act. invalidHandle names the invalidating user and the
 * creator. Abandon, reject and create are no-ops, and both setMailUtil and
 * setEdpPortalApprovalService must run before use.
 */
package com.braverel.approval.handler.Impl;

import com.braverel.approval.handler.ApprovalHandler;
import com.braverel.approval.po.EDPPortalApproval;
import com.braverel.approval.service.IEDPPortalApprovalService;
import com.braverel.core.mail.CogoBuyMail;
import com.braverel.core.mail.MailUtils;
import com.braverel.db.po.TUser;
import com.braverel.payment.po.Attachment;
import com.braverel.share.util.StringUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EdpPortalApprovalHandler implements ApprovalHandler{
	
	private MailUtils mailUtil;
	
	/**
	 * Set by the setter at the end of the class; it is used by both approvalHandle and
	 * invalidHandle.
	 */
	private IEDPPortalApprovalService edpPortalApprovalService;
	
	public void setMailUtil(MailUtils mailUtil) {
		this.mailUtil = mailUtil;
	}

	@Override
	public void approvalHandle(String approvalType, String parent,Integer parentId, List<String> mails , TUser user ,List<String> otherArgs) {
		try {
			// The lookup runs before the recipient check, so it happens even for an empty list;
			// when no record is found, nothing is sent.
			EDPPortalApproval edpPortalApproval = edpPortalApprovalService.findById(parentId);
			if(edpPortalApproval == null) return ;
			if (mails == null || mails.isEmpty()) return ;		
			Map<Object,Object> map = new HashMap<Object,Object>();
			map.put("edpPortalApproval", edpPortalApproval);				
			CogoBuyMail cogoBuyMail = new CogoBuyMail();
			// Only the exact string "B" selects completion; a null status safely falls to the else
			// branch because the literal is the receiver of equals.
			if("B".equals(edpPortalApproval.getStatus())){//是审批完成的状态
				map.put("msg", "你提交的EDP Portal权限申请审批已审批完成，访问以下链接查看该申请：");
				cogoBuyMail.setToMails(mails.toArray(new String[0]));
				cogoBuyMail.setTitle("[EDPPortal权限申请] - 你提交的EDPPortal权限申请审批已审批完成 ");
				cogoBuyMail.setTemplate("edpPortalApproval.ftl");	
				cogoBuyMail.setModel(map);
			}else{//待审批或者申请人提交的权限申请流程需要你处理
				// A null creator name becomes the text "null" in both the message and the subject.
				map.put("msg", edpPortalApproval.getCreateUserName() + "提交的EDP Portal权限申请流程需要您处理，访问以下链接查看该申请：");
				cogoBuyMail.setToMails(mails.toArray(new String[0]));
				cogoBuyMail.setTitle("[EDPPortal权限申请] - " + edpPortalApproval.getCreateUserName() + "提交的EDP Portal权限申请流程需要您处理 ");
				cogoBuyMail.setTemplate("edpPortalApproval.ftl");
				cogoBuyMail.setModel(map);
			}			
			// Reply-to is added only when the acting user has a non-empty address.
			if (user != null && !StringUtil.isEmpty(user.getUserMail())) {
				cogoBuyMail.setReplyTo(user.getUserMail());
			}
			mailUtil.sendMail(cogoBuyMail);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * These records get no mail on abandonment, rejection or creation.
	 */
	@Override
	public void abandonHandle(String approvalType, String parent, Integer parentId, List<String> mails,List<String> otherArgs) {
		
	}

	@Override
	public void rejectHandle(String approvalType, String parent, Integer parentId, List<String> mails,List<String> otherArgs) {
		
	}

	@Override
	public void createHandle(List<String> mails, String parent, Integer parentId, TUser user, List<Attachment> attachs) {
		
	}

	@Override
	public void invalidHandle(String parent, Integer parentId, TUser user,List<String> mails) {
		// A null user returns before the lookup, because the user's name is built into the message
		// and the subject below.
		if (mails == null || mails.isEmpty() || user == null) return ;
		try {
			EDPPortalApproval edpPortalApproval = edpPortalApprovalService.findById(parentId);
			if(edpPortalApproval == null) return ;
			Map<Object,Object> map = new HashMap<Object,Object>();
			map.put("edpPortalApproval", edpPortalApproval);
			map.put("msg", user.getName() + "作废了" + edpPortalApproval.getCreateUserName() + "提交的EDP Portal权限申请流程，访问以下链接查看该申请：");
			CogoBuyMail cogoBuyMail = new CogoBuyMail();
			cogoBuyMail.setToMails(mails.toArray(new String[0]));
			cogoBuyMail.setTitle("[EDP Portal权限申请] - " + user.getName() + "作废了" + edpPortalApproval.getCreateUserName() + "提交的EDP Portal权限申请流程 ");
			cogoBuyMail.setTemplate("edpPortalApproval.ftl");
			cogoBuyMail.setModel(map);
			if (!StringUtil.isEmpty(user.getUserMail())) {
				cogoBuyMail.setReplyTo(user.getUserMail());
			}
			mailUtil.sendMail(cogoBuyMail);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Must be called before any callback; without it, findById throws a NullPointerException
	 * inside the try, which is printed and swallowed.
	 */
	public void setEdpPortalApprovalService(IEDPPortalApprovalService edpPortalApprovalService) {
		this.edpPortalApprovalService = edpPortalApprovalService;
	}
}
