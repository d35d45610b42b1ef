/*
 * Sends customer-account opening mails for approval steps and returns, while abandon, create and
 * invalidate do nothing. Both active methods load the account info by parentId and put it, its
 * credit records and a title line into a template model. They then send one mail on the defaultCA
 * template through the injected mail utility. Failures are caught and printed.
 */
package com.braverel.approval.handler.Impl;

import com.braverel.approval.handler.ApprovalHandler;
import com.braverel.approval.po.TCacredit;
import com.braverel.approval.po.TCainfo;
import com.braverel.approval.service.ICAApprovalService;
import com.braverel.core.mail.CogoBuyMail;
import com.braverel.core.mail.MailUtils;
import com.braverel.db.po.TUser;
import com.braverel.payment.po.Attachment;
import com.braverel.share.util.StringUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CustomerAccountApprovalHandler implements ApprovalHandler{
	
	private MailUtils mailUtil;
	

    public void setMailUtil(MailUtils mailUtil) {
		this.mailUtil = mailUtil;
	}
    
    private ICAApprovalService custAApprovalService;

	/**
	 * 客户开户审批 
	 */
	public void approvalHandle(String approvalType, String parent, Integer parentId,
			List<String> mails, TUser user, List<String> otherArgs) {

		// No recipients means no lookup and no mail.
		if(mails == null || mails.isEmpty()) {
			return;
		}else {
			try {
				//获取客户开户创建对象
				TCainfo info = this.custAApprovalService.findSingleInfoById(parentId);
				if(info == null) {
					return;
				}
				//拼接邮件内容
				Map<Object,Object> map = new HashMap<Object, Object>();
				map.put("info", info);
				// The credit records are fetched separately by the info's id and passed to the
				// template as creditList.
				map.put("creditList", custAApprovalService.findObjList(TCacredit.class, info.getId()));
				CogoBuyMail cogoBuyMail = new CogoBuyMail();
				cogoBuyMail.setToMails(mails.toArray(new String[0]));//收件人
				//判断邮件主题
				if("B".equals(info.getStatus())) {//审核完成
					//开户结果邮件
					cogoBuyMail.setTitle("[客户开户"+info.getSerial()+"] 已经审核完成");
				    map.put("title", info.getCreateUserName()+"的客户开户已经审核完成");
				}else {
					//审批邮件
					cogoBuyMail.setTitle("客户开户审批");
				    map.put("title", info.getCreateUserName()+"的客户开户申请需要您处理");
				}
				cogoBuyMail.setTemplate("defaultCA.ftl");
				cogoBuyMail.setModel(map);
				// With no braces, only setReplyTo depends on this check; sendMail on the next line
				// runs in both cases.
				if(user != null && !StringUtil.isEmpty(user.getUserMail()))
					cogoBuyMail.setReplyTo(user.getUserMail());
					this.mailUtil.sendMail(cogoBuyMail);
				}catch (Exception e) {
					e.printStackTrace();
				}
			}
		
	}
	/**
	 * 客户开户 废除 
	 */
	public void abandonHandle(String approvalType, String parent, Integer parentId,
			List<String> mails, List<String> otherArgs) {
		
	}
	/**
	 * 客户开户 退回 
	 */
	public void rejectHandle(String approvalType, String parent, Integer parentId,
			List<String> mails, List<String> otherArgs) {
        try{
            // The record is looked up before the recipient list is checked, so an empty list still
            // costs one lookup but sends nothing.
            TCainfo info = this.custAApprovalService.findSingleInfoById(parentId);
            if(info == null || mails == null || mails.size() <= 0) {
                return;
            }
            Map<Object, Object> map = new HashMap<Object, Object>();
            map.put("info", info);
            map.put("creditList", custAApprovalService.findObjList(TCacredit.class, info.getId()));
            CogoBuyMail cogoBuyMail = new CogoBuyMail();
            map.put("title", info.getCreateUserName() + "建档申请被退回");
            // The return notice asks the creator to revise and resubmit; unlike approvalHandle, it
            // sets no Reply-To.
            cogoBuyMail.setTitle("[" + info.getCreateUserName() + "] " + "的建档申请被退回，请修改后重新提交");
            cogoBuyMail.setTemplate("defaultCA.ftl");
            cogoBuyMail.setToMails(mails.toArray(new String[0])); 
            cogoBuyMail.setModel(map);//传递参数
            mailUtil.sendMail(cogoBuyMail);//发送邮件	
        }catch(Exception e){
            e.printStackTrace();
        }
	}
	/**
	 * 客户开户 创建 
	 */
	public void createHandle(List<String> mails, String parent, Integer parentId,
			TUser user, List<Attachment> attachs) {
		
	}
	/**
	 * 客户开户 作废 
	 */
	public void invalidHandle(String parent, Integer parentId, TUser user,
			List<String> mails) {
		
	}

	/**
	 * Service that loads the account info and its credit records; it must be set before either
	 * active method runs.
	 */
	public void setCustAApprovalService(ICAApprovalService custAApprovalService) {
		this.custAApprovalService = custAApprovalService;
	}
	
}
