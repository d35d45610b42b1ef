/*
 * Generic list queries for approval entities named by a string entity name, with flow rows matched
 * through a parent name. Count and list pairs share one private builder, and lists put the newest
 * id first. Subclasses add search conditions by overriding converQuerySQL, usually through like.
 * Here a null isDelete counts as not deleted. With a user, the all-requests query matches only
 * entities on which that user has a flow row.
 */
package com.braverel.approval.dao;

import com.braverel.approval.po.FlowApprovalConstants;
import com.braverel.db.dao.BaseDao;
import com.braverel.db.po.TUser;
import com.braverel.share.util.StringUtil;
import com.braverel.util.WebSiteDictionary;

import java.util.HashMap;
import java.util.List;

/**
 * 审批申请列表 Dao(人事、绩效的申请共用)：待我审批(未作废，我是当前节点的审批人)、管理员看全部、
 * 普通员工看与我相关的(我在审批流程中，申请人是流程的开始节点)；未删除的申请，新的在前
 */
@SuppressWarnings("unchecked")
public class FlowEntityDao<T> extends BaseDao {

	/*实体名*/
	private String entity;
	/*审批流程的 parent*/
	private String parent;

	/**
	 * entity must be the mapped HQL entity name, and parent the value stored in
	 * FlowApprovalProcess.parent.
	 */
	public FlowEntityDao(String entity, String parent) {
		this.entity = entity;
		this.parent = parent;
	}

	public Long findPendingCount(TUser user) throws Exception {
		if (user == null) {
			return 0l;
		}
		HashMap<String, Object> map = new HashMap<String, Object>();
		return queryCount(pending("select count(t.id)", user, map), map);
	}

	public List<T> findPendingList(TUser user, int pageNo, int pageSize) throws Exception {
		if (user == null) {
			return null;
		}
		HashMap<String, Object> map = new HashMap<String, Object>();
		return queryList(pending("select t", user, map).append(" order by t.id desc"), map, pageNo, pageSize);
	}

	public Long findSupCount(T po) throws Exception {
		HashMap<String, Object> map = new HashMap<String, Object>();
		return queryCount(all("select count(t.id)", po, null, map), map);
	}

	public List<T> findSupList(T po, int pageNo, int pageSize) throws Exception {
		HashMap<String, Object> map = new HashMap<String, Object>();
		return queryList(all("select t", po, null, map).append(" order by t.id desc"), map, pageNo, pageSize);
	}

	public Long findAllCount(T po, TUser user) throws Exception {
		if (user == null) {
			return 0l;
		}
		HashMap<String, Object> map = new HashMap<String, Object>();
		return queryCount(all("select count(t.id)", po, user, map), map);
	}

	public List<T> findAllList(T po, TUser user, int pageNo, int pageSize) throws Exception {
		if (user == null) {
			return null;
		}
		HashMap<String, Object> map = new HashMap<String, Object>();
		return queryList(all("select t", po, user, map).append(" order by t.id desc"), map, pageNo, pageSize);
	}

	private StringBuffer pending(String select, TUser user, HashMap<String, Object> map) {
		StringBuffer sb = new StringBuffer(select);
		// Status 'D' is excluded, while the null test keeps entities with no status at all.
		sb.append(" from ").append(entity).append(" t where (t.isDelete is null or t.isDelete =:isDelete) and ((t.status is null) or (t.status !=:status))");
		sb.append(" and EXISTS (select 1 from FlowApprovalProcess cur where cur.parent=:parent and cur.parentId = t.id");
		sb.append(" and cur.isCurrent=:isCurrent and cur.approvalUserId=:userId)");
		map.put("isDelete", WebSiteDictionary.BYTE_NO);
		map.put("status", "D");
		map.put("parent", parent);
		map.put("isCurrent", FlowApprovalConstants.BYTE_YES);
		map.put("userId", user.getId());
		return sb;
	}

	private StringBuffer all(String select, T po, TUser user, HashMap<String, Object> map) {
		StringBuffer sb = new StringBuffer(select);
		sb.append(" from ").append(entity).append(" t where (t.isDelete is null or t.isDelete =:isDelete)");
		map.put("isDelete", WebSiteDictionary.BYTE_NO);
		if (user != null) {
			// Any flow row for the user counts, current or already passed; the creator column is
			// not checked here.
			sb.append(" and EXISTS (select 1 from FlowApprovalProcess cur where cur.parent=:parent and cur.parentId = t.id and cur.approvalUserId=:userId)");
			map.put("parent", parent);
			map.put("userId", user.getId());
		}
		if (po != null) {
			// Filters are appended only when a search object is given; callers add the ordering
			// afterwards.
			converQuerySQL(sb, po, map);
		}
		return sb;
	}

	/**
	 * 查询条件，由子类给出
	 */
	protected void converQuerySQL(StringBuffer sb, T po, HashMap<String, Object> map) {
	}

	/**
	 * Does nothing for an empty value; otherwise adds a contains-match and uses the property name
	 * as the parameter name, so a property can be filtered only once per query.
	 */
	protected void like(StringBuffer sb, HashMap<String, Object> map, String property, String value) {
		if (!StringUtil.isEmpty(value)) {
			sb.append(" and t.").append(property).append(" like :").append(property).append(" escape '@'");
			map.put(property, "%" + replaceString(value.trim()) + "%");
		}
	}
}
