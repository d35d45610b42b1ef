/*
 * Generic queries for approval forms whose flow rows live in FlowApprovalProcess, keyed by a
 * parent name and the form id. Each count and list pair builds its HQL through one private
 * builder, so a page and its total apply the same conditions. Lists then append only the
 * createTime ordering. Forms count only when isDelete equals BYTE_NO exactly. findById runs the
 * configured fetch join and loads the attachments inside one session.
 */
package com.braverel.approval.dao;

import com.braverel.approval.po.FlowApprovalConstants;
import com.braverel.db.dao.BaseDao;
import com.braverel.db.po.TUser;
import com.braverel.share.util.StringUtil;
import com.braverel.util.WebSiteDictionary;

import java.util.HashMap;
import java.util.List;

import org.hibernate.Hibernate;
import org.hibernate.Query;
import org.hibernate.Session;
import org.springframework.beans.BeanWrapperImpl;

/**
 * 流程申请单 Dao 基类(IT项目、EDP Portal权限、ERP操作权限、功能测试发布)：待我审批、管理员看全部、
 * 与我相关的分页查询(按标题、申请人筛选)，按 id 读取申请及其明细、附件
 */
public class FlowApprovalMainDao<T> extends BaseDao {

	/**
	 * Its simple name is used as the HQL entity name in every query.
	 */
	private Class<T> entityClass;
	private String parent;
	/**
	 * Appended verbatim after the entity alias; an empty string adds no join.
	 */
	private String fetch;

	/**
	 * @param parent 流程的 parent(表名)
	 * @param fetch 读取申请时一并取出的明细，如 " left join fetch t.detail"
	 */
	public FlowApprovalMainDao(Class<T> entityClass, String parent, String fetch) {
		this.entityClass = entityClass;
		this.parent = parent;
		this.fetch = fetch;
	}

	/**
	 * 待我审批：未删除、未作废，且我是当前节点的审批人
	 */
	public Long findPendingCount(TUser user) throws Exception {
		if (user == null) {
			return 0l;
		}
		HashMap<String, Object> map = new HashMap<String, Object>();
		return queryCount(pendingSQL("select count(t.id)", user, map), map);
	}

	public List<T> findPendingList(TUser user, int pageNo, int pageSize) throws Exception {
		if (user == null) {
			return null;
		}
		HashMap<String, Object> map = new HashMap<String, Object>();
		return queryList(pendingSQL("select t", user, map).append(" order by t.createTime desc"), map, pageNo, pageSize);
	}

	private StringBuffer pendingSQL(String select, TUser user, HashMap<String, Object> map) {
		StringBuffer sb = new StringBuffer(select);
		// Status 'D' is excluded; the explicit null test keeps forms with no status, which a bare
		// != would drop.
		sb.append(" from ").append(entityClass.getSimpleName()).append(" t where t.isDelete =:isDelete and ((t.status is null) or (t.status !=:status))");
		sb.append(" and EXISTS (select 1 from FlowApprovalProcess cur where cur.parent=:parent and cur.parentId = t.id");
		// Only the flow row marked current counts, so a user who approved an earlier node no
		// longer sees the form here.
		sb.append(" and cur.isCurrent=:isCurrent and cur.approvalUserId=:userId)");
		map.put("parent", parent);
		map.put("userId", user.getId());
		map.put("isDelete", WebSiteDictionary.BYTE_NO);
		map.put("isCurrent", FlowApprovalConstants.BYTE_YES);
		map.put("status", "D");
		return sb;
	}

	public Long findSupCount(T filter) throws Exception {
		HashMap<String, Object> map = new HashMap<String, Object>();
		// A null user skips the ownership clause, so every non-deleted form matching the filter is
		// counted.
		return queryCount(allSQL("select count(t.id)", filter, null, map), map);
	}

	public List<T> findSupList(T filter, int pageNo, int pageSize) throws Exception {
		HashMap<String, Object> map = new HashMap<String, Object>();
		return queryList(allSQL("select t", filter, null, map).append(" order by t.createTime desc"), map, pageNo, pageSize);
	}

	/**
	 * 与我相关：我提交的，或我在审批流程中
	 */
	public Long findAllCount(T filter, TUser user) throws Exception {
		if (user == null) {
			return 0l;
		}
		HashMap<String, Object> map = new HashMap<String, Object>();
		return queryCount(allSQL("select count(t.id)", filter, user, map), map);
	}

	public List<T> findAllList(T filter, TUser user, int pageNo, int pageSize) throws Exception {
		if (user == null) {
			return null;
		}
		HashMap<String, Object> map = new HashMap<String, Object>();
		return queryList(allSQL("select t", filter, user, map).append(" order by t.createTime desc"), map, pageNo, pageSize);
	}

	private StringBuffer allSQL(String select, T filter, TUser user, HashMap<String, Object> map) {
		StringBuffer sb = new StringBuffer(select);
		sb.append(" from ").append(entityClass.getSimpleName()).append(" t where t.isDelete =:isDelete");
		map.put("isDelete", WebSiteDictionary.BYTE_NO);
		if (user != null) {
			// Matches forms the user created, or any flow row naming the user, current or past;
			// :userId is bound once and used twice.
			sb.append(" and (t.createUserId=:userId or EXISTS (select 1 from FlowApprovalProcess cur where cur.parent=:parent and cur.parentId = t.id and cur.approvalUserId=:userId))");
			map.put("parent", parent);
			map.put("userId", user.getId());
		}
		if (filter != null) {
			// Reads title and createUserName by property name, so each entity type must expose
			// both as String properties.
			BeanWrapperImpl bw = new BeanWrapperImpl(filter);
			for (String name : new String[] { "title", "createUserName" }) {
				String value = (String) bw.getPropertyValue(name);
				if (!StringUtil.isEmpty(value)) {
					sb.append(" and t.").append(name).append(" like :").append(name).append(" escape '@'");
					// Example: ' abc ' is trimmed and sent as %abc% after replaceString, with '@'
					// declared as the LIKE escape character.
					map.put(name, "%" + replaceString(value.trim()) + "%");
				}
			}
		}
		return sb;
	}

	/**
	 * 申请及其明细、附件
	 */
	public T findById(Integer id) throws Exception {
		if (id == null) {
			return null;
		}
		Session session = getSession();
		try {
			// distinct collapses the repeated rows a collection fetch join returns, so
			// uniqueResult sees a single entity.
			Query query = session.createQuery("select distinct t from " + entityClass.getSimpleName() + " t" + fetch + " where t.id = :id");
			query.setParameter("id", id);
			T object = entityClass.cast(query.uniqueResult());
			if (object != null) {
				// Attachments are initialized while the session is still open, so callers can read
				// them after it is released.
				Hibernate.initialize(new BeanWrapperImpl(object).getPropertyValue("attachments"));
			}
			return object;
		} finally {
			releaseSession(session);
		}
	}
}
