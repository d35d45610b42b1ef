/*
 * Sends the notification mails for IT equipment approvals. Only approvalHandle and invalidHandle
 * do anything, while the create, reject and abandon callbacks are empty. Each working callback
 * fetches the ITEquipmentApproval with id parentInt through the injected service and maps it under
 * itEquipmentApproval, with a message under msg. It then renders itEquipmentApproval.ftl and sends
 * the mail via MailUtils. Both setters must run before any callback, since both fields are used
 * there. Exceptions are printed and not passed on.
 */
package com.braverel.approval.handler.Impl;

import com.braverel.approval.handler.ApprovalHandler;
import com.braverel.approval.po.ITEquipmentApproval;
import com.braverel.approval.service.IITEquipmentApprovalService;
import com.braverel.core.mail.CogoBuyMail;
import com.braverel.core.mail.MailUtils;
import com.braverel.db.po.TUser;
import com.braverel.payment.po.Attachment;
import com.braverel.share.util.StringUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ITEquipmentApprovalHandler implements ApprovalHandler {
    private MailUtils mailUtil;
    private IITEquipmentApprovalService itEquipmentApprovalService;

    public void setMailUtil(MailUtils mailUtil) {
        this.mailUtil = mailUtil;
    }

    public void setItEquipmentApprovalService(IITEquipmentApprovalService itEquipmentApprovalService) {
        this.itEquipmentApprovalService = itEquipmentApprovalService;
    }

    /**
     * Empty, so creating an IT equipment request sends no mail from this handler.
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
     * The status parameter is ignored in favour of the loaded record's stored status.
     */
    @Override
    public void approvalHandle(String status, String otherApprover, Integer parentInt, List<String> mailList, TUser user, List<String> list) {
        try {
            ITEquipmentApproval itEquipmentApproval = itEquipmentApprovalService.findById(parentInt);
            // An unknown id returns quietly. Because this runs before the mailList check, the
            // service is queried even with no recipients.
            if (itEquipmentApproval == null) {
                return;
            }
            if (mailList == null || mailList.isEmpty()) {
                return;
            }
            Map<Object, Object> map = new HashMap<Object, Object>();
            map.put("itEquipmentApproval", itEquipmentApproval);
            CogoBuyMail mail = new CogoBuyMail();
            // "B" picks the completion message. Any other status, including null, picks the
            // message asking recipients to handle the creator's request. The recipients and
            // template are the same in both branches.
            if ("B".equals(itEquipmentApproval.getStatus())) {
                map.put("msg", "你提交的IT设备申请审批已审批完成，访问以下链接查看该申请：");
                mail.setToMails(mailList.toArray(new String[0]));
                mail.setTitle("[IT设备申请] - 你提交的IT设备申请审批已审批完成 ");
                mail.setTemplate("itEquipmentApproval.ftl");
                mail.setModel(map);
            } else {
                map.put("msg", itEquipmentApproval.getCreateUserName() + "提交的IT设备申请流程需要您处理，访问以下链接查看该申请：");
                mail.setToMails(mailList.toArray(new String[0]));
                mail.setTitle("[IT设备申请] - " + itEquipmentApproval.getCreateUserName() + "提交的IT设备申请流程需要您处理 ");
                mail.setTemplate("itEquipmentApproval.ftl");
                mail.setModel(map);
            }
            // The actor's address becomes the reply-to only when the user is present and the
            // address is non-empty.
            if (user != null && !StringUtil.isEmpty(user.getUserMail())) {
                mail.setReplyTo(user.getUserMail());
            }
            mailUtil.sendMail(mail);
        } catch (Exception e) {
            // Any failure in lookup or sending stops here, so the caller continues as if the mail
            // had been sent.
            e.printStackTrace();
        }
    }

    /**
     * The guards run before the lookup, so a missing mailList or fromUser costs no service call.
     * cancelUserId is not read.
     */
    @Override
    public void invalidHandle(String cancelUserId, Integer parentInt, TUser fromUser, List<String> mailList) {
        if (mailList == null || mailList.isEmpty()) {
            return;
        }
        if (fromUser == null){
            return;
        }
        try {
            ITEquipmentApproval itEquipmentApproval = itEquipmentApprovalService.findById(parentInt);
            if (itEquipmentApproval == null) {
                return;
            }
            Map<Object, Object> map = new HashMap<Object, Object>();
            map.put("itEquipmentApproval", itEquipmentApproval);
            // The canceller's name comes first and the creator's name second, in both the message
            // and the title.
            map.put("msg", fromUser.getName() + "作废了" + itEquipmentApproval.getCreateUserName() + "提交的IT设备申请流程，访问以下链接查看该申请：");
            CogoBuyMail mail = new CogoBuyMail();
            mail.setToMails(mailList.toArray(new String[0]));
            mail.setTitle("[IT设备申请] - " + fromUser.getName() + "作废了" + itEquipmentApproval.getCreateUserName() + "提交的IT设备申请流程 ");
            mail.setTemplate("itEquipmentApproval.ftl");
            mail.setModel(map);
            // Only the address is checked, because the guard above already ruled out a null
            // fromUser.
            if (!StringUtil.isEmpty(fromUser.getUserMail())) {
                mail.setReplyTo(fromUser.getUserMail());
            }
            mailUtil.sendMail(mail);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
