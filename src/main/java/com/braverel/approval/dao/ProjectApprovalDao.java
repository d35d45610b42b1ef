/*
 * Builds HQL for ProjectApproval records as count/list pairs: pending items where the user is the
 * current approver, items where the user is any approver, and an unrestricted search. Each pair
 * shares the same where clause, so a count and its pages describe the same set of rows; the count
 * uses count(distinct t.id) and the list uses select distinct t. converQuerySQL appends optional
 * date, department and creator filters to the search and any-approver queries. queryCaList runs
 * the list queries, pages them and initializes each row's currentStatuss collection before the
 * session is released. findById loads one record with four associations fetched in the same query.
 */
package com.braverel.approval.dao;

import com.braverel.approval.po.ProjectApproval;
import com.braverel.db.dao.BaseDao;
import com.braverel.db.po.TUser;
import com.braverel.share.util.StringUtil;
import com.braverel.util.CommonUtil;
import com.braverel.util.WebSiteDictionary;

import java.util.HashMap;
import java.util.List;

import org.hibernate.Hibernate;
import org.hibernate.Query;
import org.hibernate.Session;

public class ProjectApprovalDao extends BaseDao {

	/**
	 * Counts non-deleted approvals whose status is null or anything except "D" and that have a
	 * FlowApprovalProcess row for this record marked isCurrent='1' with the user as approver; a
	 * null user yields 0 without querying.
	 */
	public Long findPendingCount(TUser user) throws Exception {
		if (user == null) {
			return 0l;
		}

		HashMap<String, Object> map = new HashMap<String, Object>();
		StringBuffer sb = new StringBuffer();

		sb.append("select count(distinct t.id) from ProjectApproval t where t.isDelete =:isDelete and ((t.status is null) or (t.status !=:status))");
		sb.append(" and EXISTS (select 1 from FlowApprovalProcess cur where cur.parent='T_ProjectApproval' and cur.parentId = t.id");
		sb.append(" and cur.isCurrent='1' and cur.approvalUserId=:userId)");
		map.put("userId", user.getId());
		map.put("isDelete", WebSiteDictionary.BYTE_NO);
		map.put("status", "D");

		return queryCount(sb, map);
	}

	/**
	 * Uses the same filter as findPendingCount, newest first; a null user yields null rather than
	 * an empty list.
	 */
	public List<ProjectApproval> findPendingList(TUser user, int pageNo, int pageSize) throws Exception {
		if (user == null) {
			return null;
		}

		HashMap<String, Object> map = new HashMap<String, Object>();
		StringBuffer sb = new StringBuffer();

		sb.append("select distinct t from ProjectApproval t where t.isDelete =:isDelete and ((t.status is null) or (t.status !=:status))");
		sb.append(" and EXISTS (select 1 from FlowApprovalProcess cur where cur.parent='T_ProjectApproval' and cur.parentId = t.id");
		sb.append(" and cur.isCurrent='1' and cur.approvalUserId=:userId)");

		sb.append(" order by t.createTime desc");
		map.put("userId", user.getId());
		map.put("isDelete", WebSiteDictionary.BYTE_NO);
		map.put("status", "D");

		return queryCaList(sb, map, pageNo, pageSize);
	}

	/**
	 * Has no user restriction: it covers every non-deleted approval matching the optional filters
	 * in projectApproval.
	 */
	public Long findSupCount(ProjectApproval projectApproval) throws Exception {
		HashMap<String, Object> map = new HashMap<String, Object>();
		StringBuffer sb = new StringBuffer();

		sb.append("select count(distinct t.id) from ProjectApproval t where t.isDelete =:isDelete");

		map.put("isDelete", WebSiteDictionary.BYTE_NO);
		converQuerySQL(sb, projectApproval, map);

		return queryCount(sb, map);
	}

	public List<ProjectApproval> findSupList(ProjectApproval projectApproval, int pageNo, int pageSize) throws Exception {
		StringBuffer sb = new StringBuffer();
		HashMap<String, Object> map = new HashMap<String, Object>();

		sb.append("select distinct t from ProjectApproval t where t.isDelete =:isDelete");

		map.put("isDelete", WebSiteDictionary.BYTE_NO);
		converQuerySQL(sb, projectApproval, map);

		sb.append(" order by t.createTime desc");

		return queryCaList(sb, map, pageNo, pageSize);
	}

	/**
	 * Unlike the pending queries, any approval step naming the user counts, current or not, and
	 * status is not filtered.
	 */
	public Long findAllCount(ProjectApproval projectApproval, TUser user) throws Exception {
		if (user == null) {
			return 0l;
		}

		HashMap<String, Object> map = new HashMap<String, Object>();
		StringBuffer sb = new StringBuffer();

		sb.append("select count(distinct t.id) from ProjectApproval t where t.isDelete =:isDelete");
		sb.append(" and EXISTS (select 1 from FlowApprovalProcess cur where cur.parent='T_ProjectApproval' and cur.parentId = t.id and cur.approvalUserId=:userId)");

		map.put("userId", user.getId());
		map.put("isDelete", WebSiteDictionary.BYTE_NO);
		converQuerySQL(sb, projectApproval, map);

		return queryCount(sb, map);
	}

	public List<ProjectApproval> findAllList(ProjectApproval projectApproval, TUser user, int pageNo, int pageSize) throws Exception {
		if (user == null) {
			return null;
		}

		HashMap<String, Object> map = new HashMap<String, Object>();
		StringBuffer sb = new StringBuffer();

		sb.append("select distinct t from ProjectApproval t where t.isDelete =:isDelete");

		sb.append(" and EXISTS (select 1 from FlowApprovalProcess cur where cur.parent='T_ProjectApproval' and cur.parentId = t.id  and cur.approvalUserId=:userId)");

		map.put("userId", user.getId());
		map.put("isDelete", WebSiteDictionary.BYTE_NO);
		converQuerySQL(sb, projectApproval, map);

		// The order clause must come after converQuerySQL, because that method appends further
		// and-conditions to the end of the buffer.
		sb.append(" order by t.createTime desc");

		return queryCaList(sb, map, pageNo, pageSize);
	}

	/**
	 * Appends one and-clause plus its named parameter for each filter set on projectApproval; a
	 * null projectApproval or all-empty fields leave the query unchanged.
	 */
	private void converQuerySQL(StringBuffer sb, ProjectApproval projectApproval, HashMap<String, Object> map) {
		if (projectApproval == null) {
			return;
		}

		if (projectApproval.getStartDate() != null) {
			sb.append(" and t.createTime >= :startDate");
			map.put("startDate", projectApproval.getStartDate());
		}
		if (projectApproval.getEndDate() != null) {
			// The end bound is strict and uses the end date passed through CommonUtil.getDateByCon
			// with 1, not the raw end date.
			sb.append(" and t.createTime < :endDate");
			map.put("endDate", CommonUtil.getDateByCon(projectApproval.getEndDate(), 1));
		}

		if (!StringUtil.isEmpty(projectApproval.getDeptName())) {
			// The trimmed name goes through replaceString and is wrapped in % for a contains
			// match, and the clause declares '@' as the LIKE escape character.
			sb.append(" and t.deptName like :deptName escape '@'");
			map.put("deptName", "%" + replaceString(projectApproval.getDeptName().trim()) + "%");
		}

		if (!StringUtil.isEmpty(projectApproval.getCreateUserName())) {
			sb.append(" and t.createUserName like :createUserName escape '@'");
			map.put("createUserName", "%" + replaceString(projectApproval.getCreateUserName().trim()) + "%");
		}
	}

	@SuppressWarnings("unchecked")
	private List<ProjectApproval> queryCaList(StringBuffer sb, HashMap<String, Object> map, int pageNo, int pageSize) throws Exception {
		Session session = getSession();
		try {
		Query query = session.createQuery(sb.toString());
		this.setQueryParaments(query, map);

		// -1 for either value disables paging
		if (pageNo != -1 && pageSize != -1) {
			// pageNo is 1-based: pageNo 3 with pageSize 20 skips 40 rows and returns at most 20.
			query.setFirstResult(pageSize * (pageNo - 1));
			query.setMaxResults(pageSize);
		}

		List<ProjectApproval> list = query.list();

		// Initializes each row's currentStatuss collection while the session is still held, before
		// releaseSession runs in finally, so callers can read it afterwards.
		this.buildLazy(list);
		return list;
		} finally {
			releaseSession(session);
		}
	}

	/**
	 * Returns its input; a null or empty list passes through untouched.
	 */
	private List<ProjectApproval> buildLazy(List<ProjectApproval> src) throws Exception {
		if (src == null || src.isEmpty()) {
			return src;
		}

		for (ProjectApproval so : src) {
			Hibernate.initialize(so.getCurrentStatuss());
		}

		return src;
	}

	/**
	 * Fetch-joins projectProgram, decision, comments and attachments in one query. A null id
	 * returns null, and no isDelete filter applies, so deleted records are found too.
	 */
	public ProjectApproval findById(Integer id) throws Exception {
		if (id == null) {
			return null;
		}

		StringBuffer sb = new StringBuffer();

		sb.append("select ca from ProjectApproval ca left join fetch ca.projectProgram");
		sb.append(" left join fetch ca.decision");
		sb.append(" left join fetch ca.comments");
		sb.append(" left join fetch ca.attachments");
		sb.append(" where ca.id = :id");

		Session session = getSession();
		try {
			Query query = session.createQuery(sb.toString());
			query.setParameter("id", id);
			ProjectApproval object = (ProjectApproval) query.uniqueResult();

			return object;
		} finally {
			releaseSession(session);
		}
	}
}
