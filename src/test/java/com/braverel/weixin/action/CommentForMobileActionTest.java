/*
 * Adds, lists and deletes a comment on a submitted IT equipment flow through the mobile comment
 * actions, checking the mail that is sent and who may delete. A new flow starts with the
 * no-comments text, and the comment's content carries the nano time so that the mail and list
 * checks match only this run.
 */
package com.braverel.weixin.action;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.annotation.Resource;

import org.junit.Test;

import com.braverel.approval.service.CommentService;

/** On the phone, comments on a flow are listed, added (the creator is mailed) and deleted. */
public class CommentForMobileActionTest extends MobileActionTestCase {

	@Resource
	private CommentService commentService;

	@Test
	public void commentIsAddedListedAndDeleted() throws Exception {
		String id = submitItEquipment("申请显示器（手机评论）");
		signIn("lisi@corp.example");
		assertTrue(call("/weixinApproval/comment_listAjax", "parent", ITE, "parentId", id).contains("暂无评论"));

		String content = "型号请改为 27 寸 " + System.nanoTime();
		String added = call("/weixinApproval/comment_addAjax", "parent", ITE, "parentId", id, "content", content);
		assertTrue(added, added.contains(content) && added.contains("李四"));
		// The flow's creator, zhangsan, gets a mail holding the comment.
		assertTrue(mailsTo("zhangsan@corp.example").contains(content));

		// The flow is new, so the first comment in its list is the one just added.
		Integer commentId = commentService.getList(ITE, Integer.valueOf(id)).get(0).getId();
		signIn("zhangsan@corp.example");
		// Another user's delete still answers a list holding the comment; only a delete by the
		// author, lisi, removes it.
		assertTrue(call("/weixinApproval/comment_delete", "parent", ITE, "parentId", id, "commentId", commentId.toString()).contains(content));
		signIn("lisi@corp.example");
		String left = call("/weixinApproval/comment_delete", "parent", ITE, "parentId", id, "commentId", commentId.toString());
		assertFalse(left, left.contains(content));
	}
}
