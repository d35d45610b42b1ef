/*
 * Mails a comment on a file-access approval to the given recipients. It reuses the
 * fileAccessApproval.ftl template of the approval handler, with the comment text as the message.
 */
package com.braverel.approval.handler.Impl;

import com.braverel.approval.handler.CommentHandler;
import com.braverel.approval.po.Comment;
import com.braverel.approval.po.FileAccessApproval;
import com.braverel.approval.service.IFileAccessApprovalService;
import com.braverel.core.mail.CogoBuyMail;
import com.braverel.core.mail.MailUtils;
import com.braverel.share.util.StringUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FileAccessCommentHandler implements CommentHandler {
    private MailUtils mailUtil;
    private IFileAccessApprovalService fileAccessApprovalService;

    public void setMailUtil(MailUtils mailUtil) {
        this.mailUtil = mailUtil;
    }

    public void setFileAccessApprovalService(IFileAccessApprovalService fileAccessApprovalService) {
        this.fileAccessApprovalService = fileAccessApprovalService;
    }

    /**
     * Both guards run before any lookup. No mail goes out without recipients, or without a
     * commenter who has an address, because that address always becomes the reply-to.
     */
    @Override
    public void handle(Comment comment, List<String> mailList) {
        if (mailList == null || mailList.isEmpty()) {
            return;
        }
        if (comment == null || comment.getUser() == null || StringUtil.isEmpty(comment.getUser().getUserMail())) {
            return;
        }
        try {
            // The comment's parentId is used as the approval record's id. An unknown id ends the
            // call silently.
            FileAccessApproval fileAccessApproval = fileAccessApprovalService.findById(comment.getParentId());
            if (fileAccessApproval == null) {
                return;
            }
            Map<Object, Object> map = new HashMap<Object, Object>();
            map.put("fileAccessApproval", fileAccessApproval);
            map.put("msg", comment.getContent());
            CogoBuyMail mail = new CogoBuyMail();
            mail.setToMails(mailList.toArray(new String[0]));
            // The title names the commenter, while the body carries the raw comment content as
            // msg.
            mail.setTitle("[文件操作权限申请审批] - " + comment.getUser().getName() + "对文件操作权限申请审批添加了评论 ");
            mail.setTemplate("fileAccessApproval.ftl");
            mail.setModel(map);
            mail.setReplyTo(comment.getUser().getUserMail());
            mailUtil.sendMail(mail);
        } catch (Exception e) {
            // Lookup and send failures are printed and swallowed, so the caller does not see them.
            e.printStackTrace();
        }

    }
}
