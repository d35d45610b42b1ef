/*
 * DAO for comments: lists by payment id, stock id or example comment, plus add and remove calls
 * that report success as a boolean.
 */
package com.braverel.payment.dao;

import com.braverel.approval.po.Comment;

import java.util.List;

public interface CommentDao extends GenericDao<Comment, Integer> {

	public List<Comment> getPaymentComments(int paymentId);

	public List<Comment> getStockComments(int stockId);

	public List<Comment> findList(Comment comment);

	public boolean addComment(Comment comment);

	public boolean removeComment(Comment comment);

	public boolean removeStockComment(Comment comment);
}
