/*
 * Exercises comments on two kinds of approval: an IT equipment request created in the test and
 * payment 500, which must already exist. Each test signs in, adds a comment with a unique text,
 * checks the mail files through mailsTo, then finds the comment through CommentService and deletes
 * it through the pages.
 */
package com.braverel.approval.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.annotation.Resource;

import org.junit.Test;

import com.braverel.approval.service.CommentService;

/**
 * Comments on a flow are added (the creator and the chosen people are mailed), listed and deleted;
 * the same on a payment through the payment pages.
 */
public class CommentActionTest extends ApprovalActionTestCase {

	@Resource
	private CommentService commentService;

	@Test
	public void commentIsAddedWithItsMailListedAndDeleted() throws Exception {
		signIn("zhangsan@corp.example");
		String created = call("/approval/itEquiment_create", "itEquipmentApproval.title", "申请键盘", "itEquipmentApproval.type", "新增",
				"itEquipmentApproval.equipment", "键盘", "itEquipmentApproval.place", "深圳", "itEquipmentApproval.remark", "键盘损坏");
		// The create answer is success_ followed by the new id.
		String id = created.substring("success_".length());

		signIn("lisi@corp.example");
		String content = "请先确认型号 " + System.nanoTime();
		String mail = "comment-" + System.nanoTime() + "@corp.example";
		// The addAjax answer holds the comment list as rendered, so it must contain the new text.
		String added = call("/approval/comment_addAjax", "parent", "T_ITEquipmentApproval", "parentId", id, "content", content, "mails", mail);
		assertTrue(added, added.contains(content));
		assertTrue(mailsTo(mail).contains("[IT设备申请审批] - 李四对IT设备申请审批添加了评论"));
		// Besides the chosen address, the creator of the request also receives the comment.
		assertTrue(mailsTo("zhangsan@corp.example").contains(content));

		// The comment just added is expected as the first of the list.
		Integer commentId = commentService.getList("T_ITEquipmentApproval", Integer.valueOf(id)).get(0).getId();
		String left = call("/approval/comment_delete", "parent", "T_ITEquipmentApproval", "parentId", id, "commentId", commentId.toString());
		assertFalse(left, left.contains(content));
	}

	@Test
	public void commentOnAPaymentIsAddedWithItsMailListedAndDeleted() throws Exception {
		signIn("lisi@corp.example");
		String content = "请补充发票 " + System.nanoTime();
		String mail = "a3p-" + System.nanoTime() + "@corp.example";
		call("/payment/comment_add", "parent", "T_Payment", "parentId", "500", "content", content, "mails", mail);
		assertTrue(mailsTo(mail).contains("[付款审批] - 李四对付款单添加了备注"));

		call("/payment/comment_index", "parent", "T_Payment", "parentId", "500");
		assertEquals("/WEB-INF/jsp/approval/comments.jsp", response.getForwardedUrl());
		Integer commentId = commentService.getList("T_Payment", 500).get(0).getId();
		assertEquals(content, commentService.getList("T_Payment", 500).get(0).getContent());

		// Deleting on the payment pages needs only the comment id.
		call("/payment/comment_delete", "commentId", commentId.toString());
		// Checked by content because other comments on payment 500 may remain.
		assertTrue(commentService.getList("T_Payment", 500).stream().noneMatch(c -> content.equals(c.getContent())));
	}
}
