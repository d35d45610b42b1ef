/*
 * Sends notification mail about stationery requests on approval progress and on voiding, and does
 * nothing on abandon, reject or create. Each active path loads the request by parentId, builds a
 * model map holding the request and a "msg" line, and sends it with the stationeryApproval.ftl
 * template through the injected mail utility. The service field is declared at the end of the
 * class but is still read in both paths. Its setter and the mail setter must both have run first.
 */
package com.braverel.approval.handler.Impl;

import com.braverel.approval.handler.ApprovalHandler;
import com.braverel.approval.po.StationeryApproval;
import com.braverel.approval.service.IStationeryApprovalService;
import com.braverel.core.mail.CogoBuyMail;
import com.braverel.core.mail.MailUtils;
import com.braverel.db.po.TUser;
import com.braverel.payment.po.Attachment;
import com.braverel.share.util.StringUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StationeryApprovalHandler implements ApprovalHandler{
	//注入发送邮件的对象
	private MailUtils mailUtil;
	
	public void setMailUtil(MailUtils mailUtil) {
		this.mailUtil = mailUtil;
	}

	/**
	 * Returns silently when the request is not found or there are no recipients. The lookup runs
	 * before the recipient check. approvalType, parent and otherArgs are ignored.
	 */
	public void approvalHandle(String approvalType,String parent, Integer parentId,
			List<String> mails,TUser user,List<String> otherArgs) {
		try{
			//先找出目标行政文具申请
			StationeryApproval stationeryApproval = stationeryApprovalService.findById(parentId);
			if(stationeryApproval == null) return;
			if(mails == null || mails.isEmpty()) return;
			Map<Object,Object> map = new HashMap<Object,Object>();
			map.put("stationeryApproval", stationeryApproval);
			
			CogoBuyMail cogoBuyMail = new CogoBuyMail();
			// Only status "B" gives the completion text. Every other status, null included, gives
			// the pending text naming the creator, e.g. a creator name X gives a title beginning
			// "[行政文具] - X".
			if("B".equals(stationeryApproval.getStatus())){ //批准
				map.put("msg", "你提交的行政文具申请审批已审批完成，访问以下链接查看该申请：");
				cogoBuyMail.setToMails(mails.toArray(new String[]{}));
				cogoBuyMail.setTitle("[行政文具] - 你提交的行政文具申请审批已审批完成 ");
				cogoBuyMail.setTemplate("stationeryApproval.ftl"); 
				cogoBuyMail.setModel(map);
			}else{//待处理
				map.put("msg", stationeryApproval.getCreateUserName() + "提交的行政文具申请流程需要您处理，访问以下链接查看该申请：");
				cogoBuyMail.setToMails(mails.toArray(new String[]{}));
				cogoBuyMail.setTitle("[行政文具] - " + stationeryApproval.getCreateUserName() + "提交行政文具申请流程需要您处理 ");
				cogoBuyMail.setTemplate("stationeryApproval.ftl"); 
				cogoBuyMail.setModel(map);
			}
			// The acting user becomes Reply-To only if present and holding a non-empty mail
			// address.
			if(user != null && !StringUtil.isEmpty(user.getUserMail())){
				cogoBuyMail.setReplyTo(user.getUserMail());
			}
			mailUtil.sendMail(cogoBuyMail);
		}catch(Exception e){
			e.printStackTrace();
		}
		
	}

	public void abandonHandle(String approvalType,String parent,
			Integer parentId, List<String> mails,List<String> otherArgs) {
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
	 * A null user is rejected up front, since its name is used unconditionally below. The title
	 * here uses the tag "[行政文具申请]", while approvalHandle uses "[行政文具]".
	 */
	public void invalidHandle(String parent, Integer parentId, TUser user,List<String> mails) {
		if(mails == null || mails.isEmpty() || user == null) return;
		try{
			//找出作废的审批流对应的单子
			StationeryApproval stationeryApproval = stationeryApprovalService.findById(parentId);
			if(stationeryApproval == null) return;
			Map<Object,Object> map = new HashMap<Object,Object>();
			map.put("stationeryApproval", stationeryApproval);
			map.put("msg", user.getName() + "作废了" + stationeryApproval.getCreateUserName() + "提交的行政文具申请流程，访问以下链接查看该申请：");
			
			CogoBuyMail cogoBuyMail = new CogoBuyMail();
			cogoBuyMail.setToMails(mails.toArray(new String[]{}));
			cogoBuyMail.setTitle("[行政文具申请] - " + user.getName() + "作废了" + stationeryApproval.getCreateUserName() + "提交的行政文具申请流程 ");
			cogoBuyMail.setTemplate("stationeryApproval.ftl"); 
			cogoBuyMail.setModel(map);
			if(!StringUtil.isEmpty(user.getUserMail())){
				cogoBuyMail.setReplyTo(user.getUserMail());
			}
			mailUtil.sendMail(cogoBuyMail);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
//行政文具申请
	private IStationeryApprovalService stationeryApprovalService;

	public void setStationeryApprovalService(IStationeryApprovalService stationeryApprovalService) {
		this.stationeryApprovalService = stationeryApprovalService;
	}
}
