/*
 * Handles approval events for PR change requests: it loads the change record by change id, pushes
 * a completed change to ERP, then mails recipients using prChange_* FreeMarker templates.
 * approvalHandle is the one path with an effect beyond mail: when the status is "B" it calls
 * updatePRERP before any mail work, and an ERP failure is the only error passed back to the
 * caller. invalidHandle mails an invalidation notice with the acting user in the model. Both
 * dependencies are injected through setters.
 */
package com.braverel.approval.handler.Impl;

import com.braverel.approval.handler.ApprovalHandler;
import com.braverel.approval.po.TPrChangeApprovalMain;
import com.braverel.approval.service.IPrChangeApprovalService;
import com.braverel.core.mail.CogoBuyMail;
import com.braverel.core.mail.MailUtils;
import com.braverel.db.po.TUser;
import com.braverel.payment.po.Attachment;
import com.braverel.share.util.StringUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PrChangeApprovalHandler implements ApprovalHandler {

	private IPrChangeApprovalService prChangeApprovalService;
	
	public void setPrChangeApprovalService(IPrChangeApprovalService prChangeApprovalService) {
		this.prChangeApprovalService = prChangeApprovalService;
	}

	private MailUtils mailUtil;//邮件
	
	public void setMailUtil(MailUtils mailUtil) {
		this.mailUtil = mailUtil;
	}

	
	@Override
	public void approvalHandle(String approvalType, String parent,
			Integer parentId, List<String> mails, TUser user, List<String> otherArgs) {
		// Failures are printed here; a failure of the ERP update is also rethrown to the caller.
		boolean erpUpdating = false;
		try {
			//根据ID获得所属PR变更单
			TPrChangeApprovalMain prChangeMain = prChangeApprovalService.findByChangeId(parentId);
			if(prChangeMain == null){
				return;
			}
			// The ERP update runs before the recipient check, so a completed change reaches ERP
			// even when nobody is to be mailed.
			if("B".equals(prChangeMain.getStatus())){
				//更新ERP
				System.out.println("PR变更开始更新ERP,parentId:"+parentId);
				// The flag covers only updatePRERP: it is true while that call runs and is reset
				// right after, so the catch block can tell an ERP failure from a lookup or mail
				// failure. For example, if sendMail throws after a successful update, erpUpdating
				// is false and the exception is only printed.
				erpUpdating = true;
				prChangeApprovalService.updatePRERP(parentId);
				erpUpdating = false;
				System.out.println("================================================================");
			}
			if(mails == null || mails.isEmpty()){
				return;
			}
			Map<Object, Object> map = new HashMap<Object, Object>();
			map.put("prChangeMain", prChangeMain);
			CogoBuyMail cogoBuyMail = new CogoBuyMail();
			//收信人
			cogoBuyMail.setToMails(mails.toArray(new String[]{}));
			//模板参数
			cogoBuyMail.setModel(map);
			// The status is checked again on the same record: "B" gets prChange_complete.ftl and
			// any other status gets prChange_approval.ftl.
			if("B".equals(prChangeMain.getStatus())){
				cogoBuyMail.setTitle("[PR单变更审批] - 你的PR单变更申请已审批完成 ");
				cogoBuyMail.setTemplate("prChange_complete.ftl");
			}else {
				cogoBuyMail.setTitle("[PR单变更审批] - 有一份新PR单变更需要您处理 ");
				cogoBuyMail.setTemplate("prChange_approval.ftl");
			}
			if(user != null){
				if(!StringUtil.isEmpty(user.getUserMail())){
					cogoBuyMail.setReplyTo(user.getUserMail());
				}
			}
			mailUtil.sendMail(cogoBuyMail);
		} catch (Exception e) {
			e.printStackTrace();
			// The new RuntimeException keeps the original exception as its cause and carries the
			// parent id in its message.
			if(erpUpdating){
				throw new RuntimeException("PR变更更新ERP失败,parentId:"+parentId, e);
			}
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
		if(mails == null || mails.isEmpty() || user == null){
			return;
		}
		try {
			TPrChangeApprovalMain prChangeMain = prChangeApprovalService.findByChangeId(parentId);
			if(prChangeMain == null){
				return;
			}
			Map<Object, Object> map = new HashMap<Object, Object>();
			map.put("user", user);
			map.put("prChangeMain", prChangeMain);
			CogoBuyMail cogoBuyMail = new CogoBuyMail();
			//收信人
			cogoBuyMail.setToMails(mails.toArray(new String[]{}));
			//标题
			cogoBuyMail.setTitle("[PR单变更审批] - " + user.getName() + "作废了PR变更单 ");
			//配置freemarker模板
			cogoBuyMail.setTemplate("prChange_invalid.ftl");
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

}
