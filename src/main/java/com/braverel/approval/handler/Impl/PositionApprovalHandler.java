/*
 * Sends notification mail for recruitment requests as they move through approval, turning a parent
 * id into a mail built from the request record and the positionApproval.ftl template.
 * approvalHandle and invalidHandle follow the same path: look up the request through
 * positionApprovalService, put it under "positionApproval" with a "msg" line into a model map,
 * fill a CogoBuyMail and hand it to mailUtil. Both services are injected through setters and must
 * be present before any handler call. Lookup and send failures are printed and swallowed, so
 * callers never see them.
 */
package com.braverel.approval.handler.Impl;

import com.braverel.approval.handler.ApprovalHandler;
import com.braverel.core.mail.CogoBuyMail;
import com.braverel.core.mail.MailUtils;
import com.braverel.db.po.TUser;
import com.braverel.hrEmp.po.PositionApproval;
import com.braverel.hrEmp.service.IPositionApprovalService;
import com.braverel.payment.po.Attachment;
import com.braverel.share.util.StringUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PositionApprovalHandler implements ApprovalHandler {
	
	private MailUtils mailUtil;
	private IPositionApprovalService positionApprovalService;

	public void setMailUtil(MailUtils mailUtil) {
		this.mailUtil = mailUtil;
	}
	
	@Override
	public void approvalHandle(String approvalType, String parent,
			Integer parentId, List<String> mails, TUser user,List<String> otherArgs) {
		try {
			//根据ID获得所属招聘申请
			PositionApproval position = positionApprovalService.findById(parentId);
			if(position == null){
				return;
			}
			if(mails == null || mails.isEmpty()){
				return;
			}
			// Both branches below share this model map; the template reads the request under
			// "positionApproval" and the status-specific text under "msg".
			Map<Object, Object> map = new HashMap<Object, Object>();
			map.put("positionApproval", position);
			CogoBuyMail cogoBuyMail = new CogoBuyMail();

			// Only status "B" picks the completion text and title; any other status, including
			// null, is treated as still pending and names the creator. Both branches use the same
			// template, so only the title and msg differ.
			if("B".equals(position.getStatus())){
				map.put("msg", "您提交招聘申请已经审批完成，访问以下链接查看该申请：");
				cogoBuyMail.setToMails(mails.toArray(new String[]{}));
				cogoBuyMail.setTitle("[招聘申请] - 你提交的招聘申请已审批完成 ");
				cogoBuyMail.setTemplate("positionApproval.ftl");
				cogoBuyMail.setModel(map);
			}else{
				map.put("msg", position.getCreateUserName() + "提交的招聘申请流程需要您处理，访问以下链接查看该申请：");
				//收信人
				cogoBuyMail.setToMails(mails.toArray(new String[]{}));
				//标题
				cogoBuyMail.setTitle("[招聘申请] - " + position.getCreateUserName() + "提交的招聘申请流程需要您处理 ");
				//配置freemarker模板
				cogoBuyMail.setTemplate("positionApproval.ftl");
				//配置freemarker模板参数
				cogoBuyMail.setModel(map);
			}
			// Reply-to is set only when an acting user with a non-empty address is given;
			// otherwise the mail goes out without one.
			if(user != null){
				if(!StringUtil.isEmpty(user.getUserMail())){
					cogoBuyMail.setReplyTo(user.getUserMail());
				}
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
	public void createHandle(List<String> mails, String parent, Integer parentId,
			TUser user, List<Attachment> attachs) {
	}
	
	@Override
	public void invalidHandle(String parent, Integer parentId, TUser user,
			List<String> mails) {
		// Unlike approvalHandle, this method requires the user, because its name goes into both
		// the message and the title. The check runs before the lookup, so an empty recipient list
		// causes no query.
		if(mails == null || mails.isEmpty() || user == null){
			return;
		}
		try {
			PositionApproval position = positionApprovalService.findById(parentId);
			if(position == null){
				return;
			}
			Map<Object, Object> map = new HashMap<Object, Object>();
			map.put("positionApproval", position);
			map.put("msg", user.getName()+"作废了"+position.getCreateUserName() + "提交职位申请流程，访问以下链接查看该申请：");
			CogoBuyMail cogoBuyMail = new CogoBuyMail();
			//收信人
			cogoBuyMail.setToMails(mails.toArray(new String[]{}));
			//标题
			cogoBuyMail.setTitle("[职位申请] - " + user.getName()+"作废了"+ position.getCreateUserName() + "提交职位申请流程 ");
			//配置freemarker模板
			cogoBuyMail.setTemplate("positionApproval.ftl");
			//配置freemarker模板参数
			cogoBuyMail.setModel(map);
			if(!StringUtil.isEmpty(user.getUserMail())){
				cogoBuyMail.setReplyTo(user.getUserMail());
			}
			mailUtil.sendMail(cogoBuyMail);
		} catch (Exception e) {
			e.printStackTrace();
		}		
	}

	public void setPositionApprovalService(IPositionApprovalService positionApprovalService) {
		this.positionApprovalService = positionApprovalService;
	}
}
