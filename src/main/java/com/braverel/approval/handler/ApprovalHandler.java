/*
 * Defines the callbacks that run after an approval flow action. Each one gets the approved
 * object's kind (parent), its row id and the addresses to mail, and ApprovalHandlerFactory picks
 * the implementation by parent.
 */
package com.braverel.approval.handler;

import com.braverel.db.po.TUser;
import com.braverel.payment.po.Attachment;

import java.util.List;

/**
 * 审批处理类：流程动作（审批、弃审、退回、创建、作废）之后的处理，如发送邮件
 */
public interface ApprovalHandler {

	public void approvalHandle(String approvalType, String parent, Integer parentId, List<String> mails, TUser user, List<String> otherArgs);

	public void abandonHandle(String approvalType, String parent, Integer parentId, List<String> mails, List<String> otherArgs);

	public void rejectHandle(String approvalType, String parent, Integer parentId, List<String> mails, List<String> otherArgs);

	/**
	 * Unlike the other callbacks, this one takes mails first and also receives the new object's
	 * attachments.
	 */
	public void createHandle(List<String> mails, String parent, Integer parentId, TUser user, List<Attachment> attachs);

	public void invalidHandle(String parent, Integer parentId, TUser user, List<String> mails);
}
