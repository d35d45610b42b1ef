/*
 * Stores and reads comments attached to a payment or a stock question, told apart by the parent
 * name "T_Payment" or "T_StockQuestion" plus the parent id. Reads return only comments whose
 * status is "1". Payment comments also keep the payment's commentCount in step: adding one
 * increments it and removing one decrements it, and the payment is merged in the same call as the
 * comment.
 */
package com.braverel.payment.dao.hibernate;

import com.braverel.approval.po.Comment;
import com.braverel.db.dao.BaseDao;
import com.braverel.payment.dao.CommentDao;
import com.braverel.payment.po.Payment;
import com.braverel.share.util.StringUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommentDaoHibernate extends BaseDao implements CommentDao {
/**
 * 根据采购单Id获取其下所有评论
 */
	@Override
	public List<Comment> getPaymentComments(int paymentId) {
		return getComments(paymentId, "T_Payment");
	}
	/**
	 * 根据入库Id获取其下所有评论
	 */
	@Override
	public List<Comment> getStockComments(int stockId) {
		return getComments(stockId, "T_StockQuestion");
	}
/**
 * 根据采购单Id和评论类型获取其下所有评论
 * @param parentId Id
 * @param parent 评论类型
 * @return 评论列表
 */
	private List<Comment> getComments(int parentId, String parent) {
		String hql = "from Comment where parent=:parent and parentId=:parentId and status=:status order by createTime desc";
		return getHibernateTemplate().findByNamedParam(hql, new String[] { "parent", "parentId", "status" }, new Object[] { parent, parentId, "1" });
	}

	@Override
	public List<Comment> findList(Comment comment) {
		StringBuffer sb = new StringBuffer();
		Map<String, Object> map = new HashMap<String, Object>();

		// The user is fetched with each comment; status "1" is always required, while the parent
		// id and parent name filters are added only when set.
		sb.append("select distinct t from Comment t left join fetch t.user").append(" where t.status = :status");
		map.put("status", "1");

		if (null != comment){
			if (comment.getParentId() != null) {
				sb.append(" and t.parentId = :parentId");
				map.put("parentId", comment.getParentId());
			}
			if (!StringUtil.isEmpty(comment.getParent())) {
				sb.append(" and t.parent = :parent");
				map.put("parent", comment.getParent());
			}
			sb.append(" order by t.updateTime desc");
			return super.queryList(sb, map, -1, -1);
		}

		// A null filter returns null instead of an empty list.
		return null;
	}

	@Override
	public boolean exists(Integer id) {
		return false;
	}

	@Override
	public Comment get(Integer id) {
		return (Comment) get(Comment.class, id);
	}

	@Override
	public void remove(Integer id) {
	}

	@Override
	public Comment saveObj(Comment obj) {
		return (Comment) merge(obj);
	}

	@Override
	public boolean addComment(Comment comment) {
		if (!StringUtil.isEmpty(comment.getParent()) && comment.getParent().equals("T_Payment")) {
			Payment payment = (Payment) get(Payment.class, comment.getParentId());
			// A payment with no count yet starts from zero, so null becomes 1 and 4 becomes 5.
			if (null == payment.getCommentCount())
				payment.setCommentCount(0);
			payment.setCommentCount(payment.getCommentCount() + 1);
			merge(payment);
		}

		// Only payment comments change a count; stock question comments are just saved.
		this.save(comment);
		return true;
	}
/**
 * 删除评论
 */
	@Override
	public boolean removeComment(Comment comment) {
		// The comment is merged, not deleted, so whatever the caller changed on it, such as its
		// status, is what persists; its parent is taken to be a payment.
		Payment payment = (Payment) get(Payment.class, comment.getParentId());
		payment.setCommentCount(payment.getCommentCount() - 1);
		this.merge(payment);
		this.merge(comment);
		return true;
	}

	@Override
	public boolean removeStockComment(Comment comment) {
		// Unlike removeComment, this changes no payment count.
		this.merge(comment);
		return true;
	}
}
