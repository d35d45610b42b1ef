/*
 * Sends purchase-request approval mail: given a PR id, it loads the TPrApprovalMain through
 * prApprovalService, exposes it to a FreeMarker template as "prMain" and sends it through
 * mailUtil. approvalHandle picks a completion or a pending-approval template by status.
 * invalidHandle uses its own template, which also receives the acting user. Dependencies are set
 * through setters before use, and every failure inside the try blocks is printed rather than
 * passed on.
 */
package com.braverel.approval.handler.Impl;

import com.braverel.approval.handler.ApprovalHandler;
import com.braverel.approval.po.TPrApprovalMain;
import com.braverel.approval.service.IPrApprovalService;
import com.braverel.core.mail.CogoBuyMail;
import com.braverel.core.mail.MailUtils;
import com.braverel.db.po.TUser;
import com.braverel.payment.po.Attachment;
import com.braverel.share.util.StringUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PrApprovalHandler implements ApprovalHandler {

	private IPrApprovalService prApprovalService;

	//邮件
	private MailUtils mailUtil;

	public void setPrApprovalService(IPrApprovalService prApprovalService) {
		this.prApprovalService = prApprovalService;
	}

	public void setMailUtil(MailUtils mailUtil) {
		this.mailUtil = mailUtil;
	}

	@Override
	public void approvalHandle(String approvalType, String parent,
			Integer parentId, List<String> mails, TUser user, List<String> otherArgs) {
		try {
			//根据ID获得所属PR
			TPrApprovalMain prMain = prApprovalService.findById(parentId);
			// The record is looked up before the recipient check, so a missing PR and an empty
			// recipient list both end without mail.
			if(prMain == null){
				return;
			}
			if(mails == null || mails.isEmpty()){
				return;
			}
			Map<Object, Object> map = new HashMap<Object, Object>();
			map.put("prMain", prMain);
			CogoBuyMail cogoBuyMail = new CogoBuyMail();
			//收信人
			cogoBuyMail.setToMails(mails.toArray(new String[]{}));
			//模板参数
			cogoBuyMail.setModel(map);

			// Status "B" selects pr_complete.ftl and every other status selects pr_approval.ftl.
			// Recipients and model are already set, so only the title and template depend on the
			// branch.
			if("B".equals(prMain.getStatus())){
				cogoBuyMail.setTitle("[PR单审批] - 你的PR单申请已审批完成 ");
				cogoBuyMail.setTemplate("pr_complete.ftl");
			}else {
				cogoBuyMail.setTitle("[PR单审批] - 有一份新PR单需要您处理 ");
				cogoBuyMail.setTemplate("pr_approval.ftl");
			}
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
		if(mails == null || mails.isEmpty() || user == null){
			return;
		}
		try {
			TPrApprovalMain prMain = prApprovalService.findById(parentId);
			if(prMain == null){
				return;
			}
			Map<Object, Object> map = new HashMap<Object, Object>();
			// The template gets the acting user under "user"; the title also uses the user's name,
			// which is why a null user is rejected at the top.
			map.put("user", user);
			map.put("prMain", prMain);
			CogoBuyMail cogoBuyMail = new CogoBuyMail();
			//收信人
			cogoBuyMail.setToMails(mails.toArray(new String[]{}));
			//标题
			cogoBuyMail.setTitle("[PR审批] - " + user.getName() + "作废了PR单 ");
			//配置freemarker模板
			cogoBuyMail.setTemplate("pr_invalid.ftl");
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
