/*
 * Sends notification mail about task cards when an approval step completes or the flow is voided;
 * abandon, reject and create do nothing. Both active paths fetch the card by parentId through the
 * injected task card service. They fill a model map with the card and a "msg" line and send it
 * with the taskCard.ftl template via the injected mail utility. The service is injected by a
 * setter placed between the methods, and it and the mail utility must be set before any callback.
 */
package com.braverel.approval.handler.Impl;

import com.braverel.approval.handler.ApprovalHandler;
import com.braverel.core.mail.CogoBuyMail;
import com.braverel.core.mail.MailUtils;
import com.braverel.db.po.TUser;
import com.braverel.payment.po.Attachment;
import com.braverel.performance.po.TaskCard;
import com.braverel.performance.service.ITaskCardService;
import com.braverel.share.util.StringUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TaskCradApprovalHandler implements ApprovalHandler{
	//注入发送邮件的对象
	private MailUtils mailUtil;
	
	public void setMailUtil(MailUtils mailUtil) {
		this.mailUtil = mailUtil;
	}

	/**
	 * The card lookup runs before the recipient check. Either a missing card or an empty or null
	 * recipient list ends the call without mail. approvalType, parent and otherArgs are unused.
	 */
	public void approvalHandle(String approvalType,String parent, Integer parentId,
			List<String> mails,TUser user,List<String> otherArgs) {
		try{
			//先找出目标任务单
			TaskCard taskCard = taskCardService.findById(parentId);
			if(taskCard == null) return;
			if(mails == null || mails.isEmpty()) return;
			Map<Object,Object> map = new HashMap<Object,Object>();
			map.put("taskCard", taskCard);
			
			CogoBuyMail cogoBuyMail = new CogoBuyMail();
			// Status "B" yields the completion wording to the submitter. Any other status falls to
			// the pending wording built from the card creator's name.
			if("B".equals(taskCard.getStatus())){ //批准
				map.put("msg", "你提交的任务卡已审批完成，访问以下链接查看该申请：");
				cogoBuyMail.setToMails(mails.toArray(new String[]{}));
				cogoBuyMail.setTitle("[任务卡申请] - 你提交的任务卡申请审批已审批完成 ");
				cogoBuyMail.setTemplate("taskCard.ftl"); 
				cogoBuyMail.setModel(map);
			}else{//待处理
				map.put("msg", taskCard.getCreateUserName() + "提交的任务卡申请流程需要您处理，访问以下链接查看该申请：");
				cogoBuyMail.setToMails(mails.toArray(new String[]{}));
				cogoBuyMail.setTitle("[任务卡申请] - " + taskCard.getCreateUserName() + "提交的任务卡申请流程需要您处理 ");
				cogoBuyMail.setTemplate("taskCard.ftl"); 
				cogoBuyMail.setModel(map);
			}
			// Reply-To is added only for a present user with a non-empty address.
			if(user != null && !StringUtil.isEmpty(user.getUserMail())){
				cogoBuyMail.setReplyTo(user.getUserMail());
			}
			mailUtil.sendMail(cogoBuyMail);
		}catch(Exception e){
			e.printStackTrace();
		}
		
	}

	public void setTaskCardService(ITaskCardService taskCardService) {
		this.taskCardService = taskCardService;
	}
	//任务单流程
	private ITaskCardService taskCardService;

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
	 * The user must be non-null here because its name is concatenated into both the message and
	 * the title. A missing card returns quietly.
	 */
	public void invalidHandle(String parent, Integer parentId, TUser user,List<String> mails) {
		if(mails == null || mails.isEmpty() || user == null) return;
		try{
			//找出作废的审批流对应的单子
			TaskCard taskCard = taskCardService.findById(parentId);
			if(taskCard == null) return;
			Map<Object,Object> map = new HashMap<Object,Object>();
			map.put("taskCard", taskCard);
			map.put("msg", user.getName() + "作废了" + taskCard.getCreateUserName() + "提交任务卡申请流程，访问以下链接查看该申请：");
			
			CogoBuyMail cogoBuyMail = new CogoBuyMail();
			cogoBuyMail.setToMails(mails.toArray(new String[]{}));
			cogoBuyMail.setTitle("[任务卡申请] - " + user.getName() + "作废了" + taskCard.getCreateUserName() + "提交任务卡申请流程 ");
			cogoBuyMail.setTemplate("taskCard.ftl"); 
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
