/*
 * Mails a comment on an IT equipment approval to a recipient list. It reuses the
 * itEquipmentApproval.ftl template, with the comment text placed in the model as msg.
 */
package com.braverel.approval.handler.Impl;

import com.braverel.approval.handler.CommentHandler;
import com.braverel.approval.po.Comment;
import com.braverel.approval.po.ITEquipmentApproval;
import com.braverel.approval.service.IITEquipmentApprovalService;
import com.braverel.core.mail.CogoBuyMail;
import com.braverel.core.mail.MailUtils;
import com.braverel.share.util.StringUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ITEquipmentCommentHandler implements CommentHandler {
    private MailUtils mailUtil;
    private IITEquipmentApprovalService itEquipmentApprovalService;

    public void setMailUtil(MailUtils mailUtil) {
        this.mailUtil = mailUtil;
    }

    public void setItEquipmentApprovalService(IITEquipmentApprovalService itEquipmentApprovalService) {
        this.itEquipmentApprovalService = itEquipmentApprovalService;
    }

    /**
     * The guards come before the lookup. With no recipients, or with a commenter lacking an
     * address, nothing is queried or sent; otherwise that address always becomes the reply-to.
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
            // The comment's parentId is passed to findById as the approval's id. An unknown id
            // ends the call silently.
            ITEquipmentApproval itEquipmentApproval = itEquipmentApprovalService.findById(comment.getParentId());
            if (itEquipmentApproval == null) {
                return;
            }
            Map<Object, Object> map = new HashMap<Object, Object>();
            map.put("itEquipmentApproval", itEquipmentApproval);
            map.put("msg", comment.getContent());
            CogoBuyMail mail = new CogoBuyMail();
            mail.setToMails(mailList.toArray(new String[0]));
            // The title names the commenter, while the mail body shows the raw comment content.
            mail.setTitle("[IT设备申请审批] - " + comment.getUser().getName() + "对IT设备申请审批添加了评论 ");
            mail.setTemplate("itEquipmentApproval.ftl");
            mail.setModel(map);
            mail.setReplyTo(comment.getUser().getUserMail());
            mailUtil.sendMail(mail);
        } catch (Exception e) {
            // A failed lookup or send is printed here and is not passed back to the caller.
            e.printStackTrace();
        }

    }
}
