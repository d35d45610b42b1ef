/*
 * A single callback that runs after a comment is added, given the comment and the addresses to
 * notify.
 */
package com.braverel.approval.handler;

import com.braverel.approval.po.Comment;

import java.util.List;

/**
 * 留言处理类：添加留言之后的处理，如发送邮件
 */
public interface CommentHandler {

	public void handle(Comment comment, List<String> mails);
}
