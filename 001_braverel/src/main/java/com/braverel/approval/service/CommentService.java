package com.braverel.approval.service;

import com.braverel.approval.po.Comment;

import java.util.List;

public interface CommentService {

	public List<Comment> getList(String parent, Integer parentId);

	/**
	 * 保存评论并按 parent 调用评论处理类发邮件
	 */
	public Comment add(Comment comment, List<String> mails);

	public void deleteById(Integer id);
}
