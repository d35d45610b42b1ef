/*
 * Emails notices about sales order change requests, looked up by change id rather than by order
 * id. For status "B", approvalHandle first runs updateSOERP. Only if that succeeds does it add the
 * change's person email to the recipients and send a completion mail. Other statuses send an
 * action-required mail to the given recipients. invalidHandle tells the recipients who voided the
 * change and passes that user to its template. The mail utility and the change service are
 * injected through setters and must be set before any handler runs.
 */
package com.braverel.approval.handler.Impl;

import com.braverel.approval.handler.ApprovalHandler;
import com.braverel.approval.po.SalesOrderChange;
import com.braverel.approval.service.ISalesOrderChangeApprovalService;
import com.braverel.core.mail.CogoBuyMail;
import com.braverel.core.mail.MailUtils;
import com.braverel.db.po.TUser;
import com.braverel.payment.po.Attachment;
import com.braverel.share.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 
 * @ClassName:  SalesOrderChangeApprovalHandler
 * @Description: 订单变更申请 消息处理
 * @Remark:
 */
public class SalesOrderChangeApprovalHandler implements ApprovalHandler {
	

	private MailUtils mailUtil;
	
	private ISalesOrderChangeApprovalService salesOrderChangeApprovalService;
	
    public void setMailUtil(MailUtils mailUtil) {
		this.mailUtil = mailUtil;
	}
    
    public void setSalesOrderChangeApprovalService(
			ISalesOrderChangeApprovalService salesOrderApprovalService) {
		this.salesOrderChangeApprovalService = salesOrderApprovalService;
	}
    

	@Override
	public void approvalHandle(String approvalType, String parent,
			Integer parentId, List<String> mails,TUser user,List<String> otherArgs) {
			try {
				//parentId是订单变更id
				SalesOrderChange se = salesOrderChangeApprovalService.findByChangeId(parentId);
				// A missing change record ends the call before any ERP update or mail.
				if(se == null) {
					return;
				}
				//如果审批通过
				if("B".equals(se.getStatus())){
					// An exception from updateSOERP is printed and no completion mail is sent.
					try {
						System.out.println("开始更新ERP,parentId:"+parentId);
						// The ERP update is the only side effect before mail on the approval path.
						// Its start line and separator go to standard output, not to a logger.
						salesOrderChangeApprovalService.updateSOERP(parentId);
						System.out.println("================================================================");
					} catch (Exception e) {
						e.printStackTrace();
						return;
					}
					// A null list is replaced so the change's person email can still receive the
					// completion mail. A non-null list is appended to in place, so the caller sees
					// the extra address.
					if(mails==null){
						mails = new ArrayList<String>();
					}
					mails.add(se.getPersonEmail());
					
				}
				// This check only ends the call for statuses other than "B"; the "B" path always
				// adds one entry before reaching it.
				if(mails == null || mails.isEmpty()) {
					return;
				}
				Map<Object, Object> map = new HashMap<Object, Object>();
				map.put("salesOrderChange", se);
				
				CogoBuyMail cogoBuyMail = new CogoBuyMail();
				// The status is read again. "B" chooses the completion template. Any other status
				// chooses the approval template, with the change's person name in the title.
				if("B".equals(se.getStatus())){
					cogoBuyMail.setToMails(mails.toArray(new String[]{}));
					cogoBuyMail.setTitle("[订单变更审批] - 你的订单变更申请已审批完成 ");
					cogoBuyMail.setTemplate("salesOrderChange_complete.ftl");
					cogoBuyMail.setModel(map);
				}else{
					cogoBuyMail.setToMails(mails.toArray(new String[]{}));
					cogoBuyMail.setTitle("[订单变更审批] - "+se.getPersonName()+"的订单变更申请需要您处理 ");
					cogoBuyMail.setTemplate("salesOrderChange_approval.ftl");
					cogoBuyMail.setModel(map);
				}
				if(user != null && !StringUtil.isEmpty(user.getUserMail())) {
					cogoBuyMail.setReplyTo(user.getUserMail());
				}
				mailUtil.sendMail(cogoBuyMail);
			} catch (Exception e) {
				// Failures in the lookup, model building or sending are printed and swallowed, so
				// a send error does not undo an ERP update that has already succeeded.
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

	@Override
	public void invalidHandle(String parent, Integer parentId, TUser user,List<String> mails) {
		// A null user stops the call before the lookup, since both the title and the model use it.
		if(mails == null || mails.isEmpty() || user == null) {
			return;
		}
		try {
			SalesOrderChange se = salesOrderChangeApprovalService.findByChangeId(parentId);
			if(se == null) {
				return;
			}
			Map<Object, Object> map = new HashMap<Object, Object>();
			map.put("user", user);
			map.put("salesOrderChange", se);
			CogoBuyMail cogoBuyMail = new CogoBuyMail();
			cogoBuyMail.setToMails(mails.toArray(new String[]{}));
			cogoBuyMail.setTitle("[订单变更审批] - "+user.getName()+"作废了订单变更 ");
			cogoBuyMail.setTemplate("salesOrderChange_invalid.ftl");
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
