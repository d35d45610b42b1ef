/*
 * Reads visible comments (status "1") for one owning record, identified by parent type and id, and
 * provides single-row lookup through GenericDao.
 */
package com.braverel.approval.dao;

import com.braverel.approval.po.Comment;
import com.braverel.db.dao.BaseDao;

import java.util.HashMap;
import java.util.List;

/**
 * 流程评论：只取 status 为 "1" 的评论，新的在前
 */
@SuppressWarnings("unchecked")
public class CommentDao extends BaseDao implements GenericDao {

	public List<Comment> getList(String parent, Integer parentId) {
		StringBuffer sb = new StringBuffer();
		HashMap<String, Object> map = new HashMap<String, Object>();
		// left join fetch loads each comment's user in the same query and still returns comments
		// that have no user. id desc breaks ties between equal create times.
		sb.append("select t from Comment t left join fetch t.user where t.parent = :parent and t.parentId = :parentId");
		sb.append(" and t.status = :status order by t.createTime desc, t.id desc");
		map.put("parent", parent);
		map.put("parentId", parentId);
		map.put("status", "1");
		return queryList(sb, map, -1, -1);
	}

	/**
	 * Delegates to the BaseDao lookup with the Comment entity class.
	 */
	@Override
	public Object get(Integer id) {
		return get(Comment.class, id);
	}
}
