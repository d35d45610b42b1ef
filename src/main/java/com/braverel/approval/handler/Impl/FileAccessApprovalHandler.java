/*
 * Sends the notification mails for file-access approval events. Only approvalHandle and
 * invalidHandle do any work, and the create, reject and abandon callbacks are empty. Each working
 * callback loads the FileAccessApproval with id parentInt through the injected service. It puts
 * the record and a message into a model map, renders fileAccessApproval.ftl and passes the mail to
 * MailUtils. Both setters must have been called before a callback runs, because both fields are
 * read inside it. Failures on the mail path are printed and swallowed, so the caller never sees
 * them.
 */
package com.braverel.approval.handler.Impl;

import com.braverel.approval.handler.ApprovalHandler;
import com.braverel.approval.po.FileAccessApproval;
import com.braverel.approval.service.IFileAccessApprovalService;
import com.braverel.core.mail.CogoBuyMail;
import com.braverel.core.mail.MailUtils;
import com.braverel.db.po.TUser;
import com.braverel.payment.po.Attachment;
import com.braverel.share.util.StringUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FileAccessApprovalHandler implements ApprovalHandler {
    private MailUtils mailUtil;
    private IFileAccessApprovalService fileAccessApprovalService;

    public void setMailUtil(MailUtils mailUtil) {
        this.mailUtil = mailUtil;
    }

    /**
     * Empty, so creating a file-access request sends no mail through this handler.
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
     * The status argument is not read. The branch below tests the stored record's own status, so
     * the mail follows what was persisted.
     */
    @Override
    public void approvalHandle(String status, String otherApprover, Integer parentInt, List<String> mailList, TUser user, List<String> list) {
        try {
            FileAccessApproval fileAccessApproval = fileAccessApprovalService.findById(parentInt);
            // A missing record ends the call silently. This lookup runs before the recipient
            // check, so the service is queried even when mailList is empty.
            if (fileAccessApproval == null) {
                return;
            }
            if (mailList == null || mailList.isEmpty()) {
                return;
            }
            Map<Object, Object> map = new HashMap<Object, Object>();
            map.put("fileAccessApproval", fileAccessApproval);
            CogoBuyMail mail = new CogoBuyMail();
            // Status "B" selects the completion notice to the submitter. Any other status, null
            // included, sends the request-for-action text naming the creator. Only the message and
            // title differ between the branches.
            if ("B".equals(fileAccessApproval.getStatus())) {
                map.put("msg", "你提交的文件操作权限申请审批已审批完成，访问以下链接查看该申请：");
                mail.setToMails(mailList.toArray(new String[0]));
                mail.setTitle("[文件操作权限] - 你提交的文件操作权限申请审批已审批完成 ");
                mail.setTemplate("fileAccessApproval.ftl");
                mail.setModel(map);
            } else {
                map.put("msg", fileAccessApproval.getCreateUserName() + "提交的文件操作权限申请流程需要您处理，访问以下链接查看该申请：");
                mail.setToMails(mailList.toArray(new String[0]));
                mail.setTitle("[文件操作] - " + fileAccessApproval.getCreateUserName() + "提交文件操作权限申请流程需要您处理 ");
                mail.setTemplate("fileAccessApproval.ftl");
                mail.setModel(map);
            }
            // Reply-to is set only when the acting user exists and has an address; otherwise the
            // mail has none.
            if (user != null && !StringUtil.isEmpty(user.getUserMail())) {
                mail.setReplyTo(user.getUserMail());
            }
            mailUtil.sendMail(mail);
        } catch (Exception e) {
            // Lookup and send failures end up here, so the calling approval flow continues without
            // the mail.
            e.printStackTrace();
        }
    }

    @Override
    public void invalidHandle(String cancelUserId, Integer parentInt, TUser fromUser, List<String> mailList) {
        if (mailList == null || mailList.isEmpty()) {
            return;
        }
        if (fromUser == null){
            return;
        }

        try {
            FileAccessApproval fileAccessApproval = fileAccessApprovalService.findById(parentInt);
            if (fileAccessApproval == null) {
                return;
            }
            Map<Object, Object> map = new HashMap<Object, Object>();
            map.put("fileAccessApproval", fileAccessApproval);
            // The message and title both name the canceller first and the request's creator
            // second.
            map.put("msg", fromUser.getName() + "作废了" + fileAccessApproval.getCreateUserName() + "提交的文件操作权限申请流程，访问以下链接查看该申请：");
            CogoBuyMail mail = new CogoBuyMail();
            mail.setToMails(mailList.toArray(new String[0]));
            mail.setTitle("[文件操作权限申请] - " + fromUser.getName() + "作废了" + fileAccessApproval.getCreateUserName() + "提交的文件操作权限申请流程 ");
            mail.setTemplate("fileAccessApproval.ftl");
            mail.setModel(map);
            // fromUser is already known to be non-null, so only its address needs checking.
            if (!StringUtil.isEmpty(fromUser.getUserMail())) {
                mail.setReplyTo(fromUser.getUserMail());
            }
            mailUtil.sendMail(mail);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setFileAccessApprovalService(IFileAccessApprovalService fileAccessApprovalService) {
        this.fileAccessApprovalService = fileAccessApprovalService;
    }
}
