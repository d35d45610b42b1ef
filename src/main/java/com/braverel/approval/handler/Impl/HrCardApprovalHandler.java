/*
 * Sends the notification mails for business-card printing approvals. Only approvalHandle and
 * invalidHandle act, and the other three callbacks are empty. Each working callback loads the
 * HrCardApproval with id parentInt through the injected service and puts it under the key
 * hrCardApproval, together with a message under msg. It then renders hrCardApproval.ftl and sends
 * the result through MailUtils. Both fields must be injected before a callback runs. Errors inside
 * the callbacks are printed and swallowed.
 */
package com.braverel.approval.handler.Impl;

import com.braverel.approval.handler.ApprovalHandler;
import com.braverel.approval.po.HrCardApproval;
import com.braverel.approval.service.IhrCardApprovalService;
import com.braverel.core.mail.CogoBuyMail;
import com.braverel.core.mail.MailUtils;
import com.braverel.db.po.TUser;
import com.braverel.payment.po.Attachment;
import com.braverel.share.util.StringUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HrCardApprovalHandler implements ApprovalHandler {

    private MailUtils mailUtil;
    private IhrCardApprovalService ihrCardApprovalService;

    public void setMailUtil(MailUtils mailUtil) {
        this.mailUtil = mailUtil;
    }

    public IhrCardApprovalService getIhrCardApprovalService() {
        return ihrCardApprovalService;
    }

    public void setIhrCardApprovalService(IhrCardApprovalService ihrCardApprovalService) {
        this.ihrCardApprovalService = ihrCardApprovalService;
    }

    /**
     * Empty, so creating a card request sends no mail from this handler.
     */
    @Override
    public void createHandle(List<String> mailList, String parentStr, Integer parentInt, TUser user, List<Attachment> attachmentList) {
    }

    @Override
    public void rejectHandle(String status, String otherApprover, Integer parentInt, List<String> mailList, List<String> list) {

    }

    @Override
    public void abandonHandle(String status, String otherApprover, Integer parentInt, List<String> mailList, List<String> list) {

    }

    /**
     * The passed status is not read. The branch below uses the status stored on the loaded record.
     */
    @Override
    public void approvalHandle(String status, String otherApprover, Integer parentInt, List<String> mailList, TUser user, List<String> list) {
        try {
            HrCardApproval hrCardApproval = ihrCardApprovalService.findById(parentInt);
            // The record lookup happens before the recipient check, so an empty mailList still
            // costs a service call.
            if (hrCardApproval == null) {
                return;
            }
            if (mailList == null || mailList.isEmpty()) {
                return;
            }
            Map<Object, Object> map = new HashMap<Object, Object>();
            map.put("hrCardApproval", hrCardApproval);
            CogoBuyMail mail = new CogoBuyMail();
            // Status "B" sends the completion notice. Every other value, null included, sends the
            // request for the recipients to act, naming the creator. Both branches share the same
            // recipients and template.
            if ("B".equals(hrCardApproval.getStatus())) {
                map.put("msg", "你提交名片打印申请审批已审批完成，访问以下链接查看该申请：");
                mail.setToMails(mailList.toArray(new String[0]));
                mail.setTitle("[名片打印申请] - 你提交的名片打印申请审批已审批完成 ");
                mail.setTemplate("hrCardApproval.ftl");
                mail.setModel(map);
            } else {
                map.put("msg", hrCardApproval.getCreateUserName() + "提交的名片打印申请流程需要您处理，访问以下链接查看该申请：");
                mail.setToMails(mailList.toArray(new String[0]));
                mail.setTitle("[名片打印申请] - " + hrCardApproval.getCreateUserName() + "提交的名片打印申请流程需要您处理 ");
                mail.setTemplate("hrCardApproval.ftl");
                mail.setModel(map);
            }
            // Reply-to is added only for a present user with a non-empty address.
            if (user != null && !StringUtil.isEmpty(user.getUserMail())) {
                mail.setReplyTo(user.getUserMail());
            }
            mailUtil.sendMail(mail);
        } catch (Exception e) {
            // Printing instead of rethrowing keeps a mail failure from reaching the approval flow
            // that called this.
            e.printStackTrace();
        }
    }

    /**
     * Recipients and fromUser are checked first, so no lookup happens when either is missing.
     * cancelUserId is not used.
     */
    @Override
    public void invalidHandle(String cancelUserId, Integer parentInt, TUser fromUser, List<String> mailList) {
        if (mailList == null || mailList.isEmpty()) {
            return;
        }
        if (fromUser == null) {
            return;
        }
        try {
            HrCardApproval hrCardApproval = ihrCardApprovalService.findById(parentInt);
            if (hrCardApproval == null) {
                return;
            }
            Map<Object, Object> map = new HashMap<Object, Object>();
            map.put("hrCardApproval", hrCardApproval);
            // The message and title both put the canceller's name before the creator's name.
            map.put("msg", fromUser.getName() + "作废了" + hrCardApproval.getCreateUserName() + "提交的名片打印申请流程，访问以下链接查看该申请：");
            CogoBuyMail mail = new CogoBuyMail();
            mail.setToMails(mailList.toArray(new String[0]));
            mail.setTitle("[名片打印申请] - " + fromUser.getName() + "作废了" + hrCardApproval.getCreateUserName() + "提交的名片打印申请流程 ");
            mail.setTemplate("hrCardApproval.ftl");
            mail.setModel(map);
            // fromUser cannot be null here; only a blank address skips the reply-to.
            if (!StringUtil.isEmpty(fromUser.getUserMail())) {
                mail.setReplyTo(fromUser.getUserMail());
            }
            mailUtil.sendMail(mail);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
