/*
 * Emails notices about sales orders loaded by parentId and, when an order is approved, completes
 * it through the service. For status "B", approvalHandle calls updateSO with the acting user and
 * then ImportERP. Only if the import succeeds does it add the order's person email to the
 * recipients and send a completion mail. For any other status it sends an action-required mail to
 * the given recipients. invalidHandle sends the voiding user and the order to a separate template.
 * The mail utility and the service are set through setters and must be set before use.
 */
package com.braverel.approval.handler.Impl;

import com.braverel.approval.handler.ApprovalHandler;
import com.braverel.approval.po.SalesOrder;
import com.braverel.approval.service.ISalesOrderApprovalService;
import com.braverel.core.mail.CogoBuyMail;
import com.braverel.core.mail.MailUtils;
import com.braverel.db.po.TUser;
import com.braverel.payment.po.Attachment;
import com.braverel.share.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 
 * @ClassName:  SalesOrderApprovalHandler
 * @Description: 消息处理
 * @Remark:
 */
public class SalesOrderApprovalHandler implements ApprovalHandler {

	/**
	 * Used only in approvalHandle, to record the status it read and any ERP import failure.
	 */
	private Logger log = LoggerFactory.getLogger(getClass());
	private MailUtils mailUtil;
	
	private ISalesOrderApprovalService salesOrderApprovalService;
	
    public void setMailUtil(MailUtils mailUtil) {
		this.mailUtil = mailUtil;
	}

	public void setSalesOrderApprovalService(
			ISalesOrderApprovalService salesOrderApprovalService) {
		this.salesOrderApprovalService = salesOrderApprovalService;
	}
    

	@Override
	public void approvalHandle(String approvalType, String parent,
			Integer parentId, List<String> mails,TUser user,List<String> otherArgs) {
			try {
				SalesOrder so = salesOrderApprovalService.findById(parentId);
				if(so == null) {
					return;
				}
				log.info(so.getStatus());
				//如果审批通过,更新订单并导入ERP
				if("B".equals(so.getStatus())){
					// updateSO sits outside the inner try. If it throws, the outer catch prints
					// the error, and both the import and the mail are skipped.
					salesOrderApprovalService.updateSO(user,parentId);
					try {
						salesOrderApprovalService.ImportERP(parentId);
					} catch (Exception e) {
						// A failed import is logged with the order id and ends the call. updateSO
						// has already run by then, and no completion mail is sent.
						log.error("ERP import failed for sales order " + parentId, e);
						return;
					}
					// On the "B" path a null list is replaced with a new one. A non-null list has
					// the order's person email appended to it in place, so the caller's list also
					// gains that entry.
					if(mails==null){
						mails = new ArrayList<String>();
					}
					mails.add(so.getPersonEmail()); 
				}
				// In practice this check only ends the call for statuses other than "B", because
				// the "B" path always leaves at least one entry, even when that entry is a null
				// address.
				if(mails == null || mails.isEmpty()) {
					return;
				}
				Map<Object, Object> map = new HashMap<Object, Object>();
				map.put("salesOrder", so);
				
				CogoBuyMail cogoBuyMail = new CogoBuyMail();
				// The status is read again from the same object. "B" selects the completion
				// template and a fixed title. Any other status selects the approval template and
				// puts the order's person name into the title.
				if("B".equals(so.getStatus())){
					cogoBuyMail.setToMails(mails.toArray(new String[]{}));
					cogoBuyMail.setTitle("[订单审批] - 你的订单申请已审批完成 ");
					cogoBuyMail.setTemplate("salesOrder_complete.ftl");
					cogoBuyMail.setModel(map);
				}else{
					cogoBuyMail.setToMails(mails.toArray(new String[]{}));
					cogoBuyMail.setTitle("[订单审批] - "+so.getPersonName()+"的订单申请需要您处理 ");
					cogoBuyMail.setTemplate("salesOrder_approval.ftl");
					cogoBuyMail.setModel(map);
				}
				// Reply-to is applied only when a user with a non-empty mail address is given.
				if(user != null && !StringUtil.isEmpty(user.getUserMail())) {
					cogoBuyMail.setReplyTo(user.getUserMail());
				}
				mailUtil.sendMail(cogoBuyMail);
			} catch (Exception e) {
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
	 * A null user ends the call here because the title uses the user's name. Unlike the approval
	 * mail, the user object itself goes into the model for the invalid template.
	 */
	@Override
	public void invalidHandle(String parent, Integer parentId, TUser user,List<String> mails) {
		if(mails == null || mails.isEmpty() || user == null) {
			return;
		}
		try {
			SalesOrder so = salesOrderApprovalService.findById(parentId);
			if(so == null) {
				return;
			}
			Map<Object, Object> map = new HashMap<Object, Object>();
			map.put("user", user);
			map.put("salesOrder", so);
			CogoBuyMail cogoBuyMail = new CogoBuyMail();
			cogoBuyMail.setToMails(mails.toArray(new String[]{}));
			cogoBuyMail.setTitle("[订单审批] - "+user.getName()+"作废了订单 ");
			cogoBuyMail.setTemplate("salesOrder_invalid.ftl");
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
