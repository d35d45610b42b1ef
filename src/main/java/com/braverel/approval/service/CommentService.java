/*
 * Comments hang off a parent record named by a type string and an integer id; they are listed by
 * that pair, added with mail recipients, and deleted by id.
 */
package com.braverel.approval.service;

import com.braverel.approval.po.Comment;
import com.braverel.db.po.TUser;

import java.util.List;

public interface CommentService {

	public List<Comment> getList(String parent, Integer parentId);

	/**
	 * 保存评论并按 parent 调用评论处理类发邮件
	 */
	public Comment add(Comment comment, List<String> mails);

	public void deleteById(Integer id);

	/**
	 * 删除评论：只删除 user 自己的
	 */
	public void deleteById(Integer id, TUser user);
}
