/*
 * Sends mail about EmployeeInfoChange records. Both active callbacks load the record by parentId
 * through the injected service, put it in the model under "empInfoChange" with a "msg" line, and
 * render empInfoChange.ftl. In approvalHandle, status "B" selects the completion notice and any
 * other status selects the needs-your-action notice. invalidHandle names the invalidating user. No
 * reply-to is set anywhere in this class. Abandon, reject and create are no-ops.
 */
package com.braverel.approval.handler.Impl;

import com.braverel.approval.handler.ApprovalHandler;
import com.braverel.approval.po.EmployeeInfoChange;
import com.braverel.approval.service.IEmployeeInfoChangeService;
import com.braverel.core.mail.CogoBuyMail;
import com.braverel.core.mail.MailUtils;
import com.braverel.db.po.TUser;
import com.braverel.payment.po.Attachment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EmpInfoChangeApprovalHandler implements ApprovalHandler {
	
	private MailUtils mailUtil;
	/**
	 * Source of EmployeeInfoChange records, keyed by the parentId each callback receives; it must
	 * be set before any callback runs.
	 */
	private IEmployeeInfoChangeService employeeInfoChangeService;
	
	public void setEmployeeInfoChangeService(IEmployeeInfoChangeService employeeInfoChangeService) {
		this.employeeInfoChangeService = employeeInfoChangeService;
	}

	public void setMailUtil(MailUtils mailUtil) {
		this.mailUtil = mailUtil;
	}

	@Override
	public void approvalHandle(String approvalType, String parent,Integer parentId, List<String> mails , TUser user ,List<String> otherArgs) {
		try {
			// The record is loaded before the recipient check, so a lookup happens even when
			// nobody is to be mailed; a missing record sends nothing.
			EmployeeInfoChange empInfoChange = employeeInfoChangeService.findById(parentId);
			if(empInfoChange == null) return ;
			if (mails == null || mails.isEmpty()) return ;
			Map<Object,Object> map = new HashMap<Object,Object>();
			map.put("empInfoChange", empInfoChange);
			CogoBuyMail cogoBuyMail = new CogoBuyMail();
			// Recipients are set before the branch because both branches share them; the template
			// and model are set after it for the same reason.
			cogoBuyMail.setToMails(mails.toArray(new String[0]));
			// Only the exact string "B" counts as completion; a null status takes the else branch
			// without throwing, because the literal is the receiver of equals.
			if("B".equals(empInfoChange.getStatus())){//是处理完成的状态
				cogoBuyMail.setTitle("[IT信息变更] - 你的提交的IT信息变更申请已处理完成 ");
				map.put("msg", empInfoChange.getName() + "的IT信息变更申请已处理完成，访问以下链接查看信息变更：");
			}else{//待审批或者申请人提交的IT信息变更申请需要你处理
				map.put("msg", empInfoChange.getName() + "的IT信息变更需要您处理，访问以下链接查看信息变更：");
				cogoBuyMail.setTitle("[IT信息变更] - " + empInfoChange.getName() + "的IT信息变更需要您处理");
			}		
			// The user argument is never read in this method, so the mail goes out with no
			// reply-to.
			cogoBuyMail.setTemplate("empInfoChange.ftl");
			cogoBuyMail.setModel(map);
			mailUtil.sendMail(cogoBuyMail);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Abandonment, rejection and creation send no mail for these records.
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
		// A null user stops the call before the lookup, because the user's name appears in both
		// the subject and the message.
		if (mails == null || mails.isEmpty() || user == null) return ;
		try {
			EmployeeInfoChange empInfoChange = employeeInfoChangeService.findById(parentId);
			if(empInfoChange == null) return ;
			if (mails == null || mails.isEmpty()) return ;
			Map<Object,Object> map = new HashMap<Object,Object>();
			map.put("empInfoChange", empInfoChange);
			CogoBuyMail cogoBuyMail = new CogoBuyMail();
			cogoBuyMail.setToMails(mails.toArray(new String[0]));
		    // A null user name or record name is concatenated as the text "null" in both the
		    // subject and the message.
		    cogoBuyMail.setTitle("[IT信息变更] - " + user.getName() + "作废了" + empInfoChange.getName() + "的IT信息变更申请 ");
		    map.put("msg", user.getName() + "作废了" + empInfoChange.getName() + "的IT信息变更申请 ");
		    cogoBuyMail.setTemplate("empInfoChange.ftl");
			cogoBuyMail.setModel(map);
			mailUtil.sendMail(cogoBuyMail);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	

}
